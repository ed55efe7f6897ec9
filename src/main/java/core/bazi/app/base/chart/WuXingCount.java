/*
 * Mutable pair of an element name and how many times it occurs.
 */
package core.bazi.app.base.chart;

// 一种五行及其个数
public class WuXingCount {
	public String name;
	public int count;

	public WuXingCount(String name, int count) {
		this.name = name;
		this.count = count;
	}
}
