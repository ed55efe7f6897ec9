package com.example.mls.mdspaipan.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import lib.app.main.common.notes.ArticleMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteFormTest {

    private NoteForm open(String key) {
        ArticleMode.currentKey = key;
        return Robolectric.buildActivity(NoteForm.class).setup().get();
    }

    private void assertNote(String key, String title, String textPart) {
        NoteForm form = open(key);
        assertEquals(title, ((TextView) form.findViewById(R.id.note_form_title_title_iv)).getText().toString());
        assertTrue(key, ((TextView) form.findViewById(R.id.note_form_note_tv)).getText().toString().contains(textPart));
    }

    @Test
    public void eachKeyShowsItsTitleAndText() {
        assertNote("luck_set", "起运说明", "按年起运");
        assertNote("pp_history", "排盘记录", "最大1000条");
        assertNote("collection_local", "本地收藏说明", "/mds_paipan/dbs/");
        assertNote("collection_net", "网络收藏说明", "最大为500");
    }

    @Test
    public void backButtonClosesTheForm() {
        NoteForm form = open("luck_set");
        form.findViewById(R.id.note_form_title_back_iv).performClick();
        assertTrue(form.isFinishing());
    }
}
