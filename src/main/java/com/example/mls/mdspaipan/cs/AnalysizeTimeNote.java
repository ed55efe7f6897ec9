/*
 * Shows how the four pillars of the present moment relate to the stored chart and to the luck
 * period it is now in. The moment's pillars and its formatted time are worked out once and kept in
 * AnalysisTimeCache, so a rebuilt screen shows the same moment. A fresh BzData is calculated from
 * the chart fields in CollectState only to get the current luck name. A FlowRelationHelper is then
 * loaded with the natal pillars plus the luck, year, month and day of the moment, and its dayNote
 * gives the relation text.
 */
package com.example.mls.mdspaipan.cs;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;

import core.bazi.app.base.chart.BzData;
import core.bazi.app.base.chart.GanZhiUtil;
import core.bazi.app.base.data.CollectState;
import core.bazi.app.base.flow.FlowRelationHelper;
import core.bazi.app.base.time.AnalysisTimeCache;
import core.util.common.launch.NoteScreen;

import java.text.SimpleDateFormat;
import java.util.Date;

//测时：此刻的年、月、日、时柱与命局、大运的关系
public class AnalysizeTimeNote extends NoteScreen
{
    @Override
    protected String noteTitle()
    {
        return "测时分析";
    }

    @Override
    protected String noteText()
    {
        // 首次进入取此刻，界面重建时沿用缓存
        if (AnalysisTimeCache.pillars == null)
        {
            // Solar.fromDate reads the Date in the device's default time zone.
            Date now = new Date();
            EightChar ec = Solar.fromDate(now).getLunar().getEightChar();
            // The time and the pillars are written together, and only while pillars is null, so
            // the two always describe the same moment.
            AnalysisTimeCache.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now);
            AnalysisTimeCache.pillars = new String[]{ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime()};
        }
        String[] p = AnalysisTimeCache.pillars;
        String[] labels = {"年", "月", "日", "时"};
        String dayGan = CollectState.dayPillar.substring(0, 1);
        //此命盘今日所在的大运(排盘界面“当前”所示)，按排盘时间求得
        BzData chart = new BzData(CollectState.chartYear, CollectState.chartMonth, CollectState.chartDay,
                CollectState.chartHour, CollectState.chartMinute, CollectState.sex);
        // The luck name below is cut into stem and branch, so the chart needs a luck period that
        // covers the current year.
        chart.lateZiHour = CollectState.lateZiHour;
        chart.calculate();
        String luck = chart.currentLuckName;
        StringBuilder sb = new StringBuilder("测时：").append(AnalysisTimeCache.time).append("\n大运：")
                .append(luck).append("\n");
        // All four pillars of the moment are listed with their ten-god, but only the year, month
        // and day pillars are passed to the helper below.
        for (int i = 0; i < 4; i++)
        {
            sb.append(labels[i]).append("：").append(p[i]).append("　")
                    .append(GanZhiUtil.getShiShen(dayGan, p[i].substring(0, 1))).append("\n");
        }
        FlowRelationHelper helper = new FlowRelationHelper();
        helper.setPillars(CollectState.yearPillar, CollectState.monthPillar, CollectState.dayPillar,
                CollectState.timePillar);
        helper.luckGan = luck.substring(0, 1);
        helper.luckZhi = luck.substring(1, 2);
        helper.yearGan = p[0].substring(0, 1);
        helper.yearZhi = p[0].substring(1, 2);
        helper.monthGan = p[1].substring(0, 1);
        helper.monthZhi = p[1].substring(1, 2);
        helper.dayGan = p[2].substring(0, 1);
        helper.dayZhi = p[2].substring(1, 2);
        // If the relation text is blank after trimming, a fixed line saying there is no clear
        // combination or clash is shown instead.
        String note = helper.dayNote().trim();
        return sb.append("\n与命局的关系：\n").append(note.length() > 0 ? note : "无明显的合冲刑穿").toString();
    }
}
