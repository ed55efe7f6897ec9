package com.example.mls.mdspaipan.liunian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.bazi.app.base.chart.BzData;
import core.bazi.app.base.flow.BzGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShiErGongViewTest {

    @Test
    public void listsTwelvePalacesFromTheChartsMingGong() {
        BzData data = SimpleAnalysizeViewTest.chart();
        BzGlobals.mingGong = data.mingGong;
        String[] shown = SimpleAnalysizeViewTest.open(ShiErGongView.class);
        assertEquals("十二宫", shown[0]);
        String[] lines = shown[1].split("\n");
        assertEquals(12, lines.length);
        assertTrue(lines[0], lines[0].startsWith("命宫　" + data.mingGong));
        assertTrue(lines[11], lines[11].startsWith("父母　"));
    }

    @Test
    public void palacesGoBackThroughTheBranchesWithStemsFromYin() {
        // 甲己之年寅起丙：丙寅逆行，过子到丑时天干按五虎遁，不是甲子序列的前一位
        BzGlobals.mingGong = "丙寅";
        String[] lines = SimpleAnalysizeViewTest.open(ShiErGongView.class)[1].split("\n");
        String[] expected = {"丙寅", "丁丑", "丙子", "乙亥", "甲戌", "癸酉", "壬申", "辛未", "庚午", "己巳", "戊辰", "丁卯"};
        for (int i = 0; i < 12; i++) {
            assertTrue(lines[i], lines[i].startsWith(ShiErGongView.names[i] + "　" + expected[i]));
        }
    }
}
