/*
 * Launch screen that collects birth data. The collection and database buttons open their own
 * screens. The chart button runs fillState, which parses the fields and writes them into the
 * static CollectState. BzShowForm opens only when that succeeds; otherwise a toast reports bad
 * input.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import core.bazi.app.base.data.CollectState;
import core.bazi.app.base.store.NoteDbHelper;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.CollectionDbSetForm;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//排盘输入界面(启动界面)
public class BzInputForm extends Activity implements View.OnClickListener
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bz_input_form);
        findViewById(R.id.bz_input_form_paipan_btn).setOnClickListener(this);
        findViewById(R.id.bz_input_form_collection_btn).setOnClickListener(this);
        findViewById(R.id.bz_input_form_db_set_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only three buttons are registered, so the final else branch is always the chart button.
        int id = v.getId();
        if (id == R.id.bz_input_form_collection_btn)
            startActivity(new Intent(this, UserCollectionListForm.class));
        else if (id == R.id.bz_input_form_db_set_btn)
            startActivity(new Intent(this, CollectionDbSetForm.class));
        else if (fillState())
            startActivity(new Intent(this, BzShowForm.class));
        else
            Toast.makeText(this, "输入数据有误", Toast.LENGTH_SHORT).show();
    }

    private String text(int id)
    {
        // Trimming lets spaced numbers parse and turns a blank place into an empty string.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private boolean checked(int id)
    {
        return ((CheckBox) findViewById(id)).isChecked();
    }

    //把输入写入CollectState：一个新的、未收藏的命例
    public final boolean fillState()
    {
        int year, month, day, hour, minute;
        // Read before parsing, so with an unknown hour the hour and minute fields are never parsed
        // and may be empty or invalid.
        boolean hourUnknown = checked(R.id.bz_input_form_hour_unknown_cb);
        try
        {
            year = Integer.parseInt(text(R.id.bz_input_form_year_et));
            month = Integer.parseInt(text(R.id.bz_input_form_month_et));
            day = Integer.parseInt(text(R.id.bz_input_form_day_et));
            // -1 is the unknown-hour marker, which the cloud list also reads.
            hour = hourUnknown ? -1 : Integer.parseInt(text(R.id.bz_input_form_hour_et));
            String m = text(R.id.bz_input_form_minute_et);
            // An empty minute counts as 0, but non-numeric text still throws.
            minute = hourUnknown || m.isEmpty() ? 0 : Integer.parseInt(m);
        }
        catch (NumberFormatException e)
        {
            // Returning before any write leaves the previous CollectState untouched. Only the
            // number format is checked, so values such as month 13 or day 40 pass here.
            return false;
        }
        CollectState.name = text(R.id.bz_input_form_name_et);
        // 1 means male and 0 otherwise; BzData counts 1 and 3 as male.
        CollectState.sex = ((RadioButton) findViewById(R.id.bz_input_form_male_rb)).isChecked() ? 1 : 0;
        // The date goes into either the solar or the lunar fields; the other set keeps whatever it
        // held before.
        CollectState.isSolarInput = !checked(R.id.bz_input_form_lunar_cb);
        if (CollectState.isSolarInput)
        {
            CollectState.solarYear = year;
            CollectState.solarMonth = month;
            CollectState.solarDay = day;
            CollectState.isLeapMonth = false;
        }
        else
        {
            CollectState.lunarYear = year;
            CollectState.lunarMonth = month;
            CollectState.lunarDay = day;
            CollectState.isLeapMonth = checked(R.id.bz_input_form_leap_cb);
        }
        CollectState.hour = hour;
        CollectState.minute = minute;
        CollectState.hourUnknown = hourUnknown;
        CollectState.daylightSaving = checked(R.id.bz_input_form_dst_cb);
        CollectState.lateZiHour = checked(R.id.bz_input_form_late_zi_cb);
        //地点：城市名或东经度数，有地点即用真太阳时
        String place = text(R.id.bz_input_form_place_et);
        // Example: "120.5" starts with a digit, so it sets longitude mode with longitude "120.5";
        // a city name sets longitude "". Any non-empty place turns on true solar time.
        CollectState.useTrueSolarTime = place.length() > 0;
        CollectState.useLongitude = place.length() > 0 && Character.isDigit(place.charAt(0));
        CollectState.location = place;
        CollectState.longitude = CollectState.useLongitude ? place : "";
        CollectState.birthPlace = place;
        CollectState.isCollected = false;
        CollectState.fromCloud = false;
        CollectState.recordType = 0;
        // Cleared for every new input, along with the not-collected flags above.
        NoteDbHelper.historySaved = false;
        return true;
    }
}
