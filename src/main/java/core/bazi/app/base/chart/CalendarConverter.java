/*
 * Converts between solar and lunar dates through the lunar calendar library. Each result is a
 * BzDay carrying both dates, the lunar texts and the day pillar.
 */
package core.bazi.app.base.chart;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.Solar;

// 公历与农历互转，结果为BzDay
public class CalendarConverter {

	// 不存在的公历日期（如13月）得空的BzDay，由BzData.calculate判为输入有误
	public static BzDay solarToLunar(int year, int month, int day) {
		try {
			return toDay(Solar.fromYmd(year, month, day).getLunar());
		} catch (IllegalArgumentException e) {
			return new BzDay();
		}
	}

	// 农历日期不存在（如无此闰月或无此日）时为null
	public static BzDay lunarToSolar(int year, int month, int day, boolean leap) {
		// The library marks a leap month with a negative month number, so leap flips the sign. The
		// null check turns a missing leap month into a null result.
		LunarMonth m = LunarMonth.fromYm(year, leap ? -month : month);
		if (m == null || day < 1 || day > m.getDayCount()) {
			return null;
		}
		return toDay(Lunar.fromYmd(year, leap ? -month : month, day));
	}

	static BzDay toDay(Lunar lunar) {
		Solar solar = lunar.getSolar();
		BzDay d = new BzDay();
		d.year = solar.getYear();
		d.month = solar.getMonth();
		d.day = solar.getDay();
		d.lunarYear = lunar.getYear();
		// The month is stored as a positive number, and leapMonth keeps the leap flag separately.
		d.lunarMonth = Math.abs(lunar.getMonth());
		d.lunarDay = lunar.getDay();
		d.leapMonth = lunar.getMonth() < 0;
		// Drops the leap prefix from the text because leapMonth already records it.
		d.lunarMonthText = lunar.getMonthInChinese().replace("闰", "");
		d.lunarDayText = lunar.getDayInChinese();
		d.ganZhi = lunar.getDayInGanZhi();
		return d;
	}
}
