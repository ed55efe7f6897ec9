/*
 * Lists twelve palaces starting from BzGlobals.mingGong. Each step moves the branch back one
 * place, and each palace stem comes from the stem that sits on the Yin branch. Every stem-branch
 * pair is printed with its na yin.
 */
package com.example.mls.mdspaipan.liunian;

import core.bazi.app.base.chart.GanZhiUtil;
import core.bazi.app.base.flow.BzGlobals;
import core.util.common.launch.NoteScreen;

//十二宫：从命宫起逆行地支，天干按五虎遁
public class ShiErGongView extends NoteScreen
{
    public static final String[] names = {"命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "奴仆", "官禄",
            "田宅", "福德", "父母"};

    @Override
    protected String noteTitle()
    {
        return "十二宫";
    }

    @Override
    protected String noteText()
    {
        int start = GanZhiUtil.indexOfJiaZi(BzGlobals.mingGong);
        // The sixty-cycle index gives the branch by mod 12 and the stem by mod 10, which is how g
        // and z index jiaZi below.
        int zhi = start % 12;
        // 寅位的天干：命宫天干往回数到寅
        int yinGan = (start % 10 - (zhi + 10) % 12 + 20) % 10;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i++)
        {
            int z = (zhi - i + 12) % 12;
            // Counts forward from the Yin stem by the branch's distance from Yin; the same formula
            // as above, run in reverse.
            int g = (yinGan + (z + 10) % 12) % 10;
            String ganZhi = GanZhiUtil.jiaZi[g].substring(0, 1) + GanZhiUtil.jiaZi[z].substring(1, 2);
            sb.append(names[i]).append("　").append(ganZhi).append("　").append(GanZhiUtil.getNaYin(ganZhi)).append('\n');
        }
        return sb.toString();
    }
}
