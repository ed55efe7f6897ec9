/*
 * Opens the collection export help screen and checks that its four note views begin with the
 * expected section headings. It then checks that pressing the title bar's back icon finishes the
 * activity. The text helper reads a TextView by id as a plain string so that only prefixes are
 * compared.
 */
package com.example.mls.mdspaipan.Us;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionOutputTest {

    private static String text(CollectionOutput form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFourSectionsAndBackCloses() {
        CollectionOutput form = Robolectric.buildActivity(CollectionOutput.class).setup().get();
        assertTrue(text(form, R.id.collection_output_note1_tv).startsWith("1.导出说明与步骤"));
        assertTrue(text(form, R.id.collection_output_note2_tv).startsWith("2.导出到手机外部保存"));
        assertTrue(text(form, R.id.collection_output_note3_tv).startsWith("方法二"));
        assertTrue(text(form, R.id.collection_output_note4_tv).startsWith("3.导入使用"));
        form.findViewById(R.id.collection_output_title_back_iv).performClick();
        assertTrue(form.isFinishing());
    }
}
