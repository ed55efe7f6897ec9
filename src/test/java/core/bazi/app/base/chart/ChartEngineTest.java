package core.bazi.app.base.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.base.common.util.helper.CommonHelper;
import core.bazi.app.base.data.CollectState;
import core.bazi.app.base.flow.FlowRelationHelper;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class ChartEngineTest {

    private static BzData chart(int y, int m, int d, int h, int sex) {
        BzData data = new BzData(y, m, d, h, 0, sex);
        assertTrue(data.calculate());
        return data;
    }

    @Test
    public void pillarsAndCalendar() {
        chart(2000, 1, 1, 12, 1);
        assertEquals("戊午", CollectState.dayPillar);
        assertEquals("戊", CollectState.dayGan);
        chart(1984, 2, 5, 12, 1);
        assertEquals("甲子", CollectState.yearPillar);
        chart(1984, 2, 3, 12, 1);
        assertEquals("癸亥", CollectState.yearPillar);
        // 晚子时：日柱算当天，时柱仍为次日子时
        BzData late = new BzData(2000, 1, 1, 23, 30, 1);
        late.lateZiHour = true;
        late.calculate();
        assertEquals("戊午 甲子", CollectState.dayPillar + " " + CollectState.timePillar);
        chart(2000, 1, 1, 23, 1);
        assertEquals("己未 甲子", CollectState.dayPillar + " " + CollectState.timePillar);
        assertFalse(new BzData(2023, 2, 29, 12, 0, 1).calculate());

        BzDay leap = CalendarConverter.lunarToSolar(2023, 2, 1, true);
        assertEquals("2023-3-22", leap.year + "-" + leap.month + "-" + leap.day);
        assertNull(CalendarConverter.lunarToSolar(2023, 2, 30, true));
        assertNull(CalendarConverter.lunarToSolar(2023, 3, 1, true));
        BzDay back = CalendarConverter.solarToLunar(2023, 3, 22);
        assertTrue(back.leapMonth);
        assertEquals("2023二初一", back.lunarYear + back.lunarMonthText + back.lunarDayText);
    }

    @Test
    public void summerTime() {
        SimpleDate inside = new SimpleDate(1988, 4, 10, 2, 30);
        assertTrue(CommonHelper.isDaylightSaving(inside));
        SimpleDate std = CommonHelper.toStandardTime(inside);
        assertEquals("1988-4-10 1:30", std.year + "-" + std.month + "-" + std.day + " " + std.hour + ":" + std.minute);
        assertFalse(CommonHelper.isDaylightSaving(new SimpleDate(1988, 4, 10, 1, 59)));
        assertFalse(CommonHelper.isDaylightSaving(new SimpleDate(1988, 7, 1, -1, 0)));// 时辰不详
        assertFalse(CommonHelper.isDaylightSaving(new SimpleDate(1988, 9, 11, 2, 0)));
        assertFalse(CommonHelper.isDaylightSaving(new SimpleDate(1985, 7, 1, 12, 0)));
        assertFalse(CommonHelper.isDaylightSaving(new SimpleDate(1992, 7, 1, 12, 0)));
    }

    @Test
    public void trueSolarTime() {
        String time = "2020-11-3 12:0:1";
        Calendar east = new LongitudeTimeCalculator().calculate("120", time);
        long eot = east.getTimeInMillis() - clockMs(2020, 11, 3, 12, 0, 1);
        assertTrue(eot > 10 * 60000 && eot < 17 * 60000);// 11月初均时差约+16分
        Calendar west = new TrueSolarTimeCalculator().calculate(time, "乌鲁木齐");
        assertEquals(-129.6 * 60000, west.getTimeInMillis() - east.getTimeInMillis(), 1000);
        assertEquals("87.60", TrueSolarTimeCalculator.currentRecord[1]);
        assertNull(new TrueSolarTimeCalculator().calculate(time, "无此城"));
        assertNull(new LongitudeTimeCalculator().calculate("东经", time));
        // 秒数进位得到的60分算下一小时：9:00为巳时
        assertTrue(new BzData(2000, 1, 1, 8, 60, 1).calculate());
        assertEquals("丁巳", CollectState.timePillar);
    }

    private static long clockMs(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(y, mo - 1, d, h, mi, s);
        return c.getTimeInMillis();
    }

    @Test
    public void tables() {
        assertEquals("七杀 正官 比肩 食神 正印", GanZhiUtil.getShiShen("甲", "庚") + " " + GanZhiUtil.getShiShen("甲", "辛") + " "
                + GanZhiUtil.getShiShen("甲", "甲") + " " + GanZhiUtil.getShiShen("甲", "丙") + " " + GanZhiUtil.getShiShen("甲", "癸"));
        assertEquals("[甲, 丙, 戊]", Arrays.toString(GanZhiUtil.getCangGan("寅")));
        assertEquals("[癸, 0, 0]", Arrays.toString(GanZhiUtil.getCangGan("子")));
        assertEquals("海中金", GanZhiUtil.getNaYin("甲子"));
        assertEquals("大海水", GanZhiUtil.getNaYin("癸亥"));
        assertEquals("戌亥", GanZhiUtil.getKongWang("甲子"));
        assertEquals("申酉", GanZhiUtil.getKongWang("乙亥"));
        assertEquals("长生 帝旺 长生", GanZhiUtil.getZhangSheng("甲", "亥") + " " + GanZhiUtil.getZhangSheng("甲", "卯") + " "
                + GanZhiUtil.getZhangSheng("乙", "午"));
        assertNull(GanZhiUtil.getZhiWuXing("x"));
        // 亥卯未丑：三合木局，丑未冲，丑未相刑
        String[] z = { "亥", "卯", "未", "丑" };
        assertEquals("亥卯未合木", GanZhiUtil.getSanHe(z).trim());
        assertEquals("丑未冲", GanZhiUtil.getChong(z).trim());
        assertEquals("未丑刑", GanZhiUtil.getXing(z).trim());
        assertEquals("", GanZhiUtil.getLiuHe(z) + GanZhiUtil.getSanHui(z) + GanZhiUtil.getChuan(z));
        assertEquals("寅巳申三刑 午午自刑", GanZhiUtil.getXing("寅", "巳", "申", "午", "午").trim());
        assertEquals("甲己合土", GanZhiUtil.getGanHe("甲", "乙", "己", "丙").trim());
        String counts = "";
        for (WuXingCount c : new WuXingCounter("甲子", "丙寅", "戊午", "庚申").counts) {
            counts += c.name + c.count;
        }
        assertEquals("金2木2水1火2土1", counts);
    }

    @Test
    public void luckForwardAndBackward() {
        BzData male = chart(1990, 5, 15, 12, 1);
        assertEquals("庚午 辛巳 庚辰 壬午", CollectState.getBzText());
        assertEquals("立夏 芒种 谷雨 小满 9", male.termName + " " + male.nextTermName + " " + male.middleTermName + " "
                + male.nextMiddleTermName + " " + male.daysAfterTerm);
        assertEquals("立夏", CollectState.solarTerm);
        assertEquals(clockMs(1990, 5, 6, 2, 35, 26), male.termTime, 60000);
        assertEquals("7-3", male.startYears + "-" + male.startMonths);
        assertEquals("丁、壬 立秋 8", male.changeLuckYears + " " + male.getChangeLuckTime() + " " + male.changeLuckDays);
        assertEquals(10, male.getLuckColumnCount());
        assertEquals("辛巳", male.luckList.get(0).name);// 起运前以月柱论
        assertEquals(7, male.luckList.get(0).flowYears.size());
        assertEquals("庚午", male.luckList.get(0).flowYears.get(0).ganZhi);
        assertEquals("壬午 癸未 甲申", male.luckList.get(1).name + " " + male.luckList.get(2).name + " " + male.luckList.get(3).name);
        BzLuck first = male.getLuck(1);
        assertEquals("1997 1997 丁丑", first.firstYear + " " + first.startYearLabel + " " + first.flowYears.get(0).ganZhi);
        assertNull(male.getLuck(10));
        BzLuck now = male.getLuck(male.currentLuckIndex);
        assertTrue(male.nowYear >= now.firstYear && male.nowYear < now.firstYear + 10);

        BzData female = chart(1990, 5, 15, 12, 0);
        assertEquals("3-1-20", female.startYears + "-" + female.startMonths + "-" + female.startDays);
        assertEquals("庚辰 己卯 戊寅", female.luckList.get(1).name + " " + female.luckList.get(2).name + " "
                + female.luckList.get(3).name);
        assertEquals(3, female.smallLuckList.size());
    }

    @Test
    public void flowLevelsAndRelations() {
        BzFlowYear year = new BzFlowYear();
        year.year = 2024;
        year.ganZhi = "甲辰";
        assertTrue(year.initMonths());
        assertEquals("丙寅 丁丑", year.months.get(0).ganZhi + " " + year.months.get(11).ganZhi);
        BzFlowMonth first = year.months.get(0);
        assertTrue(first.initDays(year));
        BzDay d0 = first.days.get(0), last = first.days.get(first.days.size() - 1);
        assertEquals("2-4 3-4", d0.month + "-" + d0.day + " " + last.month + "-" + last.day);// 立春2/4至惊蛰3/5前一日
        assertTrue(d0.initTimeList());
        assertEquals("戊戌", d0.ganZhi);
        assertEquals("壬子 癸亥", d0.timeList.get(0).ganZhi + " " + d0.timeList.get(11).ganZhi);
        BzData data = new BzData(2000, 1, 1, 12, 0, 1);
        assertEquals("戊午 甲子 己巳", data.getTimeGanZhi("戊午", 12, 0) + " " + data.getTimeGanZhi("戊午", 23, 10) + " "
                + data.getTimeGanZhi("己未", 10, 0));

        FlowRelationHelper helper = new FlowRelationHelper();
        helper.setPillars("甲申", "丙子", "戊午", "庚申");
        helper.luckGan = "己";
        helper.luckZhi = "辰";
        assertEquals("甲己合土(年干) 申子辰合水", helper.luckNote().trim());
        helper.yearGan = "庚";
        helper.yearZhi = "子";
        assertEquals("子午冲(日支)", helper.yearNote().trim().replaceAll(" 申子辰合水", ""));
        assertEquals("", new FlowRelationHelper() {{ setPillars("甲子", "甲子", "甲子", "甲子"); monthGan = "丙"; monthZhi = "寅"; }}.monthNote());
    }
}
