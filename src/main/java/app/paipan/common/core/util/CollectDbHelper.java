/*
 * Opens the local collection database the user chose, falls back to the first listed file or a new
 * time-named file, and makes sure the collection table exists. The constructor settles the file
 * name, stores it in the static currentDbName, and opens at once. open can be called again and
 * returns early if already open. Callers use the public database and tableName and call close when
 * done.
 */
package app.paipan.common.core.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.paipan.common.core.forms.DbEntry;
import core.bazi.app.base.store.AppPrefs;

import java.io.File;
import java.util.ArrayList;

//当前收藏库：打开(没有则建立)数据库文件与收藏表
public class CollectDbHelper
{
    /**
     * Static, so it holds the name chosen by the most recent helper built.
     */
    public static String currentDbName = "";
    public final String tableName = "user_collection";
    public SQLiteDatabase database;
    private final String path;

    public CollectDbHelper(Context context)
    {
        FileHelper filer = new FileHelper();
        String name = AppPrefs.getSelectedDb(context);
        //未选择或文件已不在：用第一个库，一个都没有则新建
        if (name.isEmpty() || !new File(filer.getDbPath(name)).exists())
        {
            ArrayList<DbEntry> dbs = new CollectDbQuery().listDbs();
            // With no files, the new name is the current milliseconds plus .sqlite, which
            // CollectDbQuery later parses back as createTime. Otherwise the first file in name
            // order is used.
            name = dbs.isEmpty() ? System.currentTimeMillis() + ".sqlite" : dbs.get(0).name;
            //记为所选的库，直到用户另选
            AppPrefs.saveSelectedDb(context, name);
        }
        currentDbName = name;
        path = filer.getDbPath(name);
        open();
    }

    //打开数据库，返回是否已打开
    public boolean open()
    {
        if (database != null && database.isOpen()) return true;
        try
        {
            database = SQLiteDatabase.openOrCreateDatabase(path, null);
            // Because of "if not exists", an existing table and its rows stay as they are. The
            // column names must match the keys EditableUserNote.save writes.
            database.execSQL("create table if not exists " + tableName
                    + " (id integer primary key autoincrement, user_name text, user_gender integer,"
                    + " user_solar text, user_lunar text, user_is_solar integer, user_true_solar integer,"
                    + " user_place text, user_is_leap integer, user_dst integer, user_late_zi integer,"
                    + " user_extra_a text, user_extra_b text, user_extra_c text, user_extra_d text,"
                    + " user_extra_e text, user_extra_f text, user_extra_g text, user_extra_h text,"
                    + " user_note text, user_record_type integer, user_save_time integer)");
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Cleared so that a later open tries again.
            database = null;
            return false;
        }
    }

    public void close()
    {
        // database stays non-null after closing, so a later open sees isOpen false and reopens.
        if (database != null) database.close();
    }
}
