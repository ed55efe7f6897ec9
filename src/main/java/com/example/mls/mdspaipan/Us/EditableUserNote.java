/*
 * Saves the chart on screen as a new collection record, or changes the name and note of an
 * existing record, in the selected local database. onCreate picks the mode from NoteEditState.mode
 * and CollectState, then clears the mode. save writes through CollectDbHelper, keeps
 * UserCollectionListForm.userItems in step with the table, and sets the CollectState flags that
 * other screens read. newItem builds the record from CollectState and undoes the one-hour daylight
 * shift, so the time as entered is stored.
 */
package com.example.mls.mdspaipan.Us;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.base.common.util.helper.CommonHelper;
import app.paipan.common.core.forms.UserCollectItem;
import app.paipan.common.core.util.CollectDbHelper;
import core.bazi.app.base.chart.SimpleDate;
import core.bazi.app.base.data.CollectState;
import core.bazi.app.base.store.CollectFlag;
import core.bazi.app.base.store.NoteEditState;

import com.example.mls.mdspaipan.R;

import java.text.SimpleDateFormat;
import java.util.Date;

//命例备注：mode 2 收藏当前命例为新记录，否则编辑已收藏命例的姓名与备注
public class EditableUserNote extends Activity implements View.OnClickListener
{
    public EditText nameEdit;
    public EditText noteEdit;
    /**
     * Set once in onCreate; save uses it to choose between insert and update.
     */
    public boolean isNew;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editable_user_note);
        //未收藏的命例备注即收藏；模式只用这一次，不存盘退出也不留下
        isNew = NoteEditState.mode == 2 || !CollectState.isCollected;
        NoteEditState.mode = 0;
        nameEdit = findViewById(R.id.editable_user_note_name_et);
        noteEdit = findViewById(R.id.editable_user_note_note_et);
        findViewById(R.id.editable_user_note_title_back_iv).setOnClickListener(this);
        findViewById(R.id.editable_user_note_save_btn).setOnClickListener(this);
        nameEdit.setText(CollectState.name);
        if (isNew)
        {
            ((TextView) findViewById(R.id.editable_user_note_title_tv)).setText("收藏");
        }
        else if (!CollectState.fromCloud)
        {
            // Editing a local record loads its note from the list at collectionIndex. A cloud
            // record starts with an empty note, and save refuses it.
            noteEdit.setText(UserCollectionListForm.userItems.get(CollectState.collectionIndex).note);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.editable_user_note_save_btn)
        {
            Toast.makeText(this, save() ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
        }
        // Both the back and save buttons close the screen; save shows its result first.
        finish();
    }

    //写入当前收藏库
    public final boolean save()
    {
        String name = nameEdit.getText().toString().trim();
        String note = noteEdit.getText().toString();
        //网络收藏的命例不在本地库中
        if (!isNew && CollectState.fromCloud) return false;
        CollectDbHelper helper = new CollectDbHelper(this);
        // Returns false before any list or state change when the database can't be opened.
        if (!helper.open()) return false;
        // Name and note are written in both modes; a new record adds the remaining columns below.
        ContentValues values = new ContentValues();
        values.put("user_name", name);
        values.put("user_note", note);
        boolean ok;
        if (isNew)
        {
            UserCollectItem item = newItem(name, note);
            long time = System.currentTimeMillis();
            values.put("user_gender", item.gender);
            values.put("user_solar", item.solarKey);
            values.put("user_lunar", item.lunarKey);
            values.put("user_is_solar", item.isSolar ? 1 : 0);
            values.put("user_true_solar", item.useTrueSolarTime ? 1 : 0);
            // Both place fields share one column, joined by #.
            values.put("user_place", item.location + "#" + item.birthPlace);
            values.put("user_is_leap", item.isLeap ? 1 : 0);
            values.put("user_dst", item.daylightSaving ? 1 : 0);
            values.put("user_late_zi", item.lateZiHour ? 1 : 0);
            // Sets the eight columns user_extra_a to user_extra_h to empty text.
            for (char c = 'a'; c <= 'h'; c++) values.put("user_extra_" + c, "");
            values.put("user_record_type", item.recordType);
            values.put("user_save_time", time);
            // insert returns -1 on failure, which makes ok false below.
            item.id = (int) helper.database.insert(helper.tableName, null, values);
            // Uses the same milliseconds as user_save_time, in the format noted on the field.
            item.collectTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
            ok = item.id > 0;
            if (ok)
            {
                //新收藏放在列表最前(与按收藏时间倒序一致)
                UserCollectionListForm.userItems.add(0, item);
                // collectionIndex follows the new item to position 0, so a later edit finds it.
                CollectState.collectionIndex = 0;
                CollectState.isCollected = true;
                CollectFlag.collectedMark = true;
                CollectState.listChanged = 1;
            }
        }
        else
        {
            UserCollectItem item = UserCollectionListForm.userItems.get(CollectState.collectionIndex);
            // Updates by row id. If no row changes, for example because the row is gone, the
            // result is false and the list item is left as it was.
            ok = helper.database.update(helper.tableName, values, "id=?", new String[] {"" + item.id}) > 0;
            if (ok)
            {
                item.note = note;
                item.name = name;
                CollectState.listChanged = 1;
            }
        }
        helper.close();
        //命盘上的姓名随之更新
        if (ok && !name.equals(CollectState.name))
        {
            CollectState.name = name;
            CollectState.nameUpdated = 1;
        }
        return ok;
    }

    //当前命盘(CollectState)对应的收藏项
    private static UserCollectItem newItem(String name, String note)
    {
        UserCollectItem item = new UserCollectItem();
        item.name = name;
        item.note = note;
        item.gender = CollectState.sex;
        item.isSolar = CollectState.isSolarInput;
        item.useTrueSolarTime = CollectState.useTrueSolarTime;
        item.location = CollectState.location;
        item.birthPlace = CollectState.birthPlace;
        item.useLongitude = CollectState.useLongitude;
        item.longitude = CollectState.longitude;
        item.isLeap = CollectState.isLeapMonth;
        item.daylightSaving = CollectState.daylightSaving;
        item.lateZiHour = CollectState.lateZiHour;
        item.recordType = CollectState.recordType;
        //排盘时夏令时已拨回一小时(BzShowForm.computeChart)：存所输入的时间，再打开时照样校正
        SimpleDate birth = new SimpleDate(CollectState.solarYear, CollectState.solarMonth, CollectState.solarDay,
                CollectState.hour, CollectState.minute);
        // birth holds the standard time the chart used; adding one hour back gives the time as
        // entered. That time is kept only if DST is on, the hour is known, and it falls in that
        // year's window. For example, a chart at 09:00 in July of a table year stores 10:00;
        // otherwise birth stays as it is.
        SimpleDate entered = CommonHelper.toDaylightTime(birth);
        if (CollectState.daylightSaving && !CollectState.hourUnknown && CommonHelper.isDaylightSaving(entered))
        {
            birth = entered;
        }
        item.solarYear = birth.year;
        item.solarMonth = birth.month;
        item.solarDay = birth.day;
        item.lunarYear = CollectState.lunarYear;
        item.lunarMonth = CollectState.lunarMonth;
        item.lunarDay = CollectState.lunarDay;
        // An unknown hour is stored as -1, while minute keeps the chart's value.
        item.hour = CollectState.hourUnknown ? -1 : birth.hour;
        item.minute = birth.minute;
        // Both keys share this time part, e.g. hour -1 and minute 0 give keys ending in #-1#0.
        String time = "#" + item.hour + "#" + item.minute;
        item.solarKey = item.solarYear + "#" + item.solarMonth + "#" + item.solarDay + time;
        item.lunarKey = item.lunarYear + "#" + item.lunarMonth + "#" + item.lunarDay + time;
        return item;
    }
}
