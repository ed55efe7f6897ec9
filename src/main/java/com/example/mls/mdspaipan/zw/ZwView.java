/*
 * Shows the lunar birth date and the life, body and conception palaces with their na yin, read
 * from CollectState and BzGlobals.
 */
package com.example.mls.mdspaipan.zw;

import core.bazi.app.base.chart.GanZhiUtil;
import core.bazi.app.base.data.CollectState;
import core.bazi.app.base.flow.BzGlobals;
import core.util.common.launch.NoteScreen;

//紫微：农历生辰与命宫、身宫、胎元
public class ZwView extends NoteScreen
{
    @Override
    protected String noteTitle()
    {
        return "紫微";
    }

    @Override
    protected String noteText()
    {
        // The hour name is the branch character of timePillar, which is read only when the hour is
        // known.
        String birth = "农历" + CollectState.lunarYear + (CollectState.isLeapMonth ? "年闰" : "年")
                + CollectState.lunarMonthText + "月" + CollectState.lunarDayText
                + (CollectState.hourUnknown ? "，时辰不详" : "，" + CollectState.timePillar.substring(1, 2) + "时");
        return birth + "\n\n命宫：" + palace(BzGlobals.mingGong) + "\n身宫：" + palace(BzGlobals.shenGong)
                + "\n胎元：" + palace(BzGlobals.taiYuan);
    }

    /**
     * Formats a pair as stem-branch followed by its na yin in parentheses.
     */
    private static String palace(String ganZhi)
    {
        return ganZhi + " (" + GanZhiUtil.getNaYin(ganZhi) + ")";
    }
}
