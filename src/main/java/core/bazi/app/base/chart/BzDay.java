/*
 * Holds one day's solar date, lunar date and day pillar, and derives that day's twelve hour
 * pillars on request; timeList stays empty until initTimeList succeeds.
 */
package core.bazi.app.base.chart;

import java.util.ArrayList;
import java.util.List;

// 一天：公历、农历、日柱及其十二时辰
public class BzDay {
	public int year;
	public int month;
	public int day;
	public int lunarYear;
	public int lunarMonth;
	public int lunarDay;
	public String lunarMonthText;
	public String lunarDayText;
	public boolean leapMonth;
	public String ganZhi;
	public List<BzFlowTime> timeList = new ArrayList<>();
	public boolean selected = false;

	// 子时起，按日干定时干（甲己日甲子时……）
	public boolean initTimeList() {
		// An unknown pillar returns false before the clear, so any earlier hour list is kept.
		int d = GanZhiUtil.indexOfJiaZi(ganZhi);
		if (d < 0) {
			return false;
		}
		timeList.clear();
		for (int i = 0; i < 12; i++) {
			// d % 5 * 12 picks the 子-hour pillar. Day 甲子 (index 0) gives 甲子, and day 乙丑 (index 1)
			// gives index 12, 丙子. The largest index is 4 * 12 + 11 = 59, so no wrap is needed.
			timeList.add(new BzFlowTime(GanZhiUtil.jiaZi[d % 5 * 12 + i]));
		}
		return true;
	}
}
