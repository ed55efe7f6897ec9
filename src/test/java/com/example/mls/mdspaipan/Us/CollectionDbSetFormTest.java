/*
 * Tests the collection database settings screen and how CollectDbHelper picks its database, using
 * files created directly in FileHelper's database folder. The first test checks that only the
 * .sqlite files become rows, then drives the use and delete buttons and the refusal to delete the
 * first database. The second checks that the helper creates a time-named database when none
 * exists, keeps that choice when other files appear, and falls back to the first listed file when
 * the chosen one is missing. The row and clickAndConfirm helpers build adapter rows and press a
 * row button, then the dialog's positive button.
 */
package com.example.mls.mdspaipan.Us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.paipan.common.core.util.CollectDbHelper;
import app.paipan.common.core.util.FileHelper;
import com.example.mls.mdspaipan.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionDbSetFormTest {

    /**
     * Builds row i straight from the list's adapter, with no view to reuse and no parent; the
     * buttons on that view are the ones the test presses.
     */
    private static View row(CollectionDbSetForm form, int i) {
        ListAdapter adapter = ((ListView) form.findViewById(R.id.collection_db_list)).getAdapter();
        return adapter.getView(i, null, null);
    }

    /**
     * Presses a row button, accepts the confirmation dialog it raises, and drains the main looper
     * so the action's effects are visible to the asserts.
     */
    private static void clickAndConfirm(View row, int id) {
        row.findViewById(id).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsDatabasesThenUseAndDelete() throws Exception {
        FileHelper filer = new FileHelper();
        String[] names = {"1600000000000.sqlite", "1700000000000.sqlite", "old.sqlite"};
        for (String n : names) assertTrue(new File(filer.getDbPath(n)).createNewFile());
        // A non-sqlite file in the same folder, which must be left out of the three listed rows.
        assertTrue(new File(filer.getDbPath("notes.txt")).createNewFile());

        CollectionDbSetForm form = Robolectric.buildActivity(CollectionDbSetForm.class).setup().get();
        ListView list = form.findViewById(R.id.collection_db_list);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++)
            assertEquals(names[i], ((TextView) row(form, i).findViewById(R.id.collect_db_set_list_item_name)).getText());

        // 使用第二个库：新开的收藏库即是它
        clickAndConfirm(row(form, 1), R.id.collect_db_set_list_item_use);
        CollectDbHelper helper = new CollectDbHelper(form);
        assertEquals(names[1], CollectDbHelper.currentDbName);
        assertTrue(helper.open());
        helper.close();

        // 删除第三个库：文件与列表项都去掉
        clickAndConfirm(row(form, 2), R.id.collect_db_set_list_item_delete);
        assertFalse(new File(filer.getDbPath(names[2])).exists());
        assertEquals(2, list.getAdapter().getCount());

        // 第一个库不能删
        row(form, 0).findViewById(R.id.collect_db_set_list_item_delete).performClick();
        // No confirmation is accepted here: deleting the first row is refused at once with a
        // toast, and its file stays.
        assertEquals("本地至少保留一个数据库", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(filer.getDbPath(names[0])).exists());
    }

    @Test
    public void helperFallsBackToFirstOrNewDatabase() throws Exception {
        FileHelper filer = new FileHelper();
        CollectionDbSetForm form = Robolectric.buildActivity(CollectionDbSetForm.class).setup().get();
        // 无库时新建一个以时间命名的库，并建好收藏表
        CollectDbHelper fresh = new CollectDbHelper(form);
        String made = CollectDbHelper.currentDbName;
        assertTrue(made.matches("\\d+\\.sqlite"));
        // Inserting straight into tableName shows the helper already created the collection table
        // with user_name and user_save_time columns.
        fresh.database.execSQL("insert into " + fresh.tableName + " (user_name, user_save_time) values ('a', 1)");
        fresh.close();
        // 新建的库即为所选：之后拷入的库不取代它
        assertTrue(new File(filer.getDbPath("1558000000000.sqlite")).createNewFile());
        new CollectDbHelper(form).close();
        assertEquals(made, CollectDbHelper.currentDbName);
        // 已选的库被删后，用列出的第一个库
        assertTrue(new File(filer.getDbPath("1000.sqlite")).createNewFile());
        // 2000.sqlite has no file, so the selection points at a missing database. The next helper
        // uses 1000.sqlite, which sorts before 1558000000000.sqlite and the earlier time-named
        // file whether the names are compared as text or as numbers.
        form.useDbFile("2000.sqlite");
        new CollectDbHelper(form).close();
        assertEquals("1000.sqlite", CollectDbHelper.currentDbName);
    }
}
