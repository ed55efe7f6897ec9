package com.example.mls.mdspaipan.liunian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import core.bazi.app.base.chart.BzData;
import core.bazi.app.base.chart.BzFlowYear;
import core.bazi.app.base.chart.BzLuck;
import core.bazi.app.base.chart.GanZhiUtil;
import core.bazi.app.base.flow.AnalysisState;
import core.bazi.app.base.flow.BzGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleAnalysizeViewTest {

    static BzData chart() {
        BzData data = new BzData(1990, 5, 15, 10, 30, 1);
        assertTrue(data.calculate());
        return data;
    }

    static String[] open(Class<? extends Activity> cls) {
        Activity form = Robolectric.buildActivity(cls).setup().get();
        return new String[]{((TextView) form.findViewById(R.id.chart_note_title_tv)).getText().toString(),
                ((TextView) form.findViewById(R.id.chart_note_tv)).getText().toString()};
    }

    @Test
    public void showsTheChosenLuckOrFlowYear() {
        BzData data = chart();
        BzLuck luck = data.luckList.get(3);
        BzFlowYear year = luck.flowYears.get(4);
        BzGlobals.luckName = luck.name;
        BzGlobals.flowYear = luck.firstYear + 4;
        BzGlobals.age = BzGlobals.flowYear - 1990 + 1;
        BzGlobals.flowYearName = year.ganZhi;

        AnalysisState.mode = "luck";
        String[] shown = open(SimpleAnalysizeView.class);
        assertEquals("大运简析", shown[0]);
        assertTrue(shown[1], shown[1].startsWith("大运：" + luck.name + "\n天干十神："
                + GanZhiUtil.getShiShen(data.dayGan, luck.name.substring(0, 1))));

        AnalysisState.mode = "liuyear";
        shown = open(SimpleAnalysizeView.class);
        assertEquals("流年简析", shown[0]);
        assertTrue(shown[1], shown[1].startsWith("流年：" + BzGlobals.flowYear + "年 " + year.ganZhi));
        assertTrue(shown[1], shown[1].contains("所在大运：" + luck.name + "\n天干十神："
                + GanZhiUtil.getShiShen(data.dayGan, year.ganZhi.substring(0, 1))));
    }
}
