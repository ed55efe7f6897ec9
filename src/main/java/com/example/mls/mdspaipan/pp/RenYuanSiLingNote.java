/*
 * Help page that returns a fixed title and a fixed text on the stem that governs each part of a
 * month, including the choices offered in settings.
 */
package com.example.mls.mdspaipan.pp;

import core.util.common.launch.NoteScreen;

//人元司令说明
public class RenYuanSiLingNote extends NoteScreen
{
    @Override
    protected String noteTitle()
    {
        return "人元司令说明";
    }

    @Override
    protected String noteText()
    {
        return "人元司令，又称人元用事、月令分日用事：月支所藏的几个天干，在一个节令内按日数先后轮流当令主事。"
                + "出生之日正当令的那个天干，力量最旺，是看格局、定用神的重要依据。\n\n"
                + "例如寅月：立春后戊土用事七日，丙火用事七日，甲木用事十六日。\n\n"
                + "各家古籍所定的天数略有出入，本软件在排盘设置中可选：子平真诠、三命通会、渊海子平、神峰通考，"
                + "以及按节气日数表推算；盘中显示的是出生于节令后第几日以及当令的天干。";
    }
}
