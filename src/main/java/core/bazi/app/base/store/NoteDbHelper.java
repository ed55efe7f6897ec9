/*
 * Opens, or creates, the history database at the path FileHelper gives, and makes sure its history
 * table exists. open returns false and leaves db null when SQLite fails, so callers must check the
 * result before using db.
 */
package core.bazi.app.base.store;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.paipan.common.core.util.FileHelper;

//排盘记录数据库，与收藏数据库同在 dbs 文件夹(不以 .sqlite 结尾，不算收藏库)
public class NoteDbHelper {
	public static boolean historySaved;// 本次排盘已记录
	public String tableName = "pp_history";
	public SQLiteDatabase db;

	// 打开(没有则建立)数据库与表
	public boolean open() {
		try {
			db = SQLiteDatabase.openOrCreateDatabase(new FileHelper().getDbPath("pp_history.db"), null);
			// tableName is concatenated into the SQL, so it must stay a plain identifier.
			db.execSQL("create table if not exists " + tableName + " (id integer primary key autoincrement,"
					+ " h_name text, h_location text, h_bz text, h_param text, h_time integer)");
			return true;
		} catch (SQLiteException e) {
			db = null;
			return false;
		}
	}
}
