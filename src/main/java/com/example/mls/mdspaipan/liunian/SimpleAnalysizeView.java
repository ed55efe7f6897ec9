/*
 * Text page for the selected luck period or flow year; AnalysisState.mode equal to "luck" chooses
 * the luck. It reads the selected names from BzGlobals and loads a FlowRelationHelper with the
 * natal pillars, plus the luck stem and branch when a luck is set. It then asks the helper for the
 * luck or the year relation note.
 */
package com.example.mls.mdspaipan.liunian;

import core.bazi.app.base.chart.GanZhiUtil;
import core.bazi.app.base.data.CollectState;
import core.bazi.app.base.flow.AnalysisState;
import core.bazi.app.base.flow.BzGlobals;
import core.bazi.app.base.flow.FlowRelationHelper;
import core.util.common.launch.NoteScreen;

//大运或流年简析：所选干支、天干十神、与原局(及大运)的关系
public class SimpleAnalysizeView extends NoteScreen
{
    private boolean isLuck()
    {
        // Any mode other than "luck" is treated as a flow year, and mode must not be null.
        return AnalysisState.mode.equals("luck");
    }

    @Override
    protected String noteTitle()
    {
        return isLuck() ? "大运简析" : "流年简析";
    }

    @Override
    protected String noteText()
    {
        String dayGan = CollectState.dayPillar.substring(0, 1);
        String luck = BzGlobals.luckName;
        String year = BzGlobals.flowYearName;
        FlowRelationHelper helper = new FlowRelationHelper();
        helper.setPillars(CollectState.yearPillar, CollectState.monthPillar, CollectState.dayPillar,
                CollectState.timePillar);
        String head = "";
        String note = "";
        //未选的大运、流年(如此刻不在任何大运中)不列
        if (!luck.isEmpty())
        {
            // The luck is set in year mode as well, so the helper also holds it when yearNote is
            // called.
            helper.luckGan = luck.substring(0, 1);
            helper.luckZhi = luck.substring(1, 2);
        }
        // When the matching selection is empty, head and note stay "", and the page shows only the
        // day-stem line and the no-relation text.
        if (isLuck() && !luck.isEmpty())
        {
            head = "大运：" + luck + "\n天干十神：" + GanZhiUtil.getShiShen(dayGan, helper.luckGan);
            note = helper.luckNote();
        }
        else if (!isLuck() && !year.isEmpty())
        {
            helper.yearGan = year.substring(0, 1);
            helper.yearZhi = year.substring(1, 2);
            // The age shown comes from BzGlobals.age and is labelled 虚岁; the luck line is added
            // only when a luck is set.
            head = "流年：" + BzGlobals.flowYear + "年 " + year + " (虚岁" + BzGlobals.age + ")"
                    + (luck.isEmpty() ? "" : "\n所在大运：" + luck)
                    + "\n天干十神：" + GanZhiUtil.getShiShen(dayGan, helper.yearGan);
            note = helper.yearNote();
        }
        note = note.trim();
        return head + "（日主" + dayGan + "）\n\n与原局的关系：\n" + (note.length() > 0 ? note : "无明显的合冲刑穿");
    }
}
