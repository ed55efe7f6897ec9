package com.example.mls.mdspaipan.pp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import core.bazi.app.base.data.CollectState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartFlowTest {

    static BzShowForm chart(String year, String month, String day, String hour, String place, int... boxes) throws Exception {
        BzInputForm input = Robolectric.buildActivity(BzInputForm.class).setup().get();
        ((EditText) input.findViewById(R.id.bz_input_form_year_et)).setText(year);
        ((EditText) input.findViewById(R.id.bz_input_form_month_et)).setText(month);
        ((EditText) input.findViewById(R.id.bz_input_form_day_et)).setText(day);
        ((EditText) input.findViewById(R.id.bz_input_form_hour_et)).setText(hour);
        ((EditText) input.findViewById(R.id.bz_input_form_place_et)).setText(place);
        for (int box : boxes) ((CheckBox) input.findViewById(box)).setChecked(true);
        input.findViewById(R.id.bz_input_form_paipan_btn).performClick();
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(BzShowForm.class.getName(), next.getComponent().getClassName());
        BzShowForm form = Robolectric.buildActivity(BzShowForm.class, next).setup().get();
        for (int i = 0; i < 200 && form.loadingLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, form.loadingLayout.getVisibility());
        return form;
    }

    @Test
    public void solarBirthShowsItsPillars() throws Exception {
        BzShowForm form = chart("2000", "1", "1", "12", "");
        assertEquals("戊午", CollectState.dayPillar);
        assertEquals("戊", form.dayGanText.getText().toString());
        assertEquals("午", form.dayZhiText.getText().toString());
    }
}
