/*
 * Shows short toast messages and shifts birth times between standard time and China's summer time
 * for the years in the DST table. isDaylightSaving compares minute counts built by calendar and
 * minutes. toStandardTime and toDaylightTime move a time by one hour through addHours, which lets
 * Calendar carry into the next or previous day, month or year. Every Calendar here uses GMT, so no
 * device zone or its own daylight rules bend the arithmetic.
 */
package app.base.common.util.helper;

import android.content.Context;
import android.widget.Toast;

import core.bazi.app.base.chart.SimpleDate;

import java.util.Calendar;
import java.util.TimeZone;

// 提示与中国夏令时（1986—1991年）换算
public class CommonHelper
{
    // 每年：起始月、日，结束月、日；均自凌晨2点起
    static final int[][] DST = { { 1986, 5, 4, 9, 14 }, { 1987, 4, 12, 9, 13 }, { 1988, 4, 10, 9, 11 },
            { 1989, 4, 16, 9, 17 }, { 1990, 4, 15, 9, 16 }, { 1991, 4, 14, 9, 15 } };

    public static void showMessage(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // 时辰不详(时为-1)不作夏令时校正
    public static boolean isDaylightSaving(SimpleDate date)
    {
        long t = minutes(date.year, date.month, date.day, date.hour, date.minute);
        for (int[] d : DST)
        {
            if (d[0] == date.year)
            {
                // A year not in the table falls through to false, and an unknown hour (-1) fails
                // the first test. The window is half-open: 02:00 on the start day counts, but
                // 02:00 on the end day does not. For 1986 that is 05-04 02:00 true, 09-14 01:59
                // true, 09-14 02:00 false.
                return date.hour >= 0 && t >= minutes(d[0], d[1], d[2], 2, 0) && t < minutes(d[0], d[3], d[4], 2, 0);
            }
        }
        return false;
    }

    // 夏令时拨回一小时
    public static SimpleDate toStandardTime(SimpleDate date)
    {
        return addHours(date, -1);
    }

    // 标准时拨快一小时，即夏令时的钟面时间
    public static SimpleDate toDaylightTime(SimpleDate date)
    {
        return addHours(date, 1);
    }

    static SimpleDate addHours(SimpleDate date, int hours)
    {
        Calendar c = calendar(date.year, date.month, date.day, date.hour, date.minute);
        // Hours carry across days, e.g. 00:30 minus one hour gives 23:30 on the day before.
        c.add(Calendar.HOUR_OF_DAY, hours);
        // Calendar months are 0-based, so one is added back for SimpleDate.
        return new SimpleDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    static Calendar calendar(int y, int mo, int d, int h, int mi)
    {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Clearing drops the current seconds and milliseconds that getInstance fills in; without
        // it, minutes() would depend on when it was called.
        c.clear();
        c.set(y, mo - 1, d, h, mi);
        return c;
    }

    static long minutes(int y, int mo, int d, int h, int mi)
    {
        // Whole minutes since the epoch in GMT, so two results compare directly.
        return calendar(y, mo, d, h, mi).getTimeInMillis() / 60000;
    }
}
