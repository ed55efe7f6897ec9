/*
 * Help page that returns a fixed title and a fixed text on the life palace, tai yuan and shen
 * gong, without reading any chart state.
 */
package com.example.mls.mdspaipan.pp;

import core.util.common.launch.NoteScreen;

//命宫说明
public class MingGongNote extends NoteScreen
{
    @Override
    protected String noteTitle()
    {
        return "命宫说明";
    }

    @Override
    protected String noteText()
    {
        // A single constant string; the paragraph breaks are the "\n\n" pairs.
        return "命宫是由出生月令与出生时辰推出的一个宫位，代表命主先天的根基与一生大致的趋向，看命时与四柱参看。\n\n"
                + "推法：以子位起正月(月份以节气为准)，逆数至生月；再于生月所落之位起生时，顺数至卯时，"
                + "所落之位即命宫地支；命宫天干由年干按五虎遁起出。\n\n"
                + "与命宫并列的还有身宫、胎元：胎元为月干进一位、月支进三位，代表受胎之月；身宫亦由月令与时辰推出，"
                + "主后天的作为。\n\n"
                + "命宫旁的纳音为该干支的纳音五行；十二宫的排列从命宫起逆行。";
    }
}
