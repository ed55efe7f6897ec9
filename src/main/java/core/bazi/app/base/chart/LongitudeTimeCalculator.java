/*
 * Turns a text longitude and a "y-M-d H:m:s" time into true solar time. It shifts the time by the
 * longitude offset from 120 degrees plus an equation of time term, working in a GMT Calendar so
 * that no time zone rules alter the fields.
 */
package core.bazi.app.base.chart;

import java.util.Calendar;
import java.util.TimeZone;

// 由东经度数把北京时间换为真太阳时：经度差每度4分钟，再加均时差
public class LongitudeTimeCalculator {

	// time为"y-M-d H:m:s"；返回的Calendar按GMT取各字段即真太阳时，输入有误为null
	public Calendar calculate(String longitude, String time) {
		try {
			double lon = Double.parseDouble(longitude.trim());
			// Runs of '-', ' ' or ':' separate the fields, so "2000-1-2 3:4:5" yields six numbers.
			String[] f = time.trim().split("[- :]+");
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			// clear zeroes the milliseconds, which set alone would leave from the current time.
			c.clear();
			c.set(Integer.parseInt(f[0]), Integer.parseInt(f[1]) - 1, Integer.parseInt(f[2]), Integer.parseInt(f[3]),
					Integer.parseInt(f[4]), Integer.parseInt(f[5]));
			// 均时差（Spencer公式，分钟），北京时间减8小时为世界时
			double g = 2 * Math.PI / 365 * (c.get(Calendar.DAY_OF_YEAR) - 1 + (c.get(Calendar.HOUR_OF_DAY) - 20) / 24.0);
			// eot is in minutes and is added to the longitude term before both are turned into
			// milliseconds.
			double eot = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
					- 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
			// Longitude 110 with eot 0 shifts by (110 - 120) * 4 = -40 minutes.
			c.add(Calendar.MILLISECOND, (int) Math.round(((lon - 120) * 4 + eot) * 60000));
			return c;
		} catch (RuntimeException e) {
			// Malformed numbers, fewer than six fields and null arguments all reach here as
			// runtime exceptions.
			return null;
		}
	}
}
