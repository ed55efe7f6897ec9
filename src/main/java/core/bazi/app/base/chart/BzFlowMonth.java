/*
 * Represents one flow month: its pillar, its position counted from the 寅 month, and the solar days
 * it covers. initDays builds the days from the jie dates that the lunar library reports for the
 * owning flow year.
 */
package core.bazi.app.base.chart;

import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.List;

// 流月：一个节气月（index 0 为寅月）及其每一天
public class BzFlowMonth {
	public String ganZhi;
	public int index;
	public List<BzDay> days = new ArrayList<>();
	public boolean selected = false;

	public BzFlowMonth(String ganZhi, int index) {
		this.ganZhi = ganZhi;
		this.index = index;
	}

	// 流年year的第index个节（0立春……11小寒，12为次年立春）的交节时刻
	static Solar jie(int year, int index) {
		// m = index + 2 maps index 0 to February. The 15th of that month is asked for its previous
		// jie. For index 11, m = 13 gives January of year + 1 (小寒); for index 12 it gives February
		// of year + 1.
		int m = index + 2;
		return Solar.fromYmd(year + (m - 1) / 12, (m - 1) % 12 + 1, 15).getLunar().getPrevJie().getSolar();
	}

	// 本月的节当天到下一个节的前一天
	public boolean initDays(BzFlowYear flowYear) {
		Solar s = jie(flowYear.year, index);
		Solar e = jie(flowYear.year, index + 1);
		// Both ends are rebuilt from year, month and day only, so they share the same time of day.
		// The loop therefore stops on the day before the next jie's date.
		Solar end = Solar.fromYmd(e.getYear(), e.getMonth(), e.getDay());
		days.clear();
		for (s = Solar.fromYmd(s.getYear(), s.getMonth(), s.getDay()); s.isBefore(end); s = s.next(1)) {
			days.add(CalendarConverter.toDay(s.getLunar()));
		}
		// False only when the two jie fall on the same date.
		return days.size() > 0;
	}
}
