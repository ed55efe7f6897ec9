/*
 * For each of the five element names, taken in a fixed order, counts how many stems and branches
 * of the given pillars map to that name; pillars that are null or not exactly two characters long
 * are skipped.
 */
package core.bazi.app.base.chart;

import java.util.ArrayList;
import java.util.List;

// 统计四柱干支的五行个数，按金木水火土排列
public class WuXingCounter {
	public List<WuXingCount> counts = new ArrayList<>();

	public WuXingCounter(String... pillars) {
		for (String name : new String[] { "金", "木", "水", "火", "土" }) {
			int n = 0;
			for (String p : pillars) {
				if (p != null && p.length() == 2) {
					n += name.equals(GanZhiUtil.getGanWuXing(p.substring(0, 1))) ? 1 : 0;
					n += name.equals(GanZhiUtil.getZhiWuXing(p.substring(1, 2))) ? 1 : 0;
				}
			}
			counts.add(new WuXingCount(name, n));
		}
	}
}
