/*
 * Lists the chart records saved in the current local collection SQLite database, newest first, a
 * page at a time, and acts on them. loadFirstPage empties the shared static userItems list and
 * queryNextPage reads one page whose SQL offset is the current list size. loadNextPage appends
 * later pages, and UserListAdapter draws every item plus a trailing "more" row while its loadMore
 * flag is set. The query panel turns name and date inputs into the where clause kept in
 * queryCondition, and every later page reuses it. Listener objects call the static entry points to
 * delete, upload, export, switch database or open a record, and openDetail copies a record into
 * CollectState before starting BzShowForm.
 */
package com.example.mls.mdspaipan.Us;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import core.bazi.app.base.data.CollectState;
import app.paipan.common.core.forms.EndDateClickListener;
import app.paipan.common.core.forms.QueryClickListener;
import app.paipan.common.core.forms.StartDatePickedListener;
import app.paipan.common.core.forms.EndDatePickedListener;
import app.paipan.common.core.forms.ExportOkListener;
import app.paipan.common.core.forms.ItemActionListener;
import app.paipan.common.core.forms.DeleteCancelListener;
import app.paipan.common.core.forms.DeleteOkListener;
import app.paipan.common.core.forms.CollectCancelListener;
import app.paipan.common.core.forms.CollectOkListener;
import app.paipan.common.core.forms.DbSetClickListener;
import app.paipan.common.core.forms.ExportConfirmListener;
import app.paipan.common.core.forms.ViewClickListener;
import app.paipan.common.core.forms.DbItemClickListener;
import app.paipan.common.core.forms.UseDbOkListener;
import app.paipan.common.core.forms.DatePopup;
import app.paipan.common.core.forms.NetCollectClickListener;
import app.paipan.common.core.forms.DbEntry;
import app.paipan.common.core.forms.UseNoteClickListener;
import app.paipan.common.core.forms.ItemLongClickListener;
import app.paipan.common.core.forms.ItemClickListener;
import app.paipan.common.core.forms.QueryNoteClickListener;
import app.paipan.common.core.forms.BackClickListener;
import app.paipan.common.core.forms.MoreClickListener;
import app.paipan.common.core.forms.StartDateClickListener;
import app.paipan.common.core.forms.UserCollectItem;
import app.paipan.common.core.util.BaseActivity;
import lib.app.main.common.notes.ArticleMode;
import app.paipan.common.core.util.FileHelper;
import core.bazi.app.base.store.AppPrefs;
import lib.app.core.base.data.AppState;
import core.bazi.app.base.store.LoginChecker;
import app.paipan.common.core.util.CollectDbQuery;
import lib.app.core.base.data.CommonUtil;
import app.paipan.common.core.util.CollectDbHelper;
import app.paipan.common.core.util.NetApi;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class UserCollectionListForm extends BaseActivity{

	/**
	 * Static, so the adapters, the static helpers and every instance share one list. Positions
	 * handed in by listeners index into it. It is emptied by loadFirstPage and by onDestroy.
	 */
	public static ArrayList<UserCollectItem> userItems = new ArrayList<>();
	/**
	 * Day of month that both date pickers open on when their own date is unset. resetDate and each
	 * picker overwrite it.
	 */
	public int endDay;
	public DatePopup datePopup;
	public LinearLayout queryLayout;
	public TextView queryNoteView;
	public TextView startTimeView;
	public TextView endTimeView;
	public TextView currentDbNameView;
	public EditText nameEdit;
	/**
	 * Query window bounds. A year of 0 means that bound is unset. Months are 1-based here.
	 */
	public int startYear;
	public int startMonth;
	public int startDay;
	public int endYear;
	public int endMonth;
	public int endDayOfMonth;
	/**
	 * Initial year and month for the date pickers. The month is 0-based, as Time.month and
	 * DatePickerDialog use it.
	 */
	public int nowYear;
	public int nowMonth;
	public UserListAdapter userAdapter = null;
	/**
	 * Rows fetched per query, and the threshold that decides whether a page was the last one.
	 */
	public int pageSize = 20;
	/**
	 * Counts loaded pages only. The SQL offset is taken from userItems.size(), not from this
	 * value.
	 */
	public int pageIndex = 0;
	/**
	 * Guards loadNextPage against re-entry and picks the footer text.
	 */
	public Boolean loadingMore = false;
	/**
	 * Database entries created at or before this time get a generic "past" label in the picker. It
	 * stays 0 if parsing in onCreate fails.
	 */
	public long createTimeFloor = 0L;
	public boolean queryShown = false;
	/**
	 * Either empty or a complete "where ..." clause. It is pasted into every page query, so later
	 * pages keep the same filter.
	 */
	public String queryCondition = "";
	/**
	 * Row the delete or net-collect confirm dialog was opened for.
	 */
	public int selectedIndex = 0;
	public View.OnClickListener moreClickListener = new ViewClickListener(this);
	/**
	 * Filled by showDbPicker. The picker adapter reads this same list object.
	 */
	public ArrayList<DbEntry> localDbList = new ArrayList<DbEntry>();
	public String selectedDbName = "";
	public String selectedDbPath = "";
	/**
	 * Index into localDbList. -1 means nothing is chosen yet.
	 */
	public int selectedDbPos = -1;

	/**
	 * A new footer view is inflated on each call. It reads "loading" while loadingMore is set and
	 * "more" otherwise. The adapter returns it for the extra position past the last item.
	 */
	public static View createMoreFooter(UserCollectionListForm form){
		LayoutInflater factory = form.getLayoutInflater();
		LinearLayout footer = (LinearLayout) factory.inflate(R.layout.list_more_note_item, null);
		TextView textView = footer.findViewById(R.id.list_more_note_tv);
		String more;
		if(form.loadingMore == true) {
			more = "加载...";
		}else {
			more = "更多";
		}
		textView.setText(more);
		return footer;
	}

	/**
	 * Non-VIP users get only a toast. Otherwise the position is stored and a confirm dialog names
	 * the record. The position must be a valid index in userItems, or get throws.
	 */
	public static void confirmNetCollect(UserCollectionListForm form, int position) {
		if(form.isVip()==false) {
			Toast.makeText(form, "升级会员可使用网络收藏功能", Toast.LENGTH_SHORT).show();
		}else {
			form.selectedIndex = position;
			UserCollectItem tmp = userItems.get(position);
			String note = "确定网络收藏：" + tmp.name;
			new AlertDialog.Builder(form).setTitle("网络收藏").setMessage(note)
			.setPositiveButton("确定", new CollectOkListener(form))
			.setNegativeButton("取消", new CollectCancelListener(form)).show();
		}
	}

	/**
	 * selectedDbPos is range-checked first, so the default of -1 or a stale index shows an error
	 * toast. The path and name are stored before the dialog opens, so its OK button acts on that
	 * entry.
	 */
	public static void confirmUseDb(UserCollectionListForm form) {
		int pos = form.selectedDbPos;
		if(pos>=0 && pos<form.localDbList.size()) {
			form.selectedDbPath = form.localDbList.get(form.selectedDbPos).path;
			form.selectedDbName = form.localDbList.get(form.selectedDbPos).name;
			new AlertDialog.Builder(form).setMessage("确定使用收藏库:\n" + form.selectedDbPath)
			.setPositiveButton("确定", new UseDbOkListener(form))
			.setNegativeButton("取消", null).show();
		}else {
			Toast.makeText(form, "数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs synchronously. pageIndex is raised first and lowered again when queryNextPage returns
	 * null, which happens for no rows and for a failed query alike. With 45 matching rows, pages
	 * of 20, 20 and then 5 are read, and the short third page switches the footer off. With
	 * exactly 40 rows, the third call returns null and the footer is left unchanged.
	 */
	public static void loadNextPage(UserCollectionListForm form){
		if(form.loadingMore == false) {
			form.loadingMore = true;
		}else {return;}

		boolean ret = false;
		form.pageIndex++;
		ArrayList<UserCollectItem> items = form.queryNextPage();
		if(items!=null) {
			userItems.addAll(items);
			int count = items.size();
			if(count<form.pageSize) {
				form.userAdapter.setLoadMore(false);
			}
			ret = true;
		}

		if(ret==true) {
			form.notifyListChanged();
		}else {
			form.pageIndex--;
		}

		form.loadingMore = false;
	}

	/**
	 * Opening the panel starts from an empty filter: dates are reset, the inputs cleared and
	 * queryCondition emptied. Closing only hides the panel and keeps everything.
	 */
	public static void toggleQueryPanel(UserCollectionListForm form){
		if(form.queryShown == false) {
			form.queryLayout.setVisibility(View.VISIBLE);
			form.queryShown = true;
			form.queryNoteView.setText("   收起   ");

			form.resetDate();
			form.clearQueryInputs();
			form.queryCondition = "";
		}else {
			form.queryLayout.setVisibility(View.GONE);
			form.queryShown = false;
			form.queryNoteView.setText("   查询   ");
		}
	}

	public static void finishForm(UserCollectionListForm form) {
		form.finish();
	}

	/**
	 * The body is parsed as JSON, and r_code 0 means success. A nonzero code goes to
	 * CommonUtil.handleErrorCode first, and handling stops if that returns true. Code 15 shows a
	 * dialog instead of a toast. Any other code fails with a toast. Malformed JSON or a missing
	 * r_code falls into the catch and also shows the failure toast.
	 */
	@Override
	public void onRequestSuccess() {
		try {
			int code = new JSONObject(getResponse()).getInt("r_code");
			Toast toast;
			if(code!=0) {
				if(CommonUtil.handleErrorCode(code, this)) {
					return;
				}
				if(code==15) {
					Log.v("test", "ret_code : " + code);
					new AlertDialog.Builder(this)
					.setMessage("网络收藏数目已满，请及时清理已经网络收藏的数据")
					.setPositiveButton("确定", null).show();
					return;
				}
				Log.v("test", "ret_code : " + code);
				toast = Toast.makeText(this, "网络收藏失败", Toast.LENGTH_SHORT);
			}else {
				toast = Toast.makeText(this, "网络收藏成功", Toast.LENGTH_SHORT);
			}
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "网络收藏失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A new CollectDbHelper is used and closed on every return path. It returns null both when
	 * rawQuery throws and when no row matches, so callers treat either case as the end of data.
	 * Otherwise it returns at most pageSize items with their date fields filled in.
	 */
	public final ArrayList<UserCollectItem> queryNextPage() {
		CollectDbHelper helper = new CollectDbHelper(UserCollectionListForm.this);
		ArrayList<UserCollectItem> items = new ArrayList<>();

		int size = this.pageSize;

		String where = this.queryCondition;
		String table = helper.tableName;
		// An empty queryCondition leaves two spaces before "order by", which SQL accepts.
		String sql = "select * from " + table + " " + where + " order by user_save_time desc";
		// LIMIT takes offset then count. The offset is the number of rows already listed, so a
		// deleted row does not shift the next page. With 40 rows listed and pageSize 20 this
		// appends " limit 40,20", so rows 41 to 60 of the newest-first ordering.
		sql = sql + " limit " + userItems.size() + "," + size;

		Cursor cur;
		try {
			cur = helper.database.rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
			cur = null;
		}
		if(cur==null) {
			helper.close();
			return null;
		}
		if(cur.getCount()==0) {
			cur.close();
			helper.close();
			return null;
		}

		// Columns are read by position 0 to 21. The mapping depends on the table's column order
		// under "select *".
		while (cur.moveToNext())
		{
			UserCollectItem tmp = new UserCollectItem();
			tmp.id = cur.getInt(0);
			tmp.name = cur.getString(1);
			tmp.gender = cur.getInt(2);
			tmp.solarKey = cur.getString(3);
			tmp.lunarKey = cur.getString(4);
			// Flag columns are integers. Only 1 means true, and any other value, including 0,
			// means false.
			if(cur.getInt(5)==1) {
				tmp.isSolar = true;
			}else {
				tmp.isSolar = false;
			}
			if(cur.getInt(6)==1) {
				tmp.useTrueSolarTime = true;
			}else {
				tmp.useTrueSolarTime = false;
			}
			// Column 7 holds "location#birthPlace"
			String place = cur.getString(7);
			// The location ends at the first '#'. "abc#x" gives location "abc" and birth place "x",
			// "abc#" gives "abc" and "", and "abc" gives "abc" and "".
			if(place!=null && place.length()>=1) {
				int locationEnd = 0;
				int length = place.length() ;
				while(locationEnd<length){
					if(place.charAt(locationEnd)=='#') break;
					locationEnd++;
				}
				if(locationEnd==length) {
					tmp.location = place;
					tmp.birthPlace = "";
				}else {
					if(locationEnd==length-1) {
						tmp.location = place.substring(0,locationEnd);
						tmp.birthPlace = "";
					}else {
						tmp.location = place.substring(0,locationEnd);
						tmp.birthPlace = place.substring(locationEnd+1);
					}
				}

				if(tmp.location.length()>0) {
					char c = tmp.location.charAt(0);
					// useLongitude and longitude are set only when the location begins with 0-9.
					// Otherwise they keep the item's default values.
					if(c>='0'&&c<='9') {
						tmp.useLongitude = true;
						tmp.longitude = tmp.location;
					}
				}
			}

			if(cur.getInt(8)==1) {
				tmp.isLeap = true;
			}else {
				tmp.isLeap = false;
			}
			if(cur.getInt(9)==1) {
				tmp.daylightSaving = true;
			}else {
				tmp.daylightSaving = false;
			}

			if(cur.getInt(10)==1) {
				tmp.lateZiHour = true;
			}else {
				tmp.lateZiHour = false;
			}
			tmp.extraA = cur.getString(11);
			tmp.extraB = cur.getString(12);
			tmp.extraC = cur.getString(13);
			tmp.extraD = cur.getString(14);
			tmp.extraE = cur.getString(15);
			tmp.extraF = cur.getString(16);
			tmp.extraG = cur.getString(17);
			tmp.extraH = cur.getString(18);
			tmp.note = cur.getString(19);
			tmp.recordType =  cur.getInt(20);
			// Column 21 is taken as epoch milliseconds and formatted in the device's default time
			// zone.
			long saveTime = cur.getLong(21);
			Date date = new Date(saveTime);
			SimpleDateFormat sdf= new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			tmp.collectTime = sdf.format(date);
			items.add(tmp);
		}
		cur.close();
		helper.close();

		// Date keys are stored as "year#month#day#hour#minute"
		int count = items.size();
		// Second pass: each key over five characters is split on '#'. Only exactly five parts fill
		// the fields. For example "1990#5#12#8#30" gives year 1990, month 5, day 12, hour 8 and
		// minute 30. A part that isn't a number makes Integer.parseInt throw, and nothing here
		// catches it.
		for(int i=0;i<count;i++) {
			UserCollectItem li = items.get(i);
			String solar = li.solarKey.trim();
			String lunar = li.lunarKey.trim();
			if(solar.length()>5) {
				String[] timeList = solar.split("#");
				if(timeList.length==5) {
					li.solarYear = Integer.parseInt(timeList[0].trim());
					li.solarMonth =Integer.parseInt(timeList[1].trim());
					li.solarDay = Integer.parseInt(timeList[2].trim());
					li.hour = Integer.parseInt(timeList[3].trim());
					li.minute = Integer.parseInt(timeList[4].trim());
				}
			}
			// The lunar key is parsed after the solar one. When both are valid, its hour and
			// minute replace the solar values.
			if(lunar.length()>5) {
				String[] timeList = lunar.split("#");
				if(timeList.length==5) {
					li.lunarYear = Integer.parseInt(timeList[0].trim());
					li.lunarMonth =Integer.parseInt(timeList[1].trim());
					li.lunarDay = Integer.parseInt(timeList[2].trim());
					li.hour = Integer.parseInt(timeList[3].trim());
					li.minute = Integer.parseInt(timeList[4].trim());
				}
			}
		}

		return items;
	}

	/**
	 * A new popup is built on each call and shown at the bottom centre, anchored to the first
	 * child of the content view.
	 */
	public final void showDatePopup() {
		datePopup = new DatePopup(UserCollectionListForm.this,moreClickListener);
		View rootView = ((ViewGroup)datePopup.activity.findViewById(android.R.id.content)).getChildAt(0);
		datePopup.pop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Rebuilds queryCondition from scratch and then reloads from offset 0. The date range applies
	 * only when both bounds are set and parsed. A name alone, a range alone or both produce the
	 * three clause forms. With no usable input the list is unfiltered.
	 */
	public final void runQuery() {
		Log.v("test", "query click");
		queryCondition = "";
		String input = nameEdit.getEditableText().toString();
		if(input == null) {
			refreshList();
			return;
		}
		String name = input.trim();

		long startTime;
		// A bound that is unset or fails to parse becomes 0L. That disables the date filter even
		// when the other bound is valid.
		if(startYear != 0) {
			SimpleDateFormat tsf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Day bounds are read in the device's zone, as save times are shown. The window runs
			// from 00:00:01 on the start day to 23:59:01 on the end day. Months here are 1-based,
			// matching the -1 applied before opening the picker.
			String text = startYear + "-" + startMonth + "-" + startDay + " " + 0 + ":" + 0 + ":01";
			try {
				startTime = tsf.parse(text).getTime();
			} catch (Exception e) {
				e.printStackTrace();
				startTime = 0L;
			}
		}else {
			startTime = 0L;
		}

		long endTime;
		if(endYear != 0) {
			SimpleDateFormat tsf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String text = endYear + "-" + endMonth + "-" + endDayOfMonth + " " + 23 + ":" + 59 + ":01";
			try {
				endTime = tsf.parse(text).getTime();
			} catch (Exception e) {
				e.printStackTrace();
				endTime = 0L;
			}
		}else {
			endTime = 0L;
		}

		// The name matches as a substring through LIKE. An input of a'b becomes "where user_name
		// like '%a''b%'".
		if(name.length()>0) {
			// Quote characters are doubled so the name stays inside the SQL literal
			String safeName = name.replace("'", "''");
			queryCondition = "where user_name like '%" + safeName + "%'";
			if(startTime!=0L && endTime!=0L) {
				queryCondition = queryCondition + " and user_save_time>=" + startTime + " and user_save_time <=" + endTime;
			}
		}else if(startTime!=0L && endTime!=0L) {
			queryCondition = "where user_save_time>=" + startTime + " and user_save_time <=" + endTime;
		}
		Log.v("test", "query " + queryCondition);
		refreshList();
	}

	/**
	 * Stores the chosen database name in preferences. It then reloads the first page, which also
	 * refreshes the database name label.
	 */
	public final void useLocalDb() {
		AppPrefs.saveSelectedDb(UserCollectionListForm.this, selectedDbName);
		loadFirstPage();
		userAdapter.notifyDataSetChanged();
	}

	/**
	 * Views are looked up before loadFirstPage, because it writes currentDbNameView. The adapter
	 * is created before it, because it calls setLoadMore.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_collection_list_form);

		// The cutoff is parsed in the device's zone. On failure createTimeFloor stays 0.
		SimpleDateFormat tsf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			createTimeFloor = tsf.parse("2016-07-31 00:00:00").getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}


		ImageView iv_back = findViewById(R.id.userlist_title_back_iv);
		ImageView iv_more = findViewById(R.id.userlist_title_more_iv);
		currentDbNameView = findViewById(R.id.user_collection_list_current_dbname_tv);
		queryLayout = findViewById(R.id.user_collection_query_ll);
		queryNoteView = findViewById(R.id.user_collection_query_note_tv);
		startTimeView = findViewById(R.id.user_collection_query_start_t_tv);
		endTimeView = findViewById(R.id.user_collection_query_end_t_tv);
		queryLayout.setVisibility(View.GONE);
		nameEdit = findViewById(R.id.user_collection_query_name_et);
		TextView queryGoTv = findViewById(R.id.user_collection_query_go_tv);
		ListView userListView = findViewById(R.id.userlist_userlist_lv);
		TextView useNoteTv = findViewById(R.id.user_collection_use_note_tv);
		TextView netCollectView = findViewById(R.id.user_collection_list_netc_btn_tv);
		TextView setStorageTv = findViewById(R.id.user_collection_set_cdb_tv);

		setStorageTv.setOnClickListener(new DbSetClickListener(this));
		netCollectView.setOnClickListener(new NetCollectClickListener(this));
		useNoteTv.setOnClickListener(new UseNoteClickListener(this));

		userAdapter = new UserListAdapter(this);
		// The adapter is attached even when the first page is empty, so rows of a database picked
		// later are shown; an empty list has no "more" footer.
		boolean ret = loadFirstPage();
		userListView.setAdapter(userAdapter);
		if(ret==true) {
			if(userItems.size()<1) {
				Toast.makeText(this, "无收藏", Toast.LENGTH_SHORT).show();
			}
		}else {
			userAdapter.setLoadMore(false);
			Toast.makeText(this, "暂无收藏数据", Toast.LENGTH_SHORT).show();
		}

		userListView.setOnItemLongClickListener(new ItemLongClickListener(UserCollectionListForm.this));
		userListView.setOnItemClickListener(new ItemClickListener(UserCollectionListForm.this));
		queryNoteView.setOnClickListener(new QueryNoteClickListener(UserCollectionListForm.this));
		iv_back.setOnClickListener(new BackClickListener(UserCollectionListForm.this));
		iv_more.setOnClickListener(new MoreClickListener(UserCollectionListForm.this));
		startTimeView.setOnClickListener(new StartDateClickListener(UserCollectionListForm.this));
		endTimeView.setOnClickListener(new EndDateClickListener(UserCollectionListForm.this));
		queryGoTv.setOnClickListener(new QueryClickListener(UserCollectionListForm.this));


		// Starts with no date bounds and empty inputs, whatever the query panel holds.
		resetDate();
		startTimeView.setText("");
		endTimeView.setText("");
		nameEdit.setText("");
	}

	/**
	 * Each time the screen returns, a set CollectState.listChanged flag triggers one redraw and is
	 * cleared. A result code of 10 is cleared and closes this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(CollectState.listChanged==1) {
			userAdapter.notifyDataSetChanged();
			CollectState.listChanged = 0;
		}
		if(AppState.resultCode==10) {
			AppState.resultCode = 0;
			finish();
		}
	}

	/**
	 * Stores the position so the confirm dialog acts on that row. The position must be a valid
	 * userItems index.
	 */
	public static void confirmDelete(UserCollectionListForm form, int position) {
		form.selectedIndex = position;
		UserCollectItem tmp = userItems.get(position);
		String note = "确定删除：" + tmp.name;
		new AlertDialog.Builder(form).setTitle("删除").setMessage(note)
		.setPositiveButton("确定", new DeleteOkListener(form))
		.setNegativeButton("取消", new DeleteCancelListener(form)).show();
	}

	/**
	 * The exported file is named from the current millisecond and made unique by FileHelper. The
	 * current database file is copied byte for byte, and the running byte count is printed after
	 * each chunk. Both streams are closed by try-with-resources. ok becomes true only when the
	 * whole copy finishes without an exception.
	 */
	public final void exportCollection() {

		long now = System.currentTimeMillis();
		String name = "" + now;

		FileHelper fileHelper = new FileHelper();
		String target = fileHelper.toUniquePath(fileHelper.baseDir + name + ".sqlite");

		String src = fileHelper.getDbPath(CollectDbHelper.currentDbName);

		boolean ok = false;
		try {
			File file_src = new File(src);
			if (file_src.exists()) {
				try (FileInputStream is = new FileInputStream(src); FileOutputStream os = new FileOutputStream(target)) {
					// Chunk size per read. Each read copies up to this many bytes, and the final
					// read may be shorter.
					byte[] buffer = new byte[1444];
					int length;
					int count = 0;
					while ((length = is.read(buffer)) != -1) {
						count += length;
						System.out.println(count);
						os.write(buffer, 0, length);
					}
				}
				ok = true;
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		}

		// A missing source or a failed copy is reported as a failure.
		String note_str = ok ? "收藏已经导出到文件:" + target : "收藏未能导出";
		new AlertDialog.Builder(this).setTitle(ok ? "导出成功" : "导出失败").setMessage(note_str)
		.setPositiveButton("确定", new ExportOkListener(this)).show();
	}

	/**
	 * Deletes by the row's id, not its position. The item is removed from userItems and the list
	 * redrawn only when the database reports at least one deleted row. The helper is closed on
	 * every path, and a toast reports the result.
	 */
	public final void deleteRecord(int index) {
		int id = userItems.get(index).id;
		boolean ok = false;

		CollectDbHelper helper = new CollectDbHelper(UserCollectionListForm.this);
		if(helper.open()==true) {
			String where = "id=" + id;
			int ret = -1;
			// ret stays -1 when there is no database or delete throws. Either case counts as a
			// failure.
			if(helper.database!=null) {
				try {
					ret =helper.database.delete(helper.tableName, where, null);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			if(ret<1) {
				helper.close();
				ok = false;
			}else {
				helper.close();
				ok = true;
			}
		}else {
			helper.close();
			ok = false;
		}

		String note;

		if(ok==false) {
			note  = "删除失败";
		}else {
			userItems.remove(index);
			userAdapter.notifyDataSetChanged();
			note = "删除成功";
		}
		Toast.makeText(UserCollectionListForm.this, note, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reloads from offset 0 with the current queryCondition. A false result means queryNextPage
	 * returned null, so userItems is already empty. In that case both checks switch the footer off
	 * and the "no matching records" toast is shown.
	 */
	public final void refreshList() {

		boolean ret = loadFirstPage();
		if(ret==true) {
			if(userItems.size()<1) {
				Toast.makeText(UserCollectionListForm.this, "无符合条件的收藏案例", Toast.LENGTH_SHORT).show();
				userAdapter.setLoadMore(false);
			}
		}else {
			int count = userItems.size();
			if(count<pageSize) {
				userAdapter.setLoadMore(false);
			}
			if(userItems.size()<1) {
				Toast.makeText(UserCollectionListForm.this, "无符合条件的收藏案例", Toast.LENGTH_SHORT).show();
				userAdapter.setLoadMore(false);
			}
		}
		userAdapter.notifyDataSetChanged();
	}

	// Entry points used by the listener classes
	public static void openDbPicker(UserCollectionListForm form) {
		form.showDbPicker();
	}

	public static void startQuery(UserCollectionListForm form) {
		form.runQuery();
	}

	public static void deleteRecordAt(UserCollectionListForm form, int position) {
		form.deleteRecord(position);
	}

	public static void startExport(UserCollectionListForm form) {
		form.exportCollection();
	}

	public static void uploadItemAt(UserCollectionListForm form, int position) {
		form.uploadItem(position);
	}

	public static void askExport(UserCollectionListForm form) {
		form.confirmExport();
	}

	public static void showItemActionsAt(UserCollectionListForm form, int position) {
		form.showItemActions(position);
	}

	public static void startCollectionOutput(UserCollectionListForm form) {
		form.openCollectionOutput();
	}

	public static void openDetailAt(UserCollectionListForm form, int position) {
		form.openDetail(position);
	}

	public static void startMoveForm(UserCollectionListForm form) {
		form.openMoveForm();
	}

	public static void startNetList(UserCollectionListForm form) {
		form.openNetList();
	}

	public static void applyLocalDb(UserCollectionListForm form) {
		form.useLocalDb();
	}

	public static void startLocalNotes(UserCollectionListForm form) {
		form.openLocalNotes();
	}

	public static void openDatePopup(UserCollectionListForm form) {
		form.showDatePopup();
	}

	/**
	 * Any failed upload request ends in the same failure toast.
	 */
	@Override
	public void onRequestFailed() {
		Toast.makeText(this, "网络收藏失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a two-entry menu for the pressed row. ItemActionListener receives that position.
	 */
	public final void showItemActions(int position) {
		String[] menuList = new String[] {"删除此例子","网络收藏"};
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setItems(menuList, new ItemActionListener(this, position));
		ab.show();
	}

	/**
	 * Passes the record through static CollectState fields, not Intent extras. They must all be
	 * set before BzShowForm starts.
	 */
	public final void openDetail(int position) {
		UserCollectItem tmp = userItems.get(position);

		CollectState.isSolarInput = tmp.isSolar;
		CollectState.name = tmp.name;
		String code = tmp.code;
		CollectState.sex = tmp.gender;
		CollectState.useTrueSolarTime = tmp.useTrueSolarTime;
		CollectState.location = tmp.location;
		CollectState.birthPlace = tmp.birthPlace;
		CollectState.useLongitude = tmp.useLongitude;
		CollectState.longitude = tmp.longitude;

		CollectState.solarYear = tmp.solarYear;
		CollectState.solarMonth = tmp.solarMonth;
		CollectState.solarDay = tmp.solarDay;

		CollectState.lunarYear = tmp.lunarYear;
		CollectState.lunarMonth = tmp.lunarMonth;
		CollectState.lunarDay = tmp.lunarDay;

		// An hour of -1 marks an unknown birth hour.
		CollectState.hour = tmp.hour;
		CollectState.hourUnknown = false;
		if(CollectState.hour==-1) {
			CollectState.hourUnknown = true;
		}
		CollectState.minute = tmp.minute;

		CollectState.isLeapMonth = tmp.isLeap;
		CollectState.daylightSaving = tmp.daylightSaving;
		CollectState.lateZiHour = tmp.lateZiHour;
		// Marks the record as a local collection entry rather than one fetched from the network
		// list.
		CollectState.isCollected = true;
		CollectState.fromCloud = false;
		CollectState.recordType = tmp.recordType;

		CollectState.collectionIndex = position;

		startActivity(new Intent(UserCollectionListForm.this, BzShowForm.class));
	}

	/**
	 * The user must pass both login checks. A null payload from NetApi.packCollectData stops with
	 * an error toast. Otherwise the request is posted with a progress text.
	 */
	public final void uploadItem(int position) {
		if(CommonUtil.isLoggedIn(this)==false) {
			Toast.makeText(this, "网络收藏需要先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		if(LoginChecker.checkLogin(this)==false) {
			return;
		}
		UserCollectItem tmp = userItems.get(position);
		String data = tmp.toUploadData();
		String url = NetApi.collectUploadUrl();
		String payload = NetApi.packCollectData(tmp.name, data);
		String sign = NetApi.packCollectData(tmp.name, data);
		if(payload == null) {
			Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
			return;
		}
		postRequest(url, payload, sign, "正在提交...");
	}

	/**
	 * A new LoginChecker is created on each call.
	 */
	public boolean isVip() {
		return new LoginChecker().isVipUser(this);
	}

	/**
	 * Zeros mean "no bound chosen" in runQuery and in the date pickers. The now fields are seeded
	 * from the current time, with a 0-based month.
	 */
	public final void resetDate() {
		startYear = 0;
		startMonth = 0;
		startDay = 0;
		endYear = 0;
		endMonth = 0;
		endDayOfMonth = 0;

		Time t = new Time();
		t.setToNow();
		nowYear = t.year;
		nowMonth = t.month;
		endDay = t.monthDay;
	}

	/**
	 * Only the visible inputs are cleared. The stored date fields are left as they are.
	 */
	public final void clearQueryInputs() {
		startTimeView.setText("");
		endTimeView.setText("");
		nameEdit.setText("");
	}

	/**
	 * Returns false only when queryNextPage returns null. The label is updated even then. loadMore
	 * is set true and then turned off again for a short page. With 12 rows, one page of 12 is read
	 * and the footer is hidden.
	 */
	public final boolean loadFirstPage() {
		pageIndex = 0;
		// The old items are cleared on every path, so a query or database with no rows leaves the
		// list empty, and the first page is read from offset 0.
		userItems.clear();
		ArrayList<UserCollectItem> items = queryNextPage();
		currentDbNameView.setText(CollectDbHelper.currentDbName);
		if(items!=null) {
			userAdapter.setLoadMore(true);
			userItems.addAll(items);
			int count = items.size();
			if(count<pageSize) {
				userAdapter.setLoadMore(false);
			}
			return true;
		}
		return false;
	}

	/**
	 * Export starts only after the user confirms in this dialog.
	 */
	public final void confirmExport() {
		new AlertDialog.Builder(this).setTitle("收藏导出")
		.setMessage("将手机案例导出到手机存储卡的bz目录下\n\n确定导出吗？")
		.setPositiveButton("确定", new ExportConfirmListener(this))
		.setNegativeButton("取消", null).show();
	}

	public final void notifyListChanged(){
		userAdapter.notifyDataSetChanged();
	}

	/**
	 * Empties the static list so the items do not outlive the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		userItems.clear();
	}

	/**
	 * When an end date is set, the picker opens on it. The stored 1-based month is turned back to
	 * 0-based, so endMonth 3 opens month index 2. This overwrites the shared now fields, so the
	 * other picker, if its own date is unset, opens on this date too.
	 */
	public void showEndDatePicker() {
		if(endYear!=0) {
			nowYear = endYear;
			nowMonth = endMonth-1;
			endDay = endDayOfMonth;
		}
		DatePickerDialog dpd = new DatePickerDialog(this, new EndDatePickedListener(this), nowYear, nowMonth, endDay);
		dpd.show();
	}

	/**
	 * Same as showEndDatePicker, but it seeds from the start bound and reports through
	 * StartDatePickedListener.
	 */
	public void showStartDatePicker() {
		if(startYear!=0) {
			nowYear = startYear;
			nowMonth = startMonth-1;
			endDay = startDay;
		}
		DatePickerDialog dpd = new DatePickerDialog(this, new StartDatePickedListener(this), nowYear, nowMonth, endDay);
		dpd.show();
	}

	public final void openCollectionOutput(){
		startActivity(new Intent(UserCollectionListForm.this, CollectionOutput.class));
	}

	/**
	 * Rebuilds localDbList on each call. The list is cleared and refilled in place, so
	 * DbPickerAdapter and positions from DbItemClickListener refer to the same entries.
	 */
	public final void showDbPicker() {
		CollectDbQuery cq = new CollectDbQuery();
		localDbList.clear();
		localDbList.addAll(cq.listDbs());

		DbPickerAdapter adapter = new DbPickerAdapter(localDbList,UserCollectionListForm.this);

		LayoutInflater layoutInflater = getLayoutInflater();
		View pickerView = layoutInflater.inflate(R.layout.time_select_list, null);
		ListView listView = pickerView.findViewById(R.id.lv_time_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DbItemClickListener(this));

		new AlertDialog.Builder(this).setTitle("本地收藏库").setView(pickerView)
		.setNegativeButton("取消", null).show();
	}

	public final void openMoveForm() { startActivity(new Intent(UserCollectionListForm.this, CollectionMove.class)); }

	/**
	 * Returns silently when either login check fails.
	 */
	public final void openNetList(){
		if(CommonUtil.isLoggedIn(this)==false){return;}
		if(LoginChecker.checkLogin(this)==false){ return;}

		startActivity(new Intent(UserCollectionListForm.this, UserNetCollectionListForm.class));
	}

	/**
	 * ArticleMode.currentKey is set before NoteForm starts, so that screen opens the
	 * local-collection notes.
	 */
	public final void openLocalNotes() {
		ArticleMode.currentKey = "collection_local";
		startActivity(new Intent(UserCollectionListForm.this, NoteForm.class));
	}

	/**
	 * Holds a reference to the list passed in, which is localDbList itself. Each getView inflates
	 * a new row and ignores the recycled view.
	 */
	public class DbPickerAdapter extends BaseAdapter{

		public ArrayList<DbEntry> items = null;
		public Activity con = null;

		public DbPickerAdapter(ArrayList<DbEntry> items, Activity con) {
			this.items = items;
			this.con = con;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(int position, View convert, ViewGroup parent) {
			View convertView;
			LayoutInflater factory = con.getLayoutInflater();
			convertView = factory.inflate(R.layout.c_db_list_item, null);
			TextView nameView = convertView.findViewById(R.id.c_db_list_db_name_tv);
			TextView timeView = convertView.findViewById(R.id.c_db_list_db_time_tv);

			String dbName = items.get(position).name;
			// Matched by exact name against CollectDbHelper.currentDbName to tag the database in
			// use.
			if(dbName.equals(CollectDbHelper.currentDbName)) {
				dbName = dbName + " (当前库)";
			}
			nameView.setText(dbName);
			long createTime = items.get(position).createTime;
			// A stored time of 10 or less counts as absent, and the entry's fallbackTime is used
			// instead.
			if(createTime<=10) {
				createTime = items.get(position).fallbackTime;
			}

			String createText;
			// Only times after createTimeFloor are formatted in full. Earlier ones show a generic
			// label.
			if(createTime>createTimeFloor) {
				Date date = new Date(createTime);
				SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
				String time = timeFormat.format(date);
				createText = "创建于: " + time;
			}else {
				createText = "创建于: 过去";
			}
			timeView.setText(createText);
			return convertView;
		}
	}

	/**
	 * getCount adds one extra position while loadMore is set. getView draws every position inside
	 * userItems as a record and any other position as the footer. Rows are inflated fresh on each
	 * call.
	 */
	class UserListAdapter extends BaseAdapter{

		public boolean loadMore = true;
		public Activity activity = null;

		@Override
		public View getView(int position, View convert, ViewGroup parent) {
			if(position<UserCollectionListForm.userItems.size()) {
				LayoutInflater factory = activity.getLayoutInflater();
				View convertView = factory.inflate(R.layout.user_list_item, null);

				TextView nameTv = convertView.findViewById(R.id.user_list_item_name_iv);
				TextView timeTv = convertView.findViewById(R.id.user_list_item_inputtime_iv);
				TextView collectTv = convertView.findViewById(R.id.user_list_item_collecttime_iv);
				TextView noteTv = convertView.findViewById(R.id.user_list_item_analysize_tv);


				// Gender 1 gets one label, and every other value gets the other.
				String sex = "男";
				UserCollectItem li = UserCollectionListForm.userItems.get(position);
				if(li.gender==1) {
					sex = "男";
				}else {
					sex = "女";
				}

				String name = li.name;
				// The location is added only when it is non-empty, so the text reads
				// "name(sex,location)" or "name(sex)".
				if(li.location.length()>0) {
					name = name + "(" + sex + "," + li.location;
				}else {
					name = name + "(" + sex;
				}
				name = name + ")";

				String collectTime = "收藏时间:" + li.collectTime;

				// Minutes are not zero-padded, so 8 and 5 show as "8:5". A negative hour shows the
				// unknown-hour text instead.
				String hour_minute = ""+li.hour+":"+li.minute;
				if(li.hour<0) {
					hour_minute = "，时辰不详";
				}

				String time = "";
				if(li.isSolar==true) {
					time = new StringBuilder("阳历:").append(li.solarYear).append("年").append(li.solarMonth)
							.append("月").append(li.solarDay).append("日 ").append(hour_minute).toString();
				}else {
					// Leap-month lunar dates get an extra marker before the month.
					if(li.isLeap==true) {
						time = new StringBuilder("农历:").append(li.lunarYear).append("年润")
								.append(li.lunarMonth).append("月").append(li.lunarDay)
								.append("日 ").append(hour_minute).toString();
					}else {
						time = new StringBuilder("农历:").append(li.lunarYear).append("年").append(li.lunarMonth)
								.append("月").append(li.lunarDay).append("日 ").append(hour_minute).toString();
					}
				}
				time = time + " " + li.displayInfo;

				String note = li.note;
				// A note longer than 20 characters is cut to its first 18 plus "...". A
				// 25-character note shows 18 characters and the dots.
				if(note.length()>20) note = note.substring(0,18) + "...";

				nameTv.setText(name);
				timeTv.setText(time);
				collectTv.setText(collectTime);
				noteTv.setText(note);
				return convertView;
			}
			return UserCollectionListForm.createMoreFooter(UserCollectionListForm.this);
		}

		public UserListAdapter(Activity a) {
			activity = a;
		}

		/**
		 * Records whether the footer position is counted. The log message is the same for both
		 * values.
		 */
		public void setLoadMore(boolean more){
			Log.v("test", "setMore false");
			loadMore = more;
		}

		@Override
		public int getCount() {
			ArrayList<UserCollectItem> items = UserCollectionListForm.userItems;
			if(items==null) {
				return 0;
			}
			int ret = items.size();
			// The extra position is where getView returns the footer.
			if(loadMore==true) {
				return ret+1;
			}
			return ret;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}
	}

}
