/*
 * Settings screen. onCreate sets the check boxes and two radio groups from AppPrefs, then attaches
 * listener objects. The static handlers take the form as a parameter. Each change writes the
 * matching AppPrefs field, saves at once and raises settingsMayChange.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import core.bazi.app.base.store.AppPrefs;
import core.util.common.launch.ActivityStarter;
import core.util.common.launch.CloseClickListener;
import lib.app.main.common.listeners.LuckNoteClickListener;
import lib.app.main.common.listeners.SettingCheckListener;
import lib.app.main.common.listeners.SettingChoiceListener;
import lib.app.main.common.notes.ArticleMode;

import com.example.mls.mdspaipan.R;

//排盘设置：每项改动立即保存，回到排盘界面时比较是否需要重排
public class SetForm extends Activity
{
    /**
     * The order must match the values array in onCreate, because index i pairs box i with value i.
     */
    private static final int[] boxIds = {R.id.set_form_mono_cb, R.id.set_form_cang_gan_cb, R.id.set_form_na_yin_cb,
            R.id.set_form_ming_gong_cb, R.id.set_form_shen_sha_cb, R.id.set_form_longitude_cb};

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_form);
        findViewById(R.id.set_form_back_iv).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.set_form_luck_note_tv).setOnClickListener(new LuckNoteClickListener(this));
        boolean[] values = {AppPrefs.monoColor, AppPrefs.showCangGan, AppPrefs.showNaYin, AppPrefs.showMingGong,
                AppPrefs.showShenSha, AppPrefs.showLongitude};
        SettingCheckListener checkListener = new SettingCheckListener(this);
        for (int i = 0; i < boxIds.length; i++)
        {
            CheckBox box = findViewById(boxIds[i]);
            // setChecked runs before the listener is attached, so setting the start values does
            // not trigger a save.
            box.setChecked(values[i]);
            box.setOnCheckedChangeListener(checkListener);
        }
        initChoice(R.id.set_form_luck_rg, AppPrefs.luckAgeType);
        initChoice(R.id.set_form_ren_yuan_rg, AppPrefs.renYuanType);
    }

    //选中当前值(按钮的tag)后再挂监听
    private void initChoice(int groupId, String value)
    {
        RadioGroup group = findViewById(groupId);
        View button = group.findViewWithTag(value);
        // If no button's tag equals the stored value, nothing is checked here and the group keeps
        // its layout default.
        if (button != null) group.check(button.getId());
        group.setOnCheckedChangeListener(new SettingChoiceListener(this));
    }

    //勾选项改变
    public static void onOptionChanged(SetForm form, int id, boolean on)
    {
        // Any id not matched above falls through to showLongitude, so a box added to boxIds needs
        // its own branch.
        if (id == R.id.set_form_mono_cb) AppPrefs.monoColor = on;
        else if (id == R.id.set_form_cang_gan_cb) AppPrefs.showCangGan = on;
        else if (id == R.id.set_form_na_yin_cb) AppPrefs.showNaYin = on;
        else if (id == R.id.set_form_ming_gong_cb) AppPrefs.showMingGong = on;
        else if (id == R.id.set_form_shen_sha_cb) AppPrefs.showShenSha = on;
        else AppPrefs.showLongitude = on;
        form.saveSettings();
    }

    //起运方式或人元司令改变
    public static void onChoiceChanged(SetForm form, RadioGroup group, int checkedId)
    {
        // Each radio button's tag must be a String holding the value to store, or this cast fails.
        String value = (String) group.findViewById(checkedId).getTag();
        // Any group other than the luck group is treated as the ren yuan group.
        if (group.getId() == R.id.set_form_luck_rg) AppPrefs.luckAgeType = value;
        else AppPrefs.renYuanType = value;
        form.saveSettings();
    }

    public static void openLuckNote(SetForm form)
    {
        ArticleMode.currentKey = "luck_set";
        ActivityStarter.start(form, NoteForm.class);
    }

    /**
     * Writes all preferences, then sets the flag the chart screen can check.
     */
    private void saveSettings()
    {
        AppPrefs.save(this);
        AppPrefs.settingsMayChange = true;
    }
}
