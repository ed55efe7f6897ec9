package com.example.mls.mdspaipan.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.example.mls.mdspaipan.R;

import core.bazi.app.base.store.AppPrefs;
import lib.app.main.common.notes.ArticleMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetFormTest {

    @Test
    public void changedSettingsAreOnDiskForAFreshLoad() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.load(app);
        boolean shenSha = AppPrefs.showShenSha;
        AppPrefs.settingsMayChange = false;
        SetForm form = Robolectric.buildActivity(SetForm.class).setup().get();
        form.findViewById(R.id.set_form_shen_sha_cb).performClick();
        form.findViewById(R.id.set_form_smth_rb).performClick();
        form.findViewById(R.id.set_form_luck_lj_rb).performClick();
        assertTrue(AppPrefs.settingsMayChange);
        // 内存中的值改回，只有磁盘上的值能让 load 读到改动
        AppPrefs.showShenSha = shenSha;
        AppPrefs.renYuanType = "zpzq";
        AppPrefs.luckAgeType = "as_ymd";
        AppPrefs.load(app);
        assertEquals(!shenSha, AppPrefs.showShenSha);
        assertEquals("smth", AppPrefs.renYuanType);
        assertEquals("as_lj", AppPrefs.luckAgeType);
    }

    @Test
    public void luckNoteLinkOpensTheLuckNote() {
        SetForm form = Robolectric.buildActivity(SetForm.class).setup().get();
        form.findViewById(R.id.set_form_luck_note_tv).performClick();
        assertEquals(NoteForm.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("luck_set", ArticleMode.currentKey);
        form.findViewById(R.id.set_form_back_iv).performClick();
        assertTrue(form.isFinishing());
    }
}
