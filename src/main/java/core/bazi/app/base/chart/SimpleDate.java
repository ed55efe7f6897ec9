/*
 * Plain mutable holder for year, month, day, hour and minute; the constructor only copies its
 * arguments and does no range checks.
 */
package core.bazi.app.base.chart;

// 年月日时分
public class SimpleDate {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;

	public SimpleDate(int year, int month, int day, int hour, int minute) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
	}
}
