/*
 * Builds a text page for the current chart. For each pillar it gives the na yin, the ten-god of
 * the stem against the day stem, and the branch's hidden stems with their ten-gods. It also gives
 * the day stem's twelve-stage state at that branch, and ends with the day pillar's void branches.
 * All input is the pillar strings in CollectState, so they must already be filled.
 */
package com.example.mls.mdspaipan.cg;

import core.bazi.app.base.chart.GanZhiUtil;
import core.bazi.app.base.data.CollectState;
import core.util.common.launch.NoteScreen;

//四柱藏干十神：各柱天干十神、地支藏干及十神、日主十二长生、纳音，日柱空亡
public class CgShowView extends NoteScreen
{
    @Override
    protected String noteTitle()
    {
        return "藏干十神";
    }

    @Override
    protected String noteText()
    {
        String[] labels = {"年柱", "月柱", "日柱", "时柱"};
        String[] pillars = {CollectState.yearPillar, CollectState.monthPillar, CollectState.dayPillar,
                CollectState.timePillar};
        // Each pillar is a two-character string, stem then branch, so substring(0, 1) and
        // substring(1, 2) split it.
        String dayGan = CollectState.dayPillar.substring(0, 1);
        StringBuilder sb = new StringBuilder();
        // 时辰不详时不列时柱
        for (int i = 0; i < (CollectState.hourUnknown ? 3 : 4); i++)
        {
            // With an unknown hour the loop stops after three pillars, so timePillar is never
            // read.
            String gan = pillars[i].substring(0, 1);
            String zhi = pillars[i].substring(1, 2);
            sb.append(labels[i]).append("　").append(pillars[i]).append("　").append(GanZhiUtil.getNaYin(pillars[i]))
                    .append("\n天干：").append(gan).append(i == 2 ? " 日主" : " " + GanZhiUtil.getShiShen(dayGan, gan))
                    .append("\n藏干：");
            for (String cang : GanZhiUtil.getCangGan(zhi))
            {
                // Entries equal to "0" from getCangGan are not printed, so a branch may show fewer
                // hidden stems than the array holds.
                if (!cang.equals("0")) sb.append(cang).append(GanZhiUtil.getShiShen(dayGan, cang)).append(" ");
            }
            sb.append("\n长生：").append(GanZhiUtil.getZhangSheng(dayGan, zhi)).append("\n\n");
        }
        return sb.append("日柱空亡：").append(GanZhiUtil.getKongWang(CollectState.dayPillar)).toString();
    }
}
