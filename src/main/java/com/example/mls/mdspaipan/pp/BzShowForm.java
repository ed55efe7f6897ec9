/*
 * Shows one computed chart in an Android activity, using a tradition layout for display types 0 to
 * 2 and an analysis layout for type 3, all driven by the static CollectState input and the
 * AppPrefs settings. onCreate inflates the layout that CollectState.showType selects, binds its
 * views, shows a loading animation and starts a LoadThread. loadChart runs computeChart and posts
 * a success or failure code to the handler; on success onChartLoaded fills the views and writes
 * one history row. In the analysis layout the user drills down from luck to flow year, month, day
 * and time: each click handler refills the lists behind the lower grids in place, clears the lower
 * labels and moves a single selection flag. changeShowType moves between display types and reuses
 * an inflated view when one is cached.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.common.util.helper.CommonHelper;
import core.bazi.app.base.CollectPopup;
import core.bazi.app.base.chart.BackClickListener;
import core.bazi.app.base.chart.BzData;
import core.bazi.app.base.chart.BzDay;
import core.bazi.app.base.chart.BzFlowMonth;
import core.bazi.app.base.chart.BzFlowTime;
import core.bazi.app.base.chart.BzFlowYear;
import core.bazi.app.base.chart.BzLuck;
import core.bazi.app.base.chart.CalendarConverter;
import core.bazi.app.base.chart.CollectPopupClickListener;
import core.bazi.app.base.chart.CollectionClickListener;
import core.bazi.app.base.chart.CsClickListener;
import core.bazi.app.base.chart.DayGanShenShaClickListener;
import core.bazi.app.base.chart.FlowDayAdapter;
import core.bazi.app.base.chart.FlowDayItemClickListener;
import core.bazi.app.base.chart.FlowMonthAdapter;
import core.bazi.app.base.chart.FlowMonthItemClickListener;
import core.bazi.app.base.chart.FlowTimeAdapter;
import core.bazi.app.base.chart.FlowTimeItemClickListener;
import core.bazi.app.base.chart.FlowYearAdapter;
import core.bazi.app.base.chart.FlowYearItemClickListener;
import core.bazi.app.base.chart.FullLuckAdapter;
import core.bazi.app.base.chart.FxNoteClickListener;
import core.bazi.app.base.chart.FxNoteSecondClickListener;
import core.bazi.app.base.chart.GanZhiUtil;
import core.bazi.app.base.chart.JieQiClickListener;
import core.bazi.app.base.chart.LoadThread;
import core.bazi.app.base.chart.LongitudeTimeCalculator;
import core.bazi.app.base.chart.LuckAdapter;
import core.bazi.app.base.chart.LuckItemClickListener;
import core.bazi.app.base.chart.LuckShiShenClickListener;
import core.bazi.app.base.chart.MingGongNoteClickListener;
import core.bazi.app.base.chart.MoreClickListener;
import core.bazi.app.base.chart.NoteCopyClickListener;
import core.bazi.app.base.chart.NoteJpClickListener;
import core.bazi.app.base.chart.QyTypeSetClickListener;
import core.bazi.app.base.chart.RechartConfirmListener;
import core.bazi.app.base.chart.RenYuanCalculator;
import core.bazi.app.base.chart.RenYuanNoteClickListener;
import core.bazi.app.base.chart.ShareCaseConfirmListener;
import core.bazi.app.base.chart.SharePopup;
import core.bazi.app.base.chart.SharePopupClickListener;
import core.bazi.app.base.chart.ShiErGongClickListener;
import core.bazi.app.base.chart.ShowNoteClickListener;
import core.bazi.app.base.chart.SimpleDate;
import core.bazi.app.base.chart.SmallLuckAdapter;
import core.bazi.app.base.chart.SmallLuckClickListener;
import core.bazi.app.base.chart.SwitchToAnalysisClickListener;
import core.bazi.app.base.chart.SwitchToTraditionClickListener;
import core.bazi.app.base.chart.TitleBackClickListener;
import core.bazi.app.base.chart.TitleCutImageClickListener;
import core.bazi.app.base.chart.TrueSolarTimeCalculator;
import core.bazi.app.base.chart.ViewModeSelectListener;
import core.bazi.app.base.chart.WuXingCount;
import core.bazi.app.base.chart.WuXingCounter;
import core.bazi.app.base.chart.YearGanSegClickListener;
import core.bazi.app.base.chart.YearShiShenClickListener;
import core.bazi.app.base.chart.ZiWeiClickListener;
import core.bazi.app.base.data.CollectState;
import app.paipan.common.core.forms.UserCollectItem;
import core.bazi.app.base.flow.AnalysisState;
import core.bazi.app.base.flow.BzGlobals;
import core.bazi.app.base.flow.FlowRelationHelper;
import core.bazi.app.base.store.AppPrefs;
import core.bazi.app.base.store.CloudCollectionCache;
import core.bazi.app.base.store.CollectFlag;
import app.paipan.common.core.util.FileHelper;
import core.bazi.app.base.store.LoginChecker;
import core.bazi.app.base.store.NetworkUtil;
import core.bazi.app.base.store.NoteDbHelper;
import core.bazi.app.base.store.NoteEditState;
import core.bazi.app.base.time.AnalysisTimeCache;
import core.util.common.launch.ActivityStarter;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.ArticInput;
import com.example.mls.mdspaipan.Us.EditableUserNote;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;
import com.example.mls.mdspaipan.cg.CgShowView;
import com.example.mls.mdspaipan.cs.AnalysizeTimeNote;
import com.example.mls.mdspaipan.liunian.ShiErGongView;
import com.example.mls.mdspaipan.liunian.SimpleAnalysizeView;
import com.example.mls.mdspaipan.zw.ZwView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Fields are public and are changed by the static helpers below, which receive the form as an
 * argument. View fields are null until the matching init method binds them, and that binding must
 * follow setContentView for the layout that holds those ids.
 */
public class BzShowForm extends Activity {

	public TextView nameText;
	public TextView nameNoteText;
	public TextView locationText;
	public SharePopup sharePopup;
	public CollectPopup collectPopup;
	public TextView smallLuckNoteText;
	public GridView smallLuckGrid;
	public LinearLayout smallWholeLuckLayout;
	/**
	 * Created during field initialization, so the handler is bound to the looper of the thread
	 * that constructs the activity. Codes posted by loadChart are handled on that looper.
	 */
	public LoadHandler handler = new LoadHandler(this);
	public TextView sexText = null;
	public RelativeLayout loadingLayout = null;
	public ImageView loadingImage = null;
	public ImageView collectionIcon = null;
	public TextView cutImageText = null;
	public TextView showNoteText = null;
	public RelativeLayout titleLayout = null;
	public RelativeLayout simpleTitleLayout = null;
	public LinearLayout shenShaLayout = null;
	public TextView yearNaYinText = null;
	public TextView monthNaYinText = null;
	public TextView dayNaYinText = null;
	public TextView timeNaYinText = null;
	public TextView yearShiShenText = null;
	public TextView yearGanText = null;
	public TextView yearZhiText = null;
	public TextView yearCang0Text = null;
	public TextView yearCang1Text = null;
	public TextView yearCang2Text = null;
	public TextView monthShiShenText = null;
	public TextView monthGanText = null;
	public TextView monthZhiText = null;
	public TextView monthCang0Text = null;
	public TextView monthCang1Text = null;
	public TextView monthCang2Text = null;
	public TextView dayShiShenText = null;
	public TextView dayGanText = null;
	public TextView dayZhiText = null;
	public TextView dayCang0Text = null;
	public TextView dayCang1Text = null;
	public TextView dayCang2Text = null;
	public TextView timeShiShenText = null;
	public TextView timeGanText = null;
	public TextView timeZhiText = null;
	public TextView timeCang0Text = null;
	public TextView timeCang1Text = null;
	public TextView timeCang2Text = null;
	public LinearLayout cangGanLayout = null;
	public LinearLayout bzLayout = null;
	public LinearLayout ssLayout = null;
	public TextView yearGanSsText = null;
	public TextView monthGanSsText = null;
	public TextView dayGanSsText = null;
	public TextView timeGanSsText = null;
	public TextView yearZhiSsText = null;
	public TextView monthZhiSsText = null;
	public TextView dayZhiSsText = null;
	public TextView timeZhiSsText = null;
	public TextView sexSsText = null;
	public TextView kongWangSsText = null;
	public TextView lateZiSsText = null;
	public TextView kongWangText = null;
	public TextView lateZiText = null;
	public TextView solarBirthText = null;
	public TextView lunarBirthText = null;
	public TextView jieQiBirthText = null;
	public TextView trueSolarText = null;
	public LinearLayout trueSolarLayout = null;
	public TextView yearZsText = null;
	public TextView monthZsText = null;
	public TextView dayZsText = null;
	public TextView timeZsText = null;
	public LinearLayout mingGongLayout = null;
	public TextView yearShenShaText = null;
	public TextView monthShenShaText = null;
	public TextView dayShenShaText = null;
	public TextView timeShenShaText = null;
	public TextView startLuckText = null;
	public TextView changeLuckText = null;
	public TextView currentLuckNameText = null;
	public TextView currentLuckNoteText = null;
	public TextView qyTypeSetText = null;
	public LinearLayout luckNoteLayout = null;
	public LinearLayout luckNoteSepLayout = null;
	public GridView luckNameGrid = null;
	public TextView flowLuckGanText = null;
	public TextView flowLuckZhiText = null;
	public TextView flowYearGanText = null;
	public TextView flowYearZhiText = null;
	public TextView flowMonthGanText = null;
	public TextView flowMonthZhiText = null;
	public TextView flowDayGanText = null;
	public TextView flowDayZhiText = null;
	public TextView flowTimeGanText = null;
	public TextView flowTimeZhiText = null;
	public TextView currentFlowLuckNoteText = null;
	public TextView currentFlowYearNoteText = null;
	public TextView currentFlowMonthNoteText = null;
	public TextView currentFlowDayNoteText = null;
	public LinearLayout currentFlowYearNoteLayout = null;
	public LinearLayout currentFlowMonthNoteLayout = null;
	public LinearLayout currentFlowDayNoteLayout = null;
	public LinearLayout bothDayJieQiLayout = null;
	public TextView bothDayJieQiText = null;
	public TextView jieQiBtnText = null;
	/**
	 * Open state of the solar-term detail block. toggleJieQi flips it together with the block's
	 * visibility and the button text. initTraditionViews hides the block, which matches the
	 * starting value false.
	 */
	public boolean isJieQiShown = false;
	public TextView luckGanShiShenText = null;
	public TextView liuYearGanShiShenText = null;
	public TextView liuMonthGanShiShenText = null;
	public TextView liuDayGanShiShenText = null;
	public TextView liuTimeGanShiShenText = null;
	/**
	 * Chart built by computeChart. It is null until computeChart has run, and almost every fill,
	 * show and select method reads it without a check, so those methods must run after a
	 * successful load.
	 */
	public BzData currentBzData = null;
	public TextView liuLuckNoteText = null;
	public TextView liuYearNoteText = null;
	public TextView liuMonthNoteText = null;
	public TextView liuDayNoteText = null;
	/**
	 * Shared by showFlowLuck, showFlowYear, showFlowMonth and showFlowDay. Each call resets the
	 * natal pillars, writes its own level and blanks the levels below it. The note for a level
	 * therefore combines the levels above it that earlier calls set.
	 */
	public FlowRelationHelper flowHelper = new FlowRelationHelper();
	public LinearLayout flowLuckLayout = null;
	public LinearLayout flowYearLayout = null;
	public LinearLayout flowMonthLayout = null;
	public LinearLayout flowDayLayout = null;
	public LinearLayout flowTimeLayout = null;
	public TextView mingGongText = null;
	public TextView mingGongNoteText = null;
	public TextView shenGongText = null;
	public TextView taiYuanText = null;
	public TextView renYuanText = null;
	public TextView renYuanNoteText = null;
	public LinearLayout fxLayout = null;
	public TextView fxNoteText = null;
	public TextView fxNoteSecondText = null;
	/**
	 * Open state of fxLayout. toggleAnalysis flips it, and initFxViews hides the layout, which
	 * matches false.
	 */
	public boolean isFxShown = false;
	/**
	 * Open state of smallWholeLuckLayout. toggleSmallLuck flips it, and initTraditionViews hides
	 * the panel, which matches false.
	 */
	public boolean isSmallLuckShown = false;
	public GridView flowYearGrid = null;
	/**
	 * Built by fillAnalysisData over yearList. selectFlowYear notifies it without a null check, so
	 * it has to exist before any flow year is selected.
	 */
	public FlowYearAdapter flowYearAdapter = null;
	public GridView flowMonthGrid = null;
	public FlowMonthAdapter flowMonthAdapter = null;
	public GridView flowDayGrid = null;
	public FlowDayAdapter flowDayAdapter = null;
	public GridView flowTimeGrid = null;
	public FlowTimeAdapter flowTimeAdapter = null;
	/**
	 * Four item labels for the dialog in showViewModeDialog. AlertDialog passes the chosen item
	 * index to ViewModeSelectListener.
	 */
	public String[] viewModeNames = { "\u4f20\u7edf", "\u5168\u5c4f", "\u7cbe\u7b80", "\u5206\u6790" };
	/**
	 * Birth time used to build BzData, written by computeChart. It is either adjusted to true
	 * solar time or copied from the input. The month is 1-based in both paths: the adjusted path
	 * adds 1 to Calendar.MONTH. The hour is forced to 1 when the hour is unknown.
	 */
	public int adjustedYear = 0;
	public int adjustedMonth = 0;
	public int adjustedDay = 0;
	public int adjustedHour = 0;
	public int adjustedMinute = 0;
	/**
	 * Longitude text taken from the first matching city record. It is set only in the location
	 * branch of computeChart. When nothing matches it stays empty, and fillTraditionData then
	 * leaves out the longitude line.
	 */
	public String eastLongitude = "";
	public FullLuckAdapter fullLuckAdapter = null;
	/**
	 * Written only by the non-simple luck-age branches of the fill methods. copyBzToClipboard
	 * appends it, and gets an empty string when a simple luck-age type was in effect.
	 */
	public String jiaoYunText = "";// 交运
	/**
	 * Stem chosen in fillTraditionData from the birth solar term and the day index, either by
	 * RenYuanCalculator or by the inline tables. It is empty when the setting names no known
	 * table.
	 */
	public String renYuanGan = "";
	public LuckAdapter luckAdapter = null;
	/**
	 * Current drill-down selection at each level. A click handler replaces its own level and
	 * leaves the levels above it unchanged.
	 */
	public BzDay currentBzFlowDay = null;
	public BzLuck currentBzLuck = null;
	public BzFlowYear currentBzFlowYear = null;
	public BzFlowMonth currentBzFlowMonth = null;
	/**
	 * Backing lists for the year, month, day and time grids. Handlers refill each one with clear
	 * and addAll and then notify the adapter, so the list object passed to the adapter's
	 * constructor is kept throughout.
	 */
	public List<BzFlowYear> yearList = new ArrayList<>();
	public List<BzFlowMonth> monthList = new ArrayList<>();
	public List<BzDay> dayList = new ArrayList<>();
	public List<BzFlowTime> timeList = new ArrayList<>();
	/**
	 * Cached inflated layouts. changeShowType and showAnalysisView reuse a cached one with
	 * setContentView instead of inflating again, and a reused layout keeps the data already filled
	 * into it.
	 */
	public View traditionView = null;
	public View analysisView = null;
	/**
	 * Collected record used by the collect popup and by the article share. It is resolved from the
	 * cloud cache or from the local list through CollectState.collectionIndex.
	 */
	public UserCollectItem collectItem = null;
	public View.OnClickListener onShareClick = new SharePopupClickListener(this);
	public View.OnClickListener onCollectClick = new CollectPopupClickListener(this);
	/**
	 * Per-instance guards that let getResources write the system font scale at most once and read
	 * the saved scale at most once for each activity instance.
	 */
	public int fontScaleSaveCount = 0;
	public int fontScaleLoadCount = 0;
	/**
	 * Saved font scale read by getResources. The value 0 means nothing was saved, because 0.0 is
	 * the default passed to getFloat.
	 */
	public float fontScale = 1.0F;

	/**
	 * Static forwarders like this one let code that holds only the form reach its instance
	 * methods.
	 */
	public static void finishForm(BzShowForm form) {
		form.finish();
	}

	public static void showCollectPopup(BzShowForm form) {
		form.openCollectPopup();
	}

	/**
	 * Selects the flow year at position in currentBzLuck.flowYears, rebuilds the month list, shows
	 * the year and clears the month, day and time labels. Example: firstYear 2010 and position 4
	 * give BzGlobals.flowYear 2014; with CollectState.lunarYear 1990 the age is 2014 - 1990 + 1 =
	 * 25. An empty flowYears or a null entry only writes a log.
	 */
	public static void onFlowYearClick(BzShowForm form, int position) {
		BzLuck luck = form.currentBzLuck;
		if (luck != null) {
			String message;
			if (luck.flowYears.size() < 1) {
				message = "currentBzLuck.flowYearJzList.size()<1";
			} else {
				BzFlowYear newYear = form.currentBzLuck.flowYears.get(position);
				// The month-and-below detail is hidden first. The lines that follow reopen the
				// year level and its month grid, while the month, day and time rows stay gone
				// because no month has been chosen yet.
				form.hideMonthAndBelow();
				form.currentFlowYearNoteLayout.setVisibility(View.VISIBLE);
				form.flowMonthGrid.setVisibility(View.VISIBLE);
				form.flowLuckLayout.setVisibility(View.VISIBLE);
				form.flowYearLayout.setVisibility(View.VISIBLE);
				form.flowMonthLayout.setVisibility(View.GONE);
				form.flowDayLayout.setVisibility(View.GONE);
				form.flowTimeLayout.setVisibility(View.GONE);
				if (newYear != null) {
					BzGlobals.flowYear = form.currentBzLuck.firstYear + position;
					BzGlobals.age = BzGlobals.flowYear - CollectState.lunarYear + 1;// 虚岁为实岁加1
					BzGlobals.flowYearName = newYear.ganZhi;
					// initMonths has to run before months is copied, because the copy takes
					// whatever the year holds at that moment.
					newYear.initMonths();
					form.monthList.clear();
					form.monthList.addAll(newYear.months);
					form.currentBzFlowYear = newYear;
					// The adapter is null until fillAnalysisData builds it, and the notify is
					// skipped in that case.
					BaseAdapter adapter = form.flowMonthAdapter;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					form.showFlowYear(form.currentBzFlowYear.ganZhi);
					form.clearFlowMonthAndBelow();
					// Selection runs last, so the highlighted cell matches the year whose months
					// were just loaded.
					form.selectFlowYear(position);
					return;
				}
				message = "newYear == null";
			}
			Log.v("test", message);
		}
	}

	/**
	 * Selects the month at position in the current flow year, loads its days and shows the month.
	 * When initDays succeeds, dayList and currentBzFlowMonth switch to the new month. Otherwise
	 * both keep their previous contents and a log line is written.
	 */
	public static void onFlowMonthClick(BzShowForm form, int position) {
		BzFlowYear flowYear = form.currentBzFlowYear;
		if (flowYear != null) {
			String message;
			if (flowYear.months.size() < 1) {
				message = "currentBzFlowYear.monthList.size() <1";
			} else {
				// Opens the month detail and the day grid, and closes the day detail and the time
				// grid, because no day has been picked for the new month yet.
				form.currentFlowMonthNoteLayout.setVisibility(View.VISIBLE);
				form.flowDayGrid.setVisibility(View.VISIBLE);
				form.currentFlowDayNoteLayout.setVisibility(View.GONE);
				form.flowTimeGrid.setVisibility(View.GONE);
				form.flowLuckLayout.setVisibility(View.VISIBLE);
				form.flowYearLayout.setVisibility(View.VISIBLE);
				form.flowMonthLayout.setVisibility(View.VISIBLE);
				form.flowDayLayout.setVisibility(View.GONE);
				form.flowTimeLayout.setVisibility(View.GONE);
				BzFlowMonth newMonth = form.currentBzFlowYear.months.get(position);
				if (newMonth != null) {
					if (newMonth.initDays(form.currentBzFlowYear)) {
						form.dayList.clear();
						form.dayList.addAll(newMonth.days);
						form.currentBzFlowMonth = newMonth;
					} else {
						Log.v("test", "newMonth.initMonthDayList(currentBzFlowYear) fall");
					}
					BaseAdapter adapter = form.flowDayAdapter;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					// showFlowMonth blanks flowHelper's day fields and clearFlowDayAndTime blanks
					// the lower labels, so no day or time from the previous month stays visible.
					form.showFlowMonth(form.currentBzFlowMonth.ganZhi);
					form.clearFlowDayAndTime();
					form.selectFlowMonth(position);
					return;
				}
				message = "newMonth == null";
			}
			Log.v("test", message);
		}
	}

	/**
	 * Flips isJieQiShown, the block visibility and the button label together, so the three always
	 * change as one.
	 */
	public static void toggleJieQi(BzShowForm form) {
		if (form.isJieQiShown) {
			form.bothDayJieQiLayout.setVisibility(View.GONE);
			form.isJieQiShown = false;
			form.jieQiBtnText.setText("[\u8282\u6c14]");
		} else {
			form.bothDayJieQiLayout.setVisibility(View.VISIBLE);
			form.isJieQiShown = true;
			form.jieQiBtnText.setText("[\u6536\u8d77]");
		}
	}

	/**
	 * The dialog opens only when checkAccess returns true; otherwise the call has no effect.
	 */
	public static void showViewModeDialog(BzShowForm form) {
		if (form.checkAccess()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(form);
			builder.setItems(form.viewModeNames, new ViewModeSelectListener(form));
			builder.show();
		}
	}

	/**
	 * Runs computeChart on the calling thread, then posts 1000111 on success or 1000222 on
	 * failure. LoadHandler maps these codes to onChartLoaded and onDataError on its own looper.
	 */
	public static void loadChart(BzShowForm form) {
		form.handler.sendEmptyMessage(form.computeChart() ? 1000111 : 1000222);
	}

	/**
	 * Hides the loading overlay and fills the layout that matches CollectState.showType. It then
	 * records one history row per process, guarded by the static NoteDbHelper.historySaved.
	 */
	public static void onChartLoaded(BzShowForm form) {
		form.hideLoading();
		int showType = CollectState.showType;
		// Types 0, 1 and 2 share the tradition fill, and types 1 and 2 then hide parts of it. Any
		// other value, 3 included, takes the analysis fill.
		if (showType != 0 && showType != 1 && showType != 2) {
			form.fillAnalysisData();
		} else {
			form.fillTraditionData();
			if (CollectState.showType == 1) {
				form.applyFullScreenMode();
			}
			if (CollectState.showType == 2) {
				form.applySimpleMode();
			}
		}
		// 记录排盘历史，只记录一次
		if (!NoteDbHelper.historySaved) {
			// The row holds the name, the location, the pillar text and parameter text from
			// CollectState, and the current time in milliseconds.
			NoteDbHelper dbHelper = new NoteDbHelper();
			String name = CollectState.name;
			String location = CollectState.location;
			if (dbHelper.open()) {
				String bz = CollectState.getBzText();
				String param = CollectState.getParamText();
				ContentValues values = new ContentValues();
				values.put("h_name", name);
				values.put("h_location", location);
				values.put("h_bz", bz);
				values.put("h_param", param);
				values.put("h_time", Long.valueOf(System.currentTimeMillis()));
				String table = dbHelper.tableName;
				SQLiteDatabase db = dbHelper.db;
				if (db != null) {
					// Insert errors are printed and swallowed, so a failed history write does not
					// stop the chart from showing.
					try {
						db.insert(table, null, values);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Closed whenever open() reported success, including after an insert failure.
				dbHelper.db.close();
			}
			// Set after the attempt whether or not open or the insert succeeded, so a failed write
			// is not tried again in this process.
			NoteDbHelper.historySaved = true;
		}
	}

	/**
	 * fxLayout is bound only by initFxViews, and only fillTraditionData calls that method. Before
	 * that fill, and in the analysis layout, the toggle does nothing. checkAccess must also pass.
	 */
	public static void toggleAnalysis(BzShowForm form) {
		if (form.fxLayout != null && form.checkAccess()) {
			if (!form.isFxShown) {
				form.fxLayout.setVisibility(View.VISIBLE);
				form.isFxShown = true;
				form.fxNoteText.setText("[\u6536\u8d77]");
			} else {
				form.fxLayout.setVisibility(View.GONE);
				form.isFxShown = false;
				form.fxNoteText.setText("[\u5206\u6790]");
			}
		}
	}

	/**
	 * Writes the simple change-luck note: a three-character prefix, the changeLuckYears text and a
	 * fixed tail. The color span covers only the years text, from index 3 to 3 plus its length;
	 * changeLuckYears "8" gives the span [3, 4). The current-luck line is set only for a non-empty
	 * luck name with a non-negative index.
	 */
	public final void showSimpleLuckNote() {
		String luckYears = currentBzData.changeLuckYears;
		String note = "\u5373\u6bcf\u9022" + luckYears + "\u5e74\u4ea4\u8131\u5927\u8fd0";
		int endIndex = luckYears.length() + 3;
		SpannableStringBuilder builder;
		ForegroundColorSpan span;
		if (!AppPrefs.monoColor) {
			builder = new SpannableStringBuilder(note);
			span = new ForegroundColorSpan(Color.rgb(240, 10, 10));
		} else {
			builder = new SpannableStringBuilder(note);
			span = new ForegroundColorSpan(Color.rgb(8, 8, 8));
		}
		// SPAN_EXCLUSIVE_INCLUSIVE would let text inserted at the span end take the color. The
		// builder is not edited after this, so only the initial range matters.
		builder.setSpan(span, 3, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		changeLuckText.setText(builder);
		BzData data = currentBzData;
		String luckName = data.currentLuckName;
		int luckIndex = data.currentLuckIndex;
		if (luckName != null && luckName.length() > 0 && luckIndex >= 0) {
			currentLuckNoteText.setText(",\u5f53\u524d: ");
			currentLuckNameText.setText(luckName);
			if (AppPrefs.monoColor) {
				currentLuckNameText.setTextColor(Color.rgb(8, 8, 8));
			}
		}
	}

	/**
	 * Builds a new popup on each call and shows it bottom-centered, anchored on the first child of
	 * the activity's content frame.
	 */
	public void showSharePopup() {
		this.sharePopup = new SharePopup(this, onShareClick, CollectState.isCollected, CollectState.shareEnabled);
		SharePopup sharePopup = this.sharePopup;
		View rootView = ((ViewGroup) sharePopup.activity.findViewById(android.R.id.content)).getChildAt(0);
		sharePopup.popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Resolves collectItem before building the popup. For a cloud collection, the existing item
	 * (or a new one) gets its data replaced from CloudCollectionCache at collectionIndex. For a
	 * local one, the list entry itself is taken. For an uncollected chart, whatever collectItem
	 * holds, possibly null, is passed on.
	 */
	public void openCollectPopup() {
		if (CollectState.isCollected) {
			if (CollectState.fromCloud) {
				if (collectItem == null) {
					collectItem = new UserCollectItem();
				}
				collectItem.setData(CloudCollectionCache.items.get(CollectState.collectionIndex).data);
			} else {
				collectItem = UserCollectionListForm.userItems.get(CollectState.collectionIndex);
			}
		}
		this.collectPopup = new CollectPopup(this, onCollectClick, collectItem);
		CollectPopup collectPopup = this.collectPopup;
		View rootView = ((ViewGroup) collectPopup.activity.findViewById(android.R.id.content)).getChildAt(0);
		collectPopup.popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 分析界面的数据
	public final void fillAnalysisData() {
		// Fills the analysis layout in this order: birth lines, the four pillars with colors, the
		// start-luck note, then the chain luck, flow year, month, day and time, each level built
		// from the one above it. A failure at any level stops the chain and logs one message, and
		// the levels already built stay on screen.
		if (CollectState.sex == 1) {
			sexText.setText("\u4e7e: ");
		} else {
			sexText.setText("\u5764: ");
		}
		// Each pillar string is read as two characters, the stem at index 0 and the branch at
		// index 1. The same split is used in every fill and show method.
		String dayGan = CollectState.dayPillar.substring(0, 1);
		String dayZhi = CollectState.dayPillar.substring(1, 2);
		String yearGan = CollectState.yearPillar.substring(0, 1);
		String yearZhi = CollectState.yearPillar.substring(1, 2);
		String monthGan = CollectState.monthPillar.substring(0, 1);
		String monthZhi = CollectState.monthPillar.substring(1, 2);
		String timeGan = CollectState.timePillar.substring(0, 1);
		String timeZhi = CollectState.timePillar.substring(1, 2);
		String yearShiShen = GanZhiUtil.getShiShen(dayGan, yearGan);
		String monthShiShen = GanZhiUtil.getShiShen(dayGan, monthGan);
		String timeShiShen = GanZhiUtil.getShiShen(dayGan, timeGan);
		StringBuilder solarBuilder;
		String solarTail;
		// With an unknown hour the date ends at the day, and a fixed note takes the place of the
		// hour and minute.
		if (!CollectState.hourUnknown) {
			solarBuilder = new StringBuilder("\u9633\u5386");
			solarBuilder.append(CollectState.solarYear);
			solarBuilder.append("\u5e74");
			solarBuilder.append(CollectState.solarMonth);
			solarBuilder.append("\u6708");
			solarBuilder.append(CollectState.solarDay);
			solarBuilder.append("\u65e5");
			solarBuilder.append(CollectState.hour);
			solarBuilder.append("\u65f6");
			solarBuilder.append(CollectState.minute);
			solarTail = "\u5206";
		} else {
			solarBuilder = new StringBuilder("\u9633\u5386");
			solarBuilder.append(CollectState.solarYear);
			solarBuilder.append("\u5e74");
			solarBuilder.append(CollectState.solarMonth);
			solarBuilder.append("\u6708");
			solarBuilder.append(CollectState.solarDay);
			solarTail = "\u65e5\uff0c\u65f6\u8fb0\u4e0d\u8be6";
		}
		String solarBirthTime = solarBuilder.append(solarTail).toString();
		solarBirthText.setText(solarBirthTime);
		String yearSuffix;
		if (CollectState.isLeapMonth) {
			yearSuffix = "\u5e74\u95f0";
		} else {
			yearSuffix = "\u5e74";
		}
		StringBuilder lunarBuilder;
		if (!CollectState.hourUnknown) {
			lunarBuilder = new StringBuilder("\u519c\u5386");
			lunarBuilder.append(CollectState.lunarYear);
			lunarBuilder.append(yearSuffix);
			lunarBuilder.append(CollectState.lunarMonthText);
			lunarBuilder.append("\u6708");
			lunarBuilder.append(CollectState.lunarDayText);
			lunarBuilder.append(",");
			lunarBuilder.append(CollectState.timePillar.substring(1, 2));
			lunarBuilder.append("\u65f6");
		} else {
			lunarBuilder = new StringBuilder("\u519c\u5386");
			lunarBuilder.append(CollectState.lunarYear);
			lunarBuilder.append(yearSuffix);
			lunarBuilder.append(CollectState.lunarMonthText);
			lunarBuilder.append("\u6708");
			lunarBuilder.append(CollectState.lunarDayText);
		}
		String lunarBirthTime = lunarBuilder.toString();
		lunarBirthText.setText(lunarBirthTime);
		yearShiShenText.setText(yearShiShen);
		yearGanText.setText(yearGan);
		yearZhiText.setText(yearZhi);
		yearGanText.getPaint().setFakeBoldText(true);
		yearZhiText.getPaint().setFakeBoldText(true);
		setGanColor(yearGanText, yearGan);
		setZhiColor(yearZhiText, yearZhi);
		monthShiShenText.setText(monthShiShen);
		this.monthGanText.setText(monthGan);
		monthZhiText.setText(monthZhi);
		this.monthGanText.getPaint().setFakeBoldText(true);
		monthZhiText.getPaint().setFakeBoldText(true);
		setGanColor(this.monthGanText, monthGan);
		setZhiColor(monthZhiText, monthZhi);
		dayShiShenText.setText("\u65e5\u5e72");
		dayGanText.setText(dayGan);
		dayZhiText.setText(dayZhi);
		dayGanText.getPaint().setFakeBoldText(true);
		dayZhiText.getPaint().setFakeBoldText(true);
		setGanColor(dayGanText, dayGan);
		setZhiColor(dayZhiText, dayZhi);
		timeShiShenText.setText(timeShiShen);
		timeGanText.setText(timeGan);
		timeZhiText.setText(timeZhi);
		// For an unknown hour only the time pillar texts are blanked; the bold and color calls
		// that follow still run on the empty views.
		if (CollectState.hourUnknown) {
			timeShiShenText.setText("");
			timeGanText.setText("");
			timeZhiText.setText("");
		}
		timeGanText.getPaint().setFakeBoldText(true);
		timeZhiText.getPaint().setFakeBoldText(true);
		setGanColor(timeGanText, timeGan);
		setZhiColor(timeZhiText, timeZhi);
		// There are four luck-age modes. as_simple and as_sr show a whole-years start with the
		// simple note. as_lj shows the age-style text. Any other value shows the years, months and
		// days text. Only the last two build jiaoYunText.
		if (AppPrefs.luckAgeType.equals("as_simple")) {
			startLuckText.setText(getSimpleStartLuckText() + " (\u6309\u5c81\u7b80\u5316)");
			showSimpleLuckNote();
		} else if (!AppPrefs.luckAgeType.equals("as_sr")) {
			String startText;
			if (AppPrefs.luckAgeType.equals("as_lj")) {
				startText = getStartLuckAgeText();
			} else {
				startText = getStartLuckText();
			}
			String prefix;
			// getStartLuckText never returns an empty string. The empty branch is therefore
			// reached only through getStartLuckAgeText, when years, months and days are all zero;
			// it then hides startLuckText and switches to the other prefix.
			if (startText.length() > 0) {
				String shownText = AppPrefs.luckAgeType.equals("as_lj") ? startText + " (\u6309\u5c81\u7d2f\u52a0)" : startText;
				startLuckText.setText(shownText);
				prefix = "\u5373\u6bcf\u9022";
			} else {
				startLuckText.setVisibility(View.GONE);
				prefix = "\u7ea6\u6bcf\u9022";
			}
			// changeLuckDays is shown plus one, so 0 becomes "1" and 14 becomes "15".
			String dayCount = new StringBuilder().append(currentBzData.changeLuckDays + 1).toString();
			BzData data = currentBzData;
			String luckYears = data.changeLuckYears;
			String changeTime = data.getChangeLuckTime();
			String note = prefix + luckYears + "\u5e74" + changeTime + "\u540e\u7b2c" + dayCount
					+ "\u65e5\u4ea4\u8131\u5927\u8fd0";
			jiaoYunText = changeTime + "\u540e" + dayCount + "\u65e5\u4ea4\u8fd0";
			// The span offsets follow the note layout: prefix, years, one unit character,
			// changeTime, two characters, dayCount, tail. Example: prefix length 3, luckYears "4",
			// a changeTime of length 2 and dayCount "12" give the years span [3,4), the time span
			// [5,7) and the days span [9,11).
			int startIndex1 = prefix.length();
			int endIndex1 = luckYears.length() + startIndex1;
			int startIndex2 = endIndex1 + 1;
			int endIndex2 = changeTime.length() + startIndex2;
			int startIndex3 = endIndex2 + 2;
			int endIndex3 = dayCount.length() + startIndex3;
			SpannableStringBuilder noteBuilder;
			ForegroundColorSpan span;
			if (!AppPrefs.monoColor) {
				noteBuilder = new SpannableStringBuilder(note);
				noteBuilder.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), startIndex1, endIndex1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				noteBuilder.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), startIndex2, endIndex2,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				span = new ForegroundColorSpan(Color.rgb(240, 10, 10));
			} else {
				noteBuilder = new SpannableStringBuilder(note);
				noteBuilder.setSpan(new ForegroundColorSpan(Color.rgb(8, 8, 8)), startIndex1, endIndex1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				noteBuilder.setSpan(new ForegroundColorSpan(Color.rgb(8, 8, 8)), startIndex2, endIndex2,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				span = new ForegroundColorSpan(Color.rgb(8, 8, 8));
			}
			noteBuilder.setSpan(span, startIndex3, endIndex3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			changeLuckText.setText(noteBuilder);
		} else {
			startLuckText.setText(getSimpleStartLuckText() + " (\u6309\u5c81\u820d\u5165)");
			showSimpleLuckNote();
		}
		// Copies the chart's three palace values into the static BzGlobals, then builds the luck
		// grid with the column count that BzData reports.
		BzData data = currentBzData;
		BzGlobals.taiYuan = data.taiYuan;
		BzGlobals.mingGong = data.mingGong;
		BzGlobals.shenGong = data.shenGong;
		luckAdapter = new LuckAdapter(this, data);
		luckNameGrid.setNumColumns(currentBzData.getLuckColumnCount());
		luckNameGrid.setAdapter(luckAdapter);
		luckNameGrid.setOnItemClickListener(new LuckItemClickListener(this));
		// selectLuck notifies luckAdapter, which is why the adapter is set just above. An
		// out-of-range index clears every flag and still notifies.
		selectLuck(currentBzData.currentLuckIndex);
		currentBzLuck = getCurrentLuck();
		BzLuck luck = currentBzLuck;
		String message;
		if (luck == null) {
			message = "currentBzLuck == null";
		} else {
			// The assignment inside the call stores the luck name in BzGlobals.luckName and passes
			// the same value on to showFlowLuck.
			showFlowLuck(BzGlobals.luckName = luck.name);
			int nowYear = currentBzData.nowYear;
			List<BzFlowYear> list = yearList;
			List<BzFlowYear> flowYears = currentBzLuck.flowYears;
			int size = flowYears.size();
			// An empty flowYears skips the extra year entirely and leaves yearList with whatever
			// it held before.
			if (size >= 1) {
				// 在大运的流年之后再补一年
				BzFlowYear nextYear = new BzFlowYear();
				// The extra year continues from the luck's last flow year: its year number is one
				// higher and its ganZhi is the next entry of the cycle.
				BzFlowYear lastYear = flowYears.get(size - 1);
				nextYear.year = lastYear.year + 1;
				// The index copied here is overwritten by findFlowYear with the list position when
				// this year is the one that findFlowYear returns.
				nextYear.index = lastYear.index;
				// The next ganZhi is the following entry of the 60-item cycle, and the modulo
				// wraps index 59 back to 0. An index of -1 from indexOfJiaZi would also give 0.
				int jiaZiIndex = (GanZhiUtil.indexOfJiaZi(lastYear.ganZhi) + 1) % 60;
				nextYear.ganZhi = GanZhiUtil.jiaZi[jiaZiIndex];
				list.clear();
				list.addAll(flowYears);
				// The extra year is added only when the current year is exactly one past the
				// luck's last year, so the current year can still be found and highlighted in the
				// grid.
				if (nowYear == nextYear.year) {
					list.add(nextYear);
				}
			}
			// The adapter receives yearList itself, and later handlers refill that same list in
			// place.
			flowYearAdapter = new FlowYearAdapter(this, yearList, nowYear);
			flowYearGrid.setAdapter(flowYearAdapter);
			flowYearGrid.setNumColumns(11);
			flowYearGrid.setOnItemClickListener(new FlowYearItemClickListener(this));
			// findFlowYear also writes the found year's list position into its index. The next
			// lines use that index for BzGlobals.flowYear and for the selection. Example:
			// firstYear 2018 and position 5 give flowYear 2023.
			currentBzFlowYear = findFlowYear(yearList, nowYear);
			BzFlowYear flowYear = currentBzFlowYear;
			if (flowYear == null) {
				message = "currentBzFlowYear == null currentBzYear " + nowYear;
			} else {
				int firstYear = currentBzLuck.firstYear;
				int yearIndex = flowYear.index;
				BzGlobals.flowYear = firstYear + yearIndex;
				BzGlobals.age = BzGlobals.flowYear - CollectState.lunarYear + 1;// 虚岁为实岁加1
				BzGlobals.flowYearName = flowYear.ganZhi;
				selectFlowYear(yearIndex);
				showFlowYear(currentBzFlowYear.ganZhi);
				// initMonths reports failure by returning false, and months is copied only after
				// it succeeds.
				if (!currentBzFlowYear.initMonths()) {
					message = "!currentBzFlowYear.initYearMonth()";
				} else {
					monthList.clear();
					monthList.addAll(currentBzFlowYear.months);
					flowMonthAdapter = new FlowMonthAdapter(this, monthList, currentBzData.nowMonth);
					flowMonthGrid.setAdapter(flowMonthAdapter);
					flowMonthGrid.setNumColumns(12);
					flowMonthGrid.setOnItemClickListener(new FlowMonthItemClickListener(this));
					// nowMonth is 1-based: month 1 selects position 0, and getFlowMonth reads
					// months.get(0).
					selectFlowMonth(currentBzData.nowMonth - 1);
					currentBzFlowMonth = getFlowMonth(currentBzFlowYear, currentBzData.nowMonth);
					BzFlowMonth flowMonth = currentBzFlowMonth;
					if (flowMonth == null) {
						message = "currentBzFlowMonth == null";
					} else {
						showFlowMonth(flowMonth.ganZhi);
						if (!currentBzFlowMonth.initDays(currentBzFlowYear)) {
							message = "!currentBzFlowMonth.constructMonthDayList";
						} else {
							dayList.clear();
							dayList.addAll(currentBzFlowMonth.days);
							flowDayAdapter = new FlowDayAdapter(this, dayList);
							flowDayGrid.setAdapter(flowDayAdapter);
							flowDayGrid.setNumColumns(11);
							// fitGridHeight measures through the adapter, so it has to run after
							// setAdapter. It sets the day grid's height to the summed row heights.
							fitGridHeight(flowDayGrid);
							flowDayGrid.setOnItemClickListener(new FlowDayItemClickListener(this));
							// Matches today's solar month and day among the month's days. A month
							// that does not contain today gives null and ends the chain here.
							currentBzFlowDay = findCurrentDay(currentBzFlowMonth);
							BzDay flowDay = currentBzFlowDay;
							if (flowDay == null) {
								message = "currentBzFlowDay  == null";
							} else {
								showFlowDay(flowDay.ganZhi);
								if (currentBzFlowDay.initTimeList()) {
									timeList.clear();
									timeList.addAll(currentBzFlowDay.timeList);
									flowTimeAdapter = new FlowTimeAdapter(this, timeList);
									flowTimeGrid.setAdapter(flowTimeAdapter);
									flowTimeGrid.setNumColumns(12);
									flowTimeGrid.setOnItemClickListener(new FlowTimeItemClickListener(this));
									BzData chart = currentBzData;
									// The current time's ganZhi is derived from the flow day's
									// ganZhi and the current hour and minute, not looked up in
									// timeList.
									showFlowTime(chart.getTimeGanZhi(currentBzFlowDay.ganZhi, chart.nowHour, chart.nowMinute));
									// Month, day and time are filled, but their notes and grids
									// start hidden. Only the luck and year detail stay open until
									// the user picks a month.
									currentFlowMonthNoteLayout.setVisibility(View.GONE);
									flowDayGrid.setVisibility(View.GONE);
									currentFlowDayNoteLayout.setVisibility(View.GONE);
									flowTimeGrid.setVisibility(View.GONE);
									return;
								}
								message = "!currentBzFlowDay.initTimeList()";
							}
						}
					}
				}
			}
		}
		// Reached only when some level failed; the fully successful path returns earlier.
		Log.v("test", message);
	}

	// 排盘界面的数据
	public final void fillTraditionData() {
		(CollectState.useSsLayout ? bzLayout : ssLayout).setVisibility(View.GONE);
		// Both bzLayout and ssLayout are filled below, and the line above hides whichever one
		// CollectState.useSsLayout does not select. Example: useSsLayout true hides bzLayout and
		// leaves ssLayout showing.
		if (CollectState.sex == 1) {
			sexText.setText("\u4e7e\u9020:");
			sexSsText.setText("\u4e7e\u9020:");
		} else {
			sexText.setText("\u5764\u9020:");
			sexSsText.setText("\u5764\u9020:");
		}
		String dayGan = CollectState.dayPillar.substring(0, 1);
		String dayZhi = CollectState.dayPillar.substring(1, 2);
		String yearGan = CollectState.yearPillar.substring(0, 1);
		String yearZhi = CollectState.yearPillar.substring(1, 2);
		String monthGan = CollectState.monthPillar.substring(0, 1);
		String monthZhi = CollectState.monthPillar.substring(1, 2);
		String timeGan = CollectState.timePillar.substring(0, 1);
		String timeZhi = CollectState.timePillar.substring(1, 2);
		String yearShiShen = GanZhiUtil.getShiShen(dayGan, yearGan);
		String monthShiShen = GanZhiUtil.getShiShen(dayGan, monthGan);
		String timeShiShen = GanZhiUtil.getShiShen(dayGan, timeGan);
		// getCangGan gives three slots per branch. A slot equal to "0" is empty, and its view
		// keeps the blank text set by initTraditionViews.
		String[] yearCangGan = GanZhiUtil.getCangGan(yearZhi);
		String[] monthCangGan = GanZhiUtil.getCangGan(monthZhi);
		String[] dayCangGan = GanZhiUtil.getCangGan(dayZhi);
		String[] timeCangGan = GanZhiUtil.getCangGan(timeZhi);
		String yearZs = GanZhiUtil.getZhangSheng(dayGan, yearZhi);
		String monthZs = GanZhiUtil.getZhangSheng(dayGan, monthZhi);
		String dayZs = GanZhiUtil.getZhangSheng(dayGan, dayZhi);
		String timeZs = GanZhiUtil.getZhangSheng(dayGan, timeZhi);
		String solarBirthTime;
		if (!CollectState.hourUnknown) {
			solarBirthTime = "\u51fa\u751f\u65f6\u95f4: \u9633\u5386" + CollectState.solarYear + "\u5e74"
					+ CollectState.solarMonth + "\u6708" + CollectState.solarDay + "\u65e5" + CollectState.hour
					+ "\u65f6" + CollectState.minute + "\u5206";
			// The daylight-saving note is added only when the flag is set. In that case
			// computeChart has already moved the stored time to standard time if the date fell
			// inside daylight saving.
			if (CollectState.daylightSaving) {
				solarBirthTime = solarBirthTime + "(\u590f\u4ee4\u65f6\u6821\u6b63)";
			}
		} else {
			solarBirthTime = "\u51fa\u751f\u65f6\u95f4: \u9633\u5386" + CollectState.solarYear + "\u5e74"
					+ CollectState.solarMonth + "\u6708" + CollectState.solarDay + "\u65e5\uff0c\u65f6\u8fb0\u4e0d\u8be6";
		}
		solarBirthText.setText(solarBirthTime);
		String yearSuffix;
		if (CollectState.isLeapMonth) {
			yearSuffix = "\u5e74\u95f0";
		} else {
			yearSuffix = "\u5e74";
		}
		StringBuilder lunarBuilder;
		String lunarTail;
		if (!CollectState.hourUnknown) {
			lunarBuilder = new StringBuilder("\u51fa\u751f\u65f6\u95f4: \u519c\u5386");
			lunarBuilder.append(CollectState.lunarYear);
			lunarBuilder.append(yearSuffix);
			lunarBuilder.append(CollectState.lunarMonthText);
			lunarBuilder.append("\u6708");
			lunarBuilder.append(CollectState.lunarDayText);
			lunarBuilder.append(",");
			lunarBuilder.append(CollectState.timePillar.substring(1, 2));
			lunarTail = "\u65f6";
		} else {
			lunarBuilder = new StringBuilder("\u51fa\u751f\u65f6\u95f4: \u519c\u5386");
			lunarBuilder.append(CollectState.lunarYear);
			lunarBuilder.append(yearSuffix);
			lunarBuilder.append(CollectState.lunarMonthText);
			lunarBuilder.append("\u6708");
			lunarTail = CollectState.lunarDayText;
		}
		String lunarBirthTime = lunarBuilder.append(lunarTail).toString();
		lunarBirthText.setText(lunarBirthTime);
		if (CollectState.useTrueSolarTime) {// 显示真太阳时
			// trueSolarLayout starts hidden in initTraditionViews and is opened only here.
			trueSolarLayout.setVisibility(View.VISIBLE);
			String trueSolarTime = "\u771f\u592a\u9633\u65f6:" + adjustedYear + "\u5e74" + adjustedMonth + "\u6708"
					+ adjustedDay + "\u65e5" + adjustedHour + "\u65f6" + adjustedMinute + "\u5206";
			String trueSolarNote;
			// With an explicit longitude the note shows that value. Otherwise it shows the
			// location name, plus eastLongitude on a second line when AppPrefs.showLongitude is on
			// and a city record matched.
			if (CollectState.useLongitude) {
				trueSolarNote = trueSolarTime + "(\u4e1c\u7ecf" + CollectState.longitude + ")";
			} else {
				trueSolarNote = trueSolarTime + "(" + CollectState.location + ")";
				if (AppPrefs.showLongitude && eastLongitude.length() > 0) {
					trueSolarNote = trueSolarNote + "\n\u4e1c\u7ecf\u7ecf\u5ea6:" + eastLongitude;
				}
			}
			trueSolarText.setText(trueSolarNote);
		}
		// The term times are formatted with a GMT zone, so the printed clock is the stored
		// millisecond value read as UTC, with no device offset applied.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String termNote = currentBzData.termName + " " + format.format(Long.valueOf(currentBzData.termTime));
		// Each days-after note is added only for a count above zero. The result has four lines:
		// birth term, next term, middle term and next middle term.
		String termNote2 = (currentBzData.daysAfterTerm > 0
				? termNote + "\uff0c\u751f\u4e8e\u540e\u7b2c" + currentBzData.daysAfterTerm + "\u5929" : termNote)
				+ "\n" + currentBzData.nextTermName + " " + format.format(Long.valueOf(currentBzData.nextTermTime))
				+ "\n" + currentBzData.middleTermName + " " + format.format(Long.valueOf(currentBzData.middleTermTime));
		String termNote3 = (currentBzData.daysAfterMiddleTerm > 0
				? termNote2 + "\uff0c\u751f\u4e8e\u540e\u7b2c" + currentBzData.daysAfterMiddleTerm + "\u5929" : termNote2)
				+ "\n" + currentBzData.nextMiddleTermName + " "
				+ format.format(Long.valueOf(currentBzData.nextMiddleTermTime));
		bothDayJieQiText.setText(termNote3);
		// The day index is one-based and capped at 30. A birth 0 days after the term gives 1, and
		// a count of 35 gives 36, which is capped to 30.
		int dayIndex = currentBzData.getBirthTermDays() + 1;
		if (dayIndex > 30) {
			dayIndex = 30;
		}
		String dayText = "" + dayIndex;
		String bornText = "\u51fa\u751f\u4e8e" + CollectState.solarTerm + "\u540e\u7b2c" + dayIndex + "\u65e5";
		// 人元司令
		if (AppPrefs.renYuanType.equals("zdyy")) {
			// zdyy hands the choice to RenYuanCalculator. Four other table names are decided
			// inline, and any other setting gives an empty string.
			renYuanGan = new RenYuanCalculator().calculate(this, CollectState.solarTerm, dayIndex);
		} else {
			// The labelled blocks decide gan. break resolved keeps the value just assigned. break
			// useJi jumps to the assignment that follows the useJi block. A branch that ends
			// without any break falls to the assignment at the end of the useJi block.
			String term = CollectState.solarTerm;
			boolean isZpzq = AppPrefs.renYuanType.equals("zpzq");
			String gan;
			// Trace for zpzq with the first compared term: day index 5 takes the first assignment
			// and 15 the second. Day 10 passes neither test, leaves the if chain and reaches the
			// end-of-useJi assignment.
			resolved: {
				useJi: {
					if (isZpzq) {
						if (term.equals("\u7acb\u6625")) {
							if (dayIndex <= 7) {
								gan = "\u620a";
								break resolved;
							}
							if (dayIndex <= 7 || dayIndex > 14) {
								gan = "\u7532";
								break resolved;
							}
						} else {
							// This term has a single threshold: day index up to 10 takes one stem
							// and any later day the other.
							if (term.equals("\u60ca\u86f0")) {
								if (dayIndex <= 10) {
									gan = "\u7532";
									break resolved;
								}
								gan = "\u4e59";
								break resolved;
							}
							if (term.equals("\u6e05\u660e")) {
								if (dayIndex <= 9) {
									gan = "\u4e59";
									break resolved;
								}
								if (dayIndex > 9 && dayIndex <= 12) {
									gan = "\u7678";
									break resolved;
								}
								gan = "\u620a";
								break resolved;
							}
							if (term.equals("\u7acb\u590f")) {
								if (dayIndex <= 5) {
									gan = "\u620a";
									break resolved;
								}
								if (dayIndex > 5 && dayIndex <= 14) {
									gan = "\u5e9a";
									break resolved;
								}
							} else {
								// The negated test sends every term except the one named here into
								// the nested chain. The named term skips the chain and goes to the
								// day-index checks at the bottom of this branch.
								if (!term.equals("\u8292\u79cd")) {
									if (term.equals("\u5c0f\u6691")) {
										if (dayIndex <= 9) {
											gan = "\u4e01";
											break resolved;
										}
										if (dayIndex > 9 && dayIndex <= 12) {
											gan = "\u4e59";
											break resolved;
										}
										break useJi;
									}
									if (!term.equals("\u7acb\u79cb")) {
										if (term.equals("\u767d\u9732")) {
											if (dayIndex <= 10) {
												gan = "\u5e9a";
												break resolved;
											}
											gan = "\u8f9b";
											break resolved;
										}
										if (term.equals("\u5bd2\u9732")) {
											if (dayIndex > 9) {
												if (dayIndex > 9 && dayIndex <= 12) {
													gan = "\u4e01";
													break resolved;
												}
												gan = "\u620a";
												break resolved;
											}
											gan = "\u8f9b";
											break resolved;
										}
										if (term.equals("\u7acb\u51ac")) {
											if (dayIndex <= 7) {
												gan = "\u620a";
												break resolved;
											}
											if (dayIndex > 7 && dayIndex <= 12) {
												gan = "\u7532";
												break resolved;
											}
										} else {
											if (!term.equals("\u5927\u96ea")) {
												// Once past the last named term, the stem is empty,
												// so an unrecognized term name shows nothing.
												if (!term.equals("\u5c0f\u5bd2")) {
													gan = "";
													break resolved;
												}
												if (dayIndex <= 9) {
													gan = "\u7678";
													break resolved;
												}
												if (dayIndex <= 9 || dayIndex > 12) {
													break useJi;
												}
												gan = "\u8f9b";
												break resolved;
											}
											if (dayIndex > 10) {
												gan = "\u7678";
												break resolved;
											}
										}
									} else {
										if (dayIndex <= 10) {
											gan = "\u620a\u5df1";
											break resolved;
										}
										if (dayIndex <= 10 || dayIndex > 13) {
											gan = "\u5e9a";
											break resolved;
										}
									}
									// Common result for terms in this block whose day index fell
									// between the tested ranges. For zpzq it is reached, for
									// example, by the term in the else branch just above with day
									// index 12, which is neither up to 10 nor above 13.
									gan = "\u58ec";
									break resolved;
								}
								// Only the term excluded by the negated test reaches here. Days
								// above 10 split into a middle range, which jumps to the useJi
								// assignment, and a later range with its own stem. Days up to 10
								// fall to the end-of-useJi assignment.
								if (dayIndex > 10) {
									if (dayIndex > 10 && dayIndex <= 19) {
										break useJi;
									}
									gan = "\u4e01";
									break resolved;
								}
							}
						}
					} else if (AppPrefs.renYuanType.equals("smth")) {
						// smth keeps the same term order with its own day thresholds. For its
						// first term, days up to 7 jump to the useJi assignment instead of getting
						// a stem of their own.
						if (term.equals("\u7acb\u6625")) {
							if (dayIndex <= 7) {
								break useJi;
							}
							if (dayIndex <= 7 || dayIndex > 12) {
								gan = "\u7532";
								break resolved;
							}
						} else {
							if (term.equals("\u60ca\u86f0")) {
								if (dayIndex <= 9) {
									gan = "\u7532";
									break resolved;
								}
								if (dayIndex > 9 && dayIndex <= 12) {
									gan = "\u7678";
									break resolved;
								}
								gan = "\u4e59";
								break resolved;
							}
							if (term.equals("\u6e05\u660e")) {
								if (dayIndex <= 9) {
									gan = "\u4e59";
									break resolved;
								}
								if (dayIndex > 9 && dayIndex <= 12) {
									gan = "\u7678";
									break resolved;
								}
								gan = "\u620a";
								break resolved;
							}
							if (term.equals("\u7acb\u590f")) {
								if (dayIndex <= 7) {
									gan = "\u620a";
									break resolved;
								}
								if (dayIndex > 7 && dayIndex <= 12) {
									gan = "\u5e9a";
									break resolved;
								}
							} else {
								if (!term.equals("\u8292\u79cd")) {
									if (term.equals("\u5c0f\u6691")) {
										if (dayIndex <= 7) {
											gan = "\u4e01";
											break resolved;
										}
										if (dayIndex > 7 && dayIndex <= 12) {
											gan = "\u4e59";
											break resolved;
										}
										break useJi;
									}
									if (!term.equals("\u7acb\u79cb")) {
										if (term.equals("\u767d\u9732")) {
											if (dayIndex <= 7) {
												gan = "\u5e9a";
												break resolved;
											}
											if (dayIndex > 7 && dayIndex <= 10) {
												gan = "\u4e01";
												break resolved;
											}
											gan = "\u8f9b";
											break resolved;
										}
										if (term.equals("\u5bd2\u9732")) {
											if (dayIndex > 7) {
												if (dayIndex > 7 && dayIndex <= 12) {
													gan = "\u4e01";
													break resolved;
												}
												gan = "\u620a";
												break resolved;
											}
											gan = "\u8f9b";
											break resolved;
										}
										if (term.equals("\u7acb\u51ac")) {
											if (dayIndex <= 7) {
												gan = "\u620a";
												break resolved;
											}
											if (dayIndex > 7 && dayIndex <= 12) {
												gan = "\u7532";
												break resolved;
											}
										} else {
											if (!term.equals("\u5927\u96ea")) {
												if (!term.equals("\u5c0f\u5bd2")) {
													gan = "";
													break resolved;
												}
												if (dayIndex <= 7) {
													gan = "\u7678";
													break resolved;
												}
												if (dayIndex <= 7 || dayIndex > 12) {
													break useJi;
												}
												gan = "\u8f9b";
												break resolved;
											}
											if (dayIndex > 9) {
												if (dayIndex <= 9 || dayIndex > 12) {
													gan = "\u7678";
													break resolved;
												}
												gan = "\u8f9b";
												break resolved;
											}
										}
									} else {
										if (dayIndex <= 7) {
											break useJi;
										}
										if (dayIndex > 7 && dayIndex <= 10) {
											gan = "\u620a";
											break resolved;
										}
										if (dayIndex <= 10 || dayIndex > 13) {
											gan = "\u5e9a";
											break resolved;
										}
									}
									gan = "\u58ec";
									break resolved;
								}
								if (dayIndex > 9) {
									if (dayIndex > 9 && dayIndex <= 12) {
										break useJi;
									}
									gan = "\u4e01";
									break resolved;
								}
							}
						}
					} else if (AppPrefs.renYuanType.equals("yhzp")) {
						// yhzp matches zpzq except in two places. In the term handled by the
						// negated-test else branch, days up to 7 take a different two-character
						// result and days 8 to 10 take a single stem. In the excluded term, the
						// middle range extends to day 20.
						if (term.equals("\u7acb\u6625")) {
							if (dayIndex <= 7) {
								gan = "\u620a";
								break resolved;
							}
							if (dayIndex <= 7 || dayIndex > 14) {
								gan = "\u7532";
								break resolved;
							}
						} else {
							if (term.equals("\u60ca\u86f0")) {
								if (dayIndex <= 10) {
									gan = "\u7532";
									break resolved;
								}
								gan = "\u4e59";
								break resolved;
							}
							if (term.equals("\u6e05\u660e")) {
								if (dayIndex <= 9) {
									gan = "\u4e59";
									break resolved;
								}
								if (dayIndex > 9 && dayIndex <= 12) {
									gan = "\u7678";
									break resolved;
								}
								gan = "\u620a";
								break resolved;
							}
							if (term.equals("\u7acb\u590f")) {
								if (dayIndex <= 5) {
									gan = "\u620a";
									break resolved;
								}
								if (dayIndex > 5 && dayIndex <= 14) {
									gan = "\u5e9a";
									break resolved;
								}
							} else {
								if (!term.equals("\u8292\u79cd")) {
									if (term.equals("\u5c0f\u6691")) {
										if (dayIndex <= 9) {
											gan = "\u4e01";
											break resolved;
										}
										if (dayIndex > 9 && dayIndex <= 12) {
											gan = "\u4e59";
											break resolved;
										}
										break useJi;
									}
									if (!term.equals("\u7acb\u79cb")) {
										if (term.equals("\u767d\u9732")) {
											if (dayIndex <= 10) {
												gan = "\u5e9a";
												break resolved;
											}
											gan = "\u8f9b";
											break resolved;
										}
										if (term.equals("\u5bd2\u9732")) {
											if (dayIndex > 9) {
												if (dayIndex > 9 && dayIndex <= 12) {
													gan = "\u4e01";
													break resolved;
												}
												gan = "\u620a";
												break resolved;
											}
											gan = "\u8f9b";
											break resolved;
										}
										if (term.equals("\u7acb\u51ac")) {
											if (dayIndex <= 7) {
												gan = "\u620a";
												break resolved;
											}
											if (dayIndex > 7 && dayIndex <= 12) {
												gan = "\u7532";
												break resolved;
											}
										} else {
											if (!term.equals("\u5927\u96ea")) {
												if (!term.equals("\u5c0f\u5bd2")) {
													gan = "";
													break resolved;
												}
												if (dayIndex <= 9) {
													gan = "\u7678";
													break resolved;
												}
												if (dayIndex <= 9 || dayIndex > 12) {
													break useJi;
												}
												gan = "\u8f9b";
												break resolved;
											}
											if (dayIndex > 10) {
												gan = "\u7678";
												break resolved;
											}
										}
									} else {
										if (dayIndex <= 7) {
											gan = "\u5df1\u571f";
											break resolved;
										}
										if (dayIndex > 7 && dayIndex <= 10) {
											gan = "\u620a";
											break resolved;
										}
										if (dayIndex <= 10 || dayIndex > 13) {
											gan = "\u5e9a";
											break resolved;
										}
									}
									gan = "\u58ec";
									break resolved;
								}
								if (dayIndex > 10) {
									if (dayIndex > 10 && dayIndex <= 20) {
										break useJi;
									}
									gan = "\u4e01";
									break resolved;
								}
							}
						}
					} else {
						// Any setting outside the known names leaves the stem empty. sftk then
						// applies its own day thresholds in the same term order.
						if (!AppPrefs.renYuanType.equals("sftk")) {
							gan = "";
							break resolved;
						}
						if (term.equals("\u7acb\u6625")) {
							if (dayIndex <= 7) {
								gan = "\u620a";
								break resolved;
							}
							if (dayIndex <= 7 || dayIndex > 14) {
								gan = "\u7532";
								break resolved;
							}
						} else {
							if (term.equals("\u60ca\u86f0")) {
								if (dayIndex <= 10) {
									gan = "\u7532";
									break resolved;
								}
								gan = "\u4e59";
								break resolved;
							}
							if (term.equals("\u6e05\u660e")) {
								if (dayIndex <= 9) {
									gan = "\u4e59";
									break resolved;
								}
								if (dayIndex > 9 && dayIndex <= 12) {
									gan = "\u7678";
									break resolved;
								}
								gan = "\u620a";
								break resolved;
							}
							if (term.equals("\u7acb\u590f")) {
								if (dayIndex <= 7) {
									gan = "\u620a";
									break resolved;
								}
								if (dayIndex > 7 && dayIndex <= 14) {
									gan = "\u5e9a";
									break resolved;
								}
							} else {
								if (!term.equals("\u8292\u79cd")) {
									if (term.equals("\u5c0f\u6691")) {
										if (dayIndex <= 9) {
											gan = "\u4e01";
											break resolved;
										}
										if (dayIndex > 9 && dayIndex <= 12) {
											gan = "\u4e59";
											break resolved;
										}
										break useJi;
									}
									if (!term.equals("\u7acb\u79cb")) {
										if (term.equals("\u767d\u9732")) {
											if (dayIndex <= 10) {
												gan = "\u5e9a";
												break resolved;
											}
											gan = "\u8f9b";
											break resolved;
										}
										if (term.equals("\u5bd2\u9732")) {
											if (dayIndex > 9) {
												if (dayIndex > 9 && dayIndex <= 12) {
													gan = "\u4e01";
													break resolved;
												}
												gan = "\u620a";
												break resolved;
											}
											gan = "\u8f9b";
											break resolved;
										}
										if (term.equals("\u7acb\u51ac")) {
											if (dayIndex <= 7) {
												gan = "\u620a";
												break resolved;
											}
											if (dayIndex > 7 && dayIndex <= 12) {
												gan = "\u7532";
												break resolved;
											}
										} else {
											if (!term.equals("\u5927\u96ea")) {
												if (!term.equals("\u5c0f\u5bd2")) {
													gan = "";
													break resolved;
												}
												if (dayIndex <= 9) {
													gan = "\u7678";
													break resolved;
												}
												if (dayIndex <= 9 || dayIndex > 12) {
													break useJi;
												}
												gan = "\u8f9b";
												break resolved;
											}
											if (dayIndex > 10) {
												gan = "\u7678";
												break resolved;
											}
										}
									} else {
										if (dayIndex <= 7) {
											gan = "\u620a";
											break resolved;
										}
										if (dayIndex <= 7 || dayIndex > 14) {
											gan = "\u5e9a";
											break resolved;
										}
									}
									gan = "\u58ec";
									break resolved;
								}
								if (dayIndex > 10) {
									if (dayIndex > 10 && dayIndex <= 17) {
										break useJi;
									}
									gan = "\u4e01";
									break resolved;
								}
							}
						}
					}
					// End-of-useJi assignment, reached by any branch that leaves its term check
					// without breaking.
					gan = "\u4e19";
					break resolved;
				}
				// Target of every break useJi.
				gan = "\u5df1";
			}
			// Only the table path writes renYuanGan here; the zdyy path assigned it directly.
			renYuanGan = gan;
		}
		// The offsets follow the label layout: three characters, the term, two characters, then
		// the day number. With a two-character term and day 12, the term span is [3,5) and the day
		// span [7,9). The term length comes from currentBzData.birthTerm while the text uses
		// CollectState.solarTerm, so the offsets rely on both having the same length.
		int termEnd = currentBzData.birthTerm.length() + 3;
		int dayStart = termEnd + 2;
		int dayEnd = dayText.length() + dayStart;
		SpannableStringBuilder bornBuilder = new SpannableStringBuilder(bornText);
		ForegroundColorSpan span;
		if (!AppPrefs.monoColor) {
			bornBuilder.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), 3, termEnd,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			span = new ForegroundColorSpan(Color.rgb(240, 10, 10));
		} else {
			bornBuilder.setSpan(new ForegroundColorSpan(Color.rgb(8, 8, 8)), 3, termEnd,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			span = new ForegroundColorSpan(Color.rgb(8, 8, 8));
		}
		bornBuilder.setSpan(span, dayStart, dayEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		jieQiBirthText.setText(bornBuilder);
		yearShiShenText.setText(yearShiShen);
		yearGanText.setText(yearGan);
		yearZhiText.setText(yearZhi);
		yearGanText.getPaint().setFakeBoldText(true);
		yearZhiText.getPaint().setFakeBoldText(true);
		setGanColor(yearGanText, yearGan);
		setZhiColor(yearZhiText, yearZhi);
		// Each non-empty hidden stem is shown as the stem, a space and its ShiShen against the day
		// stem, colored by the stem. The same pattern repeats for all twelve slots.
		String yearCang0 = yearCangGan[0];
		if (!yearCang0.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, yearCang0);
			setGanColor(yearCang0Text, yearCang0);
			String cangText = yearCang0 + " " + shiShen;
			yearCang0Text.setText(cangText);
		}
		String yearCang1 = yearCangGan[1];
		if (!yearCang1.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, yearCang1);
			setGanColor(yearCang1Text, yearCang1);
			String cangText = yearCang1 + " " + shiShen;
			yearCang1Text.setText(cangText);
		}
		String yearCang2 = yearCangGan[2];
		if (!yearCang2.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, yearCang2);
			setGanColor(yearCang2Text, yearCang2);
			String cangText = yearCang2 + " " + shiShen;
			yearCang2Text.setText(cangText);
		}
		monthShiShenText.setText(monthShiShen);
		monthGanText.setText(monthGan);
		monthZhiText.setText(monthZhi);
		monthGanText.getPaint().setFakeBoldText(true);
		monthZhiText.getPaint().setFakeBoldText(true);
		setGanColor(monthGanText, monthGan);
		setZhiColor(monthZhiText, monthZhi);
		String monthCang0 = monthCangGan[0];
		if (!monthCang0.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, monthCang0);
			setGanColor(monthCang0Text, monthCang0);
			String cangText = monthCang0 + " " + shiShen;
			monthCang0Text.setText(cangText);
		}
		String monthCang1 = monthCangGan[1];
		if (!monthCang1.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, monthCang1);
			setGanColor(monthCang1Text, monthCang1);
			String cangText = monthCang1 + " " + shiShen;
			monthCang1Text.setText(cangText);
		}
		String monthCang2 = monthCangGan[2];
		if (!monthCang2.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, monthCang2);
			setGanColor(this.monthCang2Text, monthCang2);
			String cangText = monthCang2 + " " + shiShen;
			this.monthCang2Text.setText(cangText);
		}
		dayShiShenText.setText("\u65e5\u5e72");
		dayGanText.setText(dayGan);
		dayZhiText.setText(dayZhi);
		dayGanText.getPaint().setFakeBoldText(true);
		dayZhiText.getPaint().setFakeBoldText(true);
		setGanColor(dayGanText, dayGan);
		setZhiColor(dayZhiText, dayZhi);
		String dayCang0 = dayCangGan[0];
		if (!dayCang0.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, dayCang0);
			setGanColor(dayCang0Text, dayCang0);
			String cangText = dayCang0 + " " + shiShen;
			dayCang0Text.setText(cangText);
		}
		String dayCang1 = dayCangGan[1];
		if (!dayCang1.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, dayCang1);
			setGanColor(dayCang1Text, dayCang1);
			String cangText = dayCang1 + " " + shiShen;
			dayCang1Text.setText(cangText);
		}
		String dayCang2 = dayCangGan[2];
		if (!dayCang2.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, dayCang2);
			setGanColor(dayCang2Text, dayCang2);
			String cangText = dayCang2 + " " + shiShen;
			dayCang2Text.setText(cangText);
		}
		timeShiShenText.setText(timeShiShen);
		timeGanText.setText(timeGan);
		timeZhiText.setText(timeZhi);
		if (CollectState.hourUnknown) {
			timeShiShenText.setText("");
			timeGanText.setText("");
			timeZhiText.setText("");
		}
		timeGanText.getPaint().setFakeBoldText(true);
		timeZhiText.getPaint().setFakeBoldText(true);
		setGanColor(timeGanText, timeGan);
		setZhiColor(timeZhiText, timeZhi);
		String timeCang0 = timeCangGan[0];
		if (!timeCang0.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, timeCang0);
			setGanColor(timeCang0Text, timeCang0);
			String cangText = timeCang0 + " " + shiShen;
			timeCang0Text.setText(cangText);
		}
		String timeCang1 = timeCangGan[1];
		if (!timeCang1.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, timeCang1);
			setGanColor(timeCang1Text, timeCang1);
			String cangText = timeCang1 + " " + shiShen;
			timeCang1Text.setText(cangText);
		}
		String timeCang2 = timeCangGan[2];
		if (!timeCang2.equals("0")) {
			String shiShen = GanZhiUtil.getShiShen(dayGan, timeCang2);
			setGanColor(timeCang2Text, timeCang2);
			String cangText = timeCang2 + " " + shiShen;
			timeCang2Text.setText(cangText);
		}
		// 空亡
		String kongWang = GanZhiUtil.getKongWang(CollectState.dayPillar);
		// A null result leaves both empty-marker labels blank; otherwise they are red, or near
		// black under monoColor.
		if (kongWang != null) {
			kongWangText.setText("[" + kongWang + "\u7a7a]");
			kongWangText.setTextColor(Color.rgb(230, 10, 10));
			kongWangSsText.setText("[" + kongWang + "\u7a7a]");
			kongWangSsText.setTextColor(Color.rgb(230, 10, 10));
			if (AppPrefs.monoColor) {
				kongWangText.setTextColor(Color.rgb(8, 8, 8));
				kongWangSsText.setTextColor(Color.rgb(8, 8, 8));
			}
		}
		// The late-hour marker appears only when the late-hour option is on, the time branch is
		// the one compared here and the stored hour is 23. Hour 0 with the same branch shows
		// nothing.
		if (CollectState.lateZiHour && timeZhi.equals("\u5b50") && CollectState.hour == 23) {
			lateZiText.setText("[\u665a\u5b50\u65f6]");
			lateZiText.setTextColor(Color.rgb(230, 10, 10));
			lateZiSsText.setText("[\u665a\u5b50\u65f6]");
			lateZiSsText.setTextColor(Color.rgb(230, 10, 10));
			if (AppPrefs.monoColor) {
				lateZiText.setTextColor(Color.rgb(8, 8, 8));
				lateZiSsText.setTextColor(Color.rgb(8, 8, 8));
			}
		}
		// The alternate layout gets the same pillars and colors. Both layouts are filled even
		// though one of them was hidden at the start.
		yearGanSsText.setText(yearGan);
		yearZhiSsText.setText(yearZhi);
		yearGanSsText.getPaint().setFakeBoldText(true);
		yearZhiSsText.getPaint().setFakeBoldText(true);
		setGanColor(yearGanSsText, yearGan);
		setZhiColor(yearZhiSsText, yearZhi);
		monthGanSsText.setText(monthGan);
		monthZhiSsText.setText(monthZhi);
		monthGanSsText.getPaint().setFakeBoldText(true);
		monthZhiSsText.getPaint().setFakeBoldText(true);
		setGanColor(monthGanSsText, monthGan);
		setZhiColor(monthZhiSsText, monthZhi);
		dayGanSsText.setText(dayGan);
		dayZhiSsText.setText(dayZhi);
		dayGanSsText.getPaint().setFakeBoldText(true);
		dayZhiSsText.getPaint().setFakeBoldText(true);
		setGanColor(dayGanSsText, dayGan);
		setZhiColor(dayZhiSsText, dayZhi);
		timeGanSsText.setText(timeGan);
		timeZhiSsText.setText(timeZhi);
		timeGanSsText.getPaint().setFakeBoldText(true);
		timeZhiSsText.getPaint().setFakeBoldText(true);
		setGanColor(timeGanSsText, timeGan);
		setZhiColor(timeZhiSsText, timeZhi);
		if (CollectState.hourUnknown) {
			timeShiShenText.setText("");
			timeGanText.setText("");
			timeZhiText.setText("");
		}
		timeGanText.getPaint().setFakeBoldText(true);
		timeZhiText.getPaint().setFakeBoldText(true);
		setGanColor(timeGanText, timeGan);
		setZhiColor(timeZhiText, timeZhi);
		// 纳音
		String yearNaYin = GanZhiUtil.getNaYin(CollectState.yearPillar);
		// Na yin is computed for each pillar, and the time entry is blanked again for an unknown
		// hour.
		yearNaYinText.setText(yearNaYin);
		String monthNaYin = GanZhiUtil.getNaYin(CollectState.monthPillar);
		monthNaYinText.setText(monthNaYin);
		String dayNaYin = GanZhiUtil.getNaYin(CollectState.dayPillar);
		this.dayNaYinText.setText(dayNaYin);
		String timeNaYin = GanZhiUtil.getNaYin(CollectState.timePillar);
		timeNaYinText.setText(timeNaYin);
		if (CollectState.hourUnknown) {
			timeNaYinText.setText("");
		}
		yearZsText.setText(yearZs);
		monthZsText.setText(monthZs);
		dayZsText.setText(dayZs);
		timeZsText.setText(timeZs);
		// initFxViews binds and fills the relation section here, so fxLayout exists only after
		// this fill has run.
		initFxViews();
		// Each palace value is shown followed by its na yin in parentheses.
		taiYuanText.setText(currentBzData.taiYuan + " (" + GanZhiUtil.getNaYin(currentBzData.taiYuan) + ")");
		mingGongText.setText(currentBzData.mingGong + " (" + GanZhiUtil.getNaYin(currentBzData.mingGong) + ")");
		shenGongText.setText(currentBzData.shenGong + " (" + GanZhiUtil.getNaYin(currentBzData.shenGong) + ")");
		renYuanText.setText(renYuanGan);
		BzData data = currentBzData;
		BzGlobals.taiYuan = data.taiYuan;
		BzGlobals.mingGong = data.mingGong;
		BzGlobals.shenGong = data.shenGong;
		if (AppPrefs.monoColor) {
			int rgbColor = Color.rgb(8, 8, 8);
			taiYuanText.setTextColor(rgbColor);
			mingGongText.setTextColor(rgbColor);
			shenGongText.setTextColor(rgbColor);
			renYuanText.setTextColor(rgbColor);
			renYuanNoteText.setTextColor(rgbColor);
		}
		// 神煞
		yearShenShaText.setText(currentBzData.yearShenSha);
		monthShenShaText.setText(currentBzData.monthShenSha);
		dayShenShaText.setText(currentBzData.dayShenSha);
		timeShenShaText.setText(currentBzData.timeShenSha);
		// Red is applied first and is replaced with near black below when monoColor is set.
		yearShenShaText.setTextColor(Color.rgb(240, 10, 10));
		monthShenShaText.setTextColor(Color.rgb(240, 10, 10));
		dayShenShaText.setTextColor(Color.rgb(240, 10, 10));
		timeShenShaText.setTextColor(Color.rgb(240, 10, 10));
		TextView yearShenShaLabel = findViewById(R.id.bz_show_form_lab5_tv);
		TextView monthShenShaLabel = findViewById(R.id.bz_show_form_lab6_tv);
		TextView dayShenShaLabel = findViewById(R.id.bz_show_form_lab7_tv);
		TextView timeShenShaLabel = findViewById(R.id.bz_show_form_lab8_tv);
		String yearShenSha = currentBzData.yearShenSha;
		// A null or empty list hides both the value and its label view, so nothing of that row
		// takes up space.
		if (yearShenSha == null || yearShenSha.length() < 1) {
			yearShenShaText.setVisibility(View.GONE);
			yearShenShaLabel.setVisibility(View.GONE);
		}
		String monthShenSha = currentBzData.monthShenSha;
		if (monthShenSha == null || monthShenSha.length() < 1) {
			monthShenShaText.setVisibility(View.GONE);
			monthShenShaLabel.setVisibility(View.GONE);
		}
		String dayShenSha = currentBzData.dayShenSha;
		if (dayShenSha == null || dayShenSha.length() < 1) {
			dayShenShaText.setVisibility(View.GONE);
			dayShenShaLabel.setVisibility(View.GONE);
		}
		String timeShenSha = currentBzData.timeShenSha;
		if (timeShenSha == null || timeShenSha.length() < 1) {
			timeShenShaText.setVisibility(View.GONE);
			timeShenShaLabel.setVisibility(View.GONE);
		}
		if (AppPrefs.monoColor) {
			int rgbColor = Color.rgb(8, 8, 8);
			yearShenShaText.setTextColor(rgbColor);
			monthShenShaText.setTextColor(rgbColor);
			dayShenShaText.setTextColor(rgbColor);
			timeShenShaText.setTextColor(rgbColor);
			yearShenShaLabel.setTextColor(rgbColor);
			monthShenShaLabel.setTextColor(rgbColor);
			dayShenShaLabel.setTextColor(rgbColor);
			timeShenShaLabel.setTextColor(rgbColor);
		}
		// 大运
		if (AppPrefs.luckAgeType.equals("as_simple")) {
			// The same four-way luck-age choice as in fillAnalysisData, but BzData is read through
			// getters here.
			startLuckText.setText(getSimpleStartLuckText() + " (\u6309\u5c81\u7b80\u5316)");
			showSimpleLuckNote();
		} else if (!AppPrefs.luckAgeType.equals("as_sr")) {
			String startText;
			if (AppPrefs.luckAgeType.equals("as_lj")) {
				startText = getStartLuckAgeText();
			} else {
				startText = getStartLuckText();
			}
			String prefix;
			if (startText.length() > 0) {
				String shownText = AppPrefs.luckAgeType.equals("as_lj") ? startText + " (\u6309\u5c81\u7d2f\u52a0)" : startText;
				startLuckText.setText(shownText);
				prefix = "\u5373\u6bcf\u9022";
			} else {
				startLuckText.setVisibility(View.GONE);
				prefix = "\u7ea6\u6bcf\u9022";
			}
			String dayCount = new StringBuilder().append(currentBzData.getChangeLuckDays() + 1).toString();
			String luckYears = currentBzData.getChangeLuckYears();
			String changeTime = currentBzData.getChangeLuckTime();
			String note = prefix + luckYears + "\u5e74" + changeTime + "\u540e\u7b2c" + dayCount
					+ "\u65e5\u4ea4\u8131\u5927\u8fd0";
			jiaoYunText = changeTime + "\u540e" + dayCount + "\u65e5\u4ea4\u8fd0";
			int startIndex1 = prefix.length();
			int endIndex1 = luckYears.length() + startIndex1;
			int startIndex2 = endIndex1 + 1;
			int endIndex2 = changeTime.length() + startIndex2;
			int startIndex3 = endIndex2 + 2;
			int endIndex3 = dayCount.length() + startIndex3;
			SpannableStringBuilder noteBuilder;
			ForegroundColorSpan noteSpan;
			if (!AppPrefs.monoColor) {
				noteBuilder = new SpannableStringBuilder(note);
				noteBuilder.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), startIndex1, endIndex1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				noteBuilder.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), startIndex2, endIndex2,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				noteSpan = new ForegroundColorSpan(Color.rgb(240, 10, 10));
			} else {
				noteBuilder = new SpannableStringBuilder(note);
				noteBuilder.setSpan(new ForegroundColorSpan(Color.rgb(8, 8, 8)), startIndex1, endIndex1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				noteBuilder.setSpan(new ForegroundColorSpan(Color.rgb(8, 8, 8)), startIndex2, endIndex2,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				noteSpan = new ForegroundColorSpan(Color.rgb(8, 8, 8));
			}
			noteBuilder.setSpan(noteSpan, startIndex3, endIndex3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			changeLuckText.setText(noteBuilder);
		} else {
			startLuckText.setText(getSimpleStartLuckText() + " (\u6309\u5c81\u820d\u5165)");
			showSimpleLuckNote();
		}
		// Unlike showSimpleLuckNote, this check does not test for an empty name, so an empty
		// non-null name still writes the current-luck label.
		String currentLuckName = currentBzData.getCurrentLuckName();
		int currentIndex = currentBzData.getCurrentLuckIndex();
		if (currentLuckName != null && currentIndex >= 0) {
			currentLuckNoteText.setText(",\u5f53\u524d: ");
			currentLuckNameText.setText(currentLuckName);
			if (AppPrefs.monoColor) {
				currentLuckNameText.setTextColor(Color.rgb(8, 8, 8));
			}
		}
		// The small-luck grid uses 13 columns. The full luck grid uses one column more than
		// getLuckColumnCount, while the analysis layout uses exactly that count.
		SmallLuckAdapter smallLuckAdapter = new SmallLuckAdapter(this, currentBzData);
		smallLuckGrid.setNumColumns(13);
		smallLuckGrid.setAdapter(smallLuckAdapter);
		fullLuckAdapter = new FullLuckAdapter(this, currentBzData);// 大运流年
		luckNameGrid.setNumColumns(currentBzData.getLuckColumnCount() + 1);
		luckNameGrid.setAdapter(fullLuckAdapter);
	}

	/**
	 * onCreate sets CollectFlag.collectedMark from CollectState.isCollected. An uncollected chart
	 * opens the note editor with NoteEditState.mode set to 2.
	 */
	public final void collect() {
		if (CollectFlag.collectedMark) {
			Toast.makeText(this, "\u6b64\u547d\u4f8b\u5df2\u7ecf\u6536\u85cf", Toast.LENGTH_SHORT).show();
			return;
		}
		NoteEditState.mode = 2;
		startUserNote();
	}

	/**
	 * Each settings-related screen sets AppPrefs.settingsMayChange, so onResume compares the saved
	 * and current settings when the user comes back.
	 */
	public final void startMingGongNote() {
		ActivityStarter.start(this, MingGongNote.class);
		AppPrefs.settingsMayChange = true;
	}

	public final void startRenYuanNote() {
		ActivityStarter.start(this, RenYuanSiLingNote.class);
		AppPrefs.settingsMayChange = true;
	}

	public final void startSettings() {
		ActivityStarter.start(this, SetForm.class);
		AppPrefs.settingsMayChange = true;
	}

	// 精简显示
	public final void applySimpleMode() {
		// Simple mode hides the NaYin and Zs rows, MingGong, ShenSha and the birth-term line, and
		// shows luckNoteSepLayout in place of luckNoteLayout. It does not undo what full-screen
		// mode hid, so the callers reset with applyTraditionMode first.
		yearNaYinText.setVisibility(View.GONE);
		monthNaYinText.setVisibility(View.GONE);
		dayNaYinText.setVisibility(View.GONE);
		timeNaYinText.setVisibility(View.GONE);
		yearZsText.setVisibility(View.GONE);
		monthZsText.setVisibility(View.GONE);
		dayZsText.setVisibility(View.GONE);
		timeZsText.setVisibility(View.GONE);
		hideMingGong();
		shenShaLayout.setVisibility(View.GONE);
		jieQiBirthText.setVisibility(View.GONE);
		luckNoteSepLayout.setVisibility(View.VISIBLE);
		luckNoteLayout.setVisibility(View.GONE);
	}

	// 传统显示
	public final void applyTraditionMode() {
		// Undoes both simple and full-screen mode: every view either one hides is shown again, and
		// the simple title is hidden. It does not consult the AppPrefs show settings that onCreate
		// applied.
		titleLayout.setVisibility(View.VISIBLE);
		lunarBirthText.setVisibility(View.VISIBLE);
		simpleTitleLayout.setVisibility(View.GONE);
		yearZsText.setVisibility(View.VISIBLE);
		monthZsText.setVisibility(View.VISIBLE);
		dayZsText.setVisibility(View.VISIBLE);
		timeZsText.setVisibility(View.VISIBLE);
		yearNaYinText.setVisibility(View.VISIBLE);
		monthNaYinText.setVisibility(View.VISIBLE);
		dayNaYinText.setVisibility(View.VISIBLE);
		timeNaYinText.setVisibility(View.VISIBLE);
		shenShaLayout.setVisibility(View.VISIBLE);
		luckNoteLayout.setVisibility(View.VISIBLE);
		jieQiBirthText.setVisibility(View.VISIBLE);
		luckNoteSepLayout.setVisibility(View.GONE);
		mingGongLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs a known hour and a current luck. AnalysisTimeCache is cleared before the luck check,
	 * so a null luck still drops the cache.
	 */
	public final void startTimeAnalysis() {
		if (CollectState.hourUnknown) {
			CommonHelper.showMessage(this, "\u8bf7\u8f93\u5165\u786e\u5b9a\u7684\u51fa\u751f\u70b9\u65f6");
			return;
		}
		AnalysisTimeCache.clear();
		currentBzLuck = getCurrentLuck();
		if (currentBzLuck == null) {
			Log.v("test", "currentBzLuck == null");
			return;
		}
		ActivityStarter.start(this, AnalysizeTimeNote.class);
	}

	/**
	 * Reached through onDataError when computeChart failed. It stops the animation, hides the
	 * overlay and closes the activity.
	 */
	public final void handleInputError() {
		Toast.makeText(this, "\u8f93\u5165\u6570\u636e\u6709\u8bef", Toast.LENGTH_LONG).show();
		loadingImage.clearAnimation();
		loadingLayout.setVisibility(View.GONE);
		finish();
	}

	/**
	 * Normalizes the birth input and builds currentBzData. Lunar input is converted to solar, and
	 * a null conversion fails. Solar input fills the lunar fields. An enabled and applicable
	 * daylight-saving correction moves the time to standard time, and true solar time then adjusts
	 * it by location or by longitude. Static CollectState fields are written along the way, so a
	 * failed run can leave them partly updated.
	 */
	public boolean computeChart() {
		TrueSolarTimeCalculator solarCalculator = new TrueSolarTimeCalculator();
		boolean solarInput = CollectState.isSolarInput;
		String longitude = "";
		if (!solarInput) {
			BzDay date = CalendarConverter.lunarToSolar(CollectState.lunarYear, CollectState.lunarMonth,
					CollectState.lunarDay, CollectState.isLeapMonth);
			if (date == null) {
				return false;
			}
			CollectState.solarYear = date.year;
			CollectState.solarMonth = date.month;
			CollectState.solarDay = date.day;
			// lunarYearText is rebuilt from the converted date in both branches.
			CollectState.lunarYearText = "" + date.lunarYear;
			CollectState.lunarMonthText = date.lunarMonthText;
			CollectState.lunarDayText = date.lunarDayText;
		} else {
			BzDay date = CalendarConverter.solarToLunar(CollectState.solarYear, CollectState.solarMonth,
					CollectState.solarDay);
			CollectState.lunarYear = date.lunarYear;
			CollectState.lunarMonth = date.lunarMonth;
			CollectState.lunarDay = date.lunarDay;
			CollectState.lunarYearText = "" + date.lunarYear;
			CollectState.lunarMonthText = date.lunarMonthText;
			CollectState.lunarDayText = date.lunarDayText;
			CollectState.isLeapMonth = date.leapMonth;
		}
		if (CollectState.daylightSaving) {// 夏令时校正
			SimpleDate date = new SimpleDate(CollectState.solarYear, CollectState.solarMonth, CollectState.solarDay,
					CollectState.hour, CollectState.minute);
			// Only a date that CommonHelper reports as inside daylight saving is shifted. A null
			// conversion keeps the original time and logs.
			if (CommonHelper.isDaylightSaving(date)) {
				SimpleDate standard = CommonHelper.toStandardTime(date);
				if (standard != null) {
					CollectState.solarYear = standard.year;
					CollectState.solarMonth = standard.month;
					CollectState.solarDay = standard.day;
					CollectState.hour = standard.hour;
					CollectState.minute = standard.minute;
				} else {
					Log.v("test", "tDate!=null");
				}
			}
		}
		if (CollectState.useTrueSolarTime) {// 使用真太阳时
			// The seconds are fixed at 01 in the string passed to both calculators.
			String time = "" + CollectState.solarYear + "-" + CollectState.solarMonth + "-" + CollectState.solarDay
					+ " " + CollectState.hour + ":" + CollectState.minute + ":01";
			if (!CollectState.useLongitude) {// 按地点
				// The calendar is computed before the city scan, which only supplies eastLongitude
				// for display.
				Calendar calendar = solarCalculator.calculate(time, CollectState.location);
				String location = CollectState.location;
				int index = 0;
				while (true) {
					// parseRecord stores its fields in the static currentRecord, so each pass
					// reads the record just parsed. A match needs the location name and a
					// longitude whose first character is a digit from 1 to 9.
					String[] records = TrueSolarTimeCalculator.cityRecords;
					if (index >= records.length) {
						break;
					}
					solarCalculator.parseRecord(records[index]);
					if (location.equals(TrueSolarTimeCalculator.currentRecord[0])
							&& TrueSolarTimeCalculator.currentRecord[1].length() > 0
							&& TrueSolarTimeCalculator.currentRecord[1].charAt(0) >= '1'
							&& TrueSolarTimeCalculator.currentRecord[1].charAt(0) <= '9') {
						longitude = TrueSolarTimeCalculator.currentRecord[1];
						break;
					}
					index++;
				}
				// Assigned before the null check, so eastLongitude is updated even when the
				// calculation failed.
				eastLongitude = longitude;
				if (calendar == null) {
					return false;
				}
				// Seconds above 30 round the minute up, carrying into the hour and date. Example:
				// 12:05:45 is stored as 12:06 and 11:59:39 as 12:00. Exactly 30 seconds does not round.
				if (calendar.get(Calendar.SECOND) > 30) {
					calendar.add(Calendar.MINUTE, 1);
				}
				// Calendar.MONTH is zero-based, hence the plus one.
				adjustedYear = calendar.get(Calendar.YEAR);
				adjustedMonth = calendar.get(Calendar.MONTH) + 1;
				adjustedDay = calendar.get(Calendar.DAY_OF_MONTH);
				adjustedHour = calendar.get(Calendar.HOUR_OF_DAY);
				adjustedMinute = calendar.get(Calendar.MINUTE);
			} else {// 按东经
				// Longitude mode applies the same rounding and copy as the location branch.
				Calendar calendar = new LongitudeTimeCalculator().calculate(CollectState.longitude, time);
				if (calendar == null) {
					return false;
				}
				if (calendar.get(Calendar.SECOND) > 30) {
					calendar.add(Calendar.MINUTE, 1);
				}
				adjustedYear = calendar.get(Calendar.YEAR);
				adjustedMonth = calendar.get(Calendar.MONTH) + 1;
				adjustedDay = calendar.get(Calendar.DAY_OF_MONTH);
				adjustedHour = calendar.get(Calendar.HOUR_OF_DAY);
				adjustedMinute = calendar.get(Calendar.MINUTE);
			}
		} else {
			// Without true solar time, the input (possibly corrected for daylight saving) is used
			// unchanged.
			adjustedYear = CollectState.solarYear;
			adjustedMonth = CollectState.solarMonth;
			adjustedDay = CollectState.solarDay;
			adjustedHour = CollectState.hour;
			adjustedMinute = CollectState.minute;
		}
		if (CollectState.hourUnknown) {// 时辰不详
			// An unknown hour is charted at hour 1, and the display methods blank the time pillar
			// in that case.
			adjustedHour = 1;
		}
		// The chart time is also stored back into the CollectState.chart fields.
		CollectState.chartYear = adjustedYear;
		CollectState.chartMonth = adjustedMonth;
		CollectState.chartDay = adjustedDay;
		CollectState.chartHour = adjustedHour;
		CollectState.chartMinute = adjustedMinute;
		currentBzData = new BzData(adjustedYear, adjustedMonth, adjustedDay, adjustedHour, adjustedMinute, CollectState.sex);
		// lateZiHour is copied before calculate, which runs last and decides the return value.
		currentBzData.lateZiHour = CollectState.lateZiHour;
		return currentBzData.calculate();
	}

	@Override
	public Resources getResources() {
		// Two modes, chosen by CollectState.keepDefaultFontScale. In keep-default mode the first
		// call saves a system scale other than 1.0, and every call forces 1.0. Otherwise the saved
		// scale is loaded once and applied unless it is 1.0 or 0. Example: system 1.3 with
		// keep-default shows 1.0 and stores 1.3; a later instance without keep-default loads 1.3
		// and applies it.
		Resources resources = super.getResources();
		boolean keepDefault = CollectState.keepDefaultFontScale;
		float scale = 1.0F;
		Configuration configuration;
		if (keepDefault) {
			configuration = resources.getConfiguration();
			// Only the first call can see the system value, because later calls would read the
			// configuration this method already set to 1.0.
			if (fontScaleSaveCount == 0) {// 记录原始大小
				float systemScale = configuration.fontScale;
				if (systemScale != 1.0F) {
					SharedPreferences.Editor editor = getSharedPreferences("app_font", MODE_PRIVATE).edit();
					editor.putFloat("font_scale", systemScale);
					// commit writes synchronously, so the value is stored before the configuration
					// is overwritten below.
					editor.commit();
				}
				fontScaleSaveCount++;
			}
		} else {
			if (fontScaleLoadCount == 0) {
				this.fontScale = getSharedPreferences("app_font", MODE_PRIVATE).getFloat("font_scale", 0.0F);
				fontScaleLoadCount++;
			}
			float savedScale = this.fontScale;
			// Returning early leaves the configuration unchanged when no custom scale was saved.
			if (savedScale == 1.0F || savedScale == 0.0) {
				return resources;
			}
			configuration = resources.getConfiguration();
			scale = this.fontScale;
		}
		configuration.fontScale = scale;
		// updateConfiguration changes this Resources object in place, so the chosen scale applies
		// to later lookups.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings are loaded before any layout decision, because the visibility choices below
		// read AppPrefs.
		AppPrefs.load(this);
		new BzGlobals();
		int showType = CollectState.showType;
		// Types 0 to 2 use the tradition layout, and type 3 the analysis layout.
		if (showType == 0 || showType == 1 || showType == 2) {
			View view = traditionView;
			if (view == null) {
				traditionView = getLayoutInflater().inflate(R.layout.activity_bz_show_form, null);
				setContentView(traditionView);
				// Views are bound right after setContentView, and the settings block below reads
				// the bound fields.
				initTraditionViews();
				// 按设置调整界面显示
				if (CollectState.showType != 3) {
					if (AppPrefs.showCangGan) {
						cangGanLayout.setVisibility(View.VISIBLE);
					} else {
						cangGanLayout.setVisibility(View.GONE);
					}
					if (AppPrefs.showNaYin) {
						yearNaYinText.setVisibility(View.VISIBLE);
						monthNaYinText.setVisibility(View.VISIBLE);
						dayNaYinText.setVisibility(View.VISIBLE);
						timeNaYinText.setVisibility(View.VISIBLE);
					} else {
						yearNaYinText.setVisibility(View.GONE);
						monthNaYinText.setVisibility(View.GONE);
						dayNaYinText.setVisibility(View.GONE);
						timeNaYinText.setVisibility(View.GONE);
					}
					if (AppPrefs.showMingGong) {
						mingGongLayout.setVisibility(View.VISIBLE);
					} else {
						hideMingGong();
					}
					if (AppPrefs.showShenSha) {
						shenShaLayout.setVisibility(View.VISIBLE);
					} else {
						shenShaLayout.setVisibility(View.GONE);
					}
				}
				// The overlay stays until onChartLoaded or handleInputError hides it.
				loadingLayout.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
				loadingImage.startAnimation(animation);
				new LoadThread(this).start();// 另开线程计算，显示loading画面
			} else {
				setContentView(view);
			}
		}
		// The analysis type binds the analysis views and starts the same loading flow.
		if (CollectState.showType == 3) {// 分析
			View view = this.analysisView;
			if (view == null) {
				this.analysisView = getLayoutInflater().inflate(R.layout.activity_bz_show_analysis_form, null);
				setContentView(this.analysisView);
				initAnalysisViews();
				loadingLayout.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
				loadingImage.startAnimation(animation);
				new LoadThread(this).start();
			} else {
				setContentView(view);
			}
		}
		// Reset on each creation, so a previous chart's collected mark does not carry over.
		CollectFlag.collectedMark = false;
		if (CollectState.isCollected) {// 已经收藏
			CollectFlag.collectedMark = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// When CollectState.nameUpdated is 1, the name text is refreshed from CollectState.name.
		int nameUpdated = CollectState.nameUpdated;
		boolean changed = true;
		if (nameUpdated == 1) {
			nameText.setText(CollectState.name);
		}
		// Runs only after a settings-related screen set settingsMayChange. If every saved setting
		// equals the current one and forceRechart is off, nothing happens. Any difference, or
		// forceRechart (which is consumed here), asks whether to rebuild through
		// RechartConfirmListener. The flag is cleared either way.
		if (AppPrefs.settingsMayChange) {
			if (AppPrefs.savedShowCangGan == AppPrefs.showCangGan && AppPrefs.savedShowNaYin == AppPrefs.showNaYin
					&& AppPrefs.savedShowMingGong == AppPrefs.showMingGong
					&& AppPrefs.savedShowShenSha == AppPrefs.showShenSha
					&& AppPrefs.savedMonoColor == AppPrefs.monoColor
					&& AppPrefs.savedShowLongitude == AppPrefs.showLongitude
					&& AppPrefs.savedOptionSwitch == AppPrefs.optionSwitch
					&& AppPrefs.savedExtraSwitch == AppPrefs.extraSwitch
					&& AppPrefs.savedChartMode == AppPrefs.chartMode
					&& AppPrefs.savedStyleType.equals(AppPrefs.styleType)
					&& AppPrefs.savedLuckAgeType.equals(AppPrefs.luckAgeType)
					&& AppPrefs.savedRenYuanType.equals(AppPrefs.renYuanType)) {
				if (AppPrefs.forceRechart) {
					AppPrefs.forceRechart = false;
				} else {
					changed = false;
				}
			}
			if (changed) {
				new AlertDialog.Builder(this)
						.setMessage("\u6392\u76d8\u8bbe\u7f6e\u5df2\u6539\u53d8\uff0c\u662f\u5426\u91cd\u6392\uff1f")
						.setPositiveButton("\u91cd\u6392", new RechartConfirmListener(this))
						.setNegativeButton("\u53d6\u6d88", null).show();
			}
			AppPrefs.settingsMayChange = false;
		}
	}

	public final void initAnalysisViews() {
		// The loading views are bound first, because onCreate shows the overlay as soon as this
		// method returns.
		initLoadingViews();
		initTitleViews();
		initNameViews();
		solarBirthText = findViewById(R.id.bz_show_form_yalbothday_tv);
		lunarBirthText = findViewById(R.id.bz_show_form_nlbothday_tv);
		sexText = findViewById(R.id.bz_show_form_bz_note_sex_tv);
		sexText.setText("");
		yearShiShenText = findViewById(R.id.bz_show_form_bz_yeargan_shishen_tv);
		monthShiShenText = findViewById(R.id.bz_show_form_bz_monthgan_shishen_tv);
		dayShiShenText = findViewById(R.id.bz_show_form_bz_daygan_shishen_tv);
		timeShiShenText = findViewById(R.id.bz_show_form_bz_timegan_shishen_tv);
		luckGanShiShenText = findViewById(R.id.bz_show_form_bz_luck_gan_shishen_tv);
		liuYearGanShiShenText = findViewById(R.id.bz_show_form_bz_liuyear_gan_shishen_tv);
		liuMonthGanShiShenText = findViewById(R.id.bz_show_form_bz_liumonth_gan_shishen_tv);
		liuDayGanShiShenText = findViewById(R.id.bz_show_form_bz_liuday_gan_shishen_tv);
		liuTimeGanShiShenText = findViewById(R.id.bz_show_form_bz_liutime_gan_shishen_tv);
		findViewById(R.id.bz_show_form_bz_yeargan_seg_tv)
				.setOnClickListener(new YearGanSegClickListener(this));
		// The labels start empty and are filled by fillAnalysisData once the chart is computed.
		yearShiShenText.setText("");
		monthShiShenText.setText("");
		dayShiShenText.setText("");
		timeShiShenText.setText("");
		luckGanShiShenText.setText("");
		liuYearGanShiShenText.setText("");
		liuMonthGanShiShenText.setText("");
		liuDayGanShiShenText.setText("");
		liuTimeGanShiShenText.setText("");
		flowLuckLayout = findViewById(R.id.analysize_bz_show_flow_luck_ll);
		flowYearLayout = findViewById(R.id.analysize_bz_show_flow_year_ll);
		flowMonthLayout = findViewById(R.id.analysize_bz_show_flow_month_ll);
		flowDayLayout = findViewById(R.id.analysize_bz_show_flow_day_ll);
		flowTimeLayout = findViewById(R.id.analysize_bz_show_flow_time_ll);
		liuLuckNoteText = findViewById(R.id.bz_analysize_show_form_liuluck_zy_note_tv);
		liuYearNoteText = findViewById(R.id.bz_analysize_show_form_liuyear_zy_note_tv);
		liuMonthNoteText = findViewById(R.id.bz_analysize_show_form_liumonth_zy_note_tv);
		liuDayNoteText = findViewById(R.id.bz_analysize_show_form_liuday_zy_note_tv);
		TextView dayGanShenShaBtnText = findViewById(R.id.bz_show_form_bz_daygan_shensha_btn_tv);
		TextView luckShiShenBtnText = findViewById(R.id.analysize_bz_show_flow_luck_ss_btn_tv);
		TextView yearShiShenBtnText = findViewById(R.id.analysize_bz_show_flow_year_ss_btn_tv);
		luckShiShenBtnText.setOnClickListener(new LuckShiShenClickListener(this));
		yearShiShenBtnText.setOnClickListener(new YearShiShenClickListener(this));
		dayGanShenShaBtnText.setOnClickListener(new DayGanShenShaClickListener(this));
		// initPillarViews binds the pillar ids, which both layouts use.
		initPillarViews();
		flowLuckGanText = findViewById(R.id.bz_show_form_bz_flowluck_gan_tv);
		flowLuckZhiText = findViewById(R.id.bz_show_form_bz_flowluck_zhi_tv);
		flowYearGanText = findViewById(R.id.bz_show_form_bz_flowyear_gan_tv);
		flowYearZhiText = findViewById(R.id.bz_show_form_bz_flowyear_zhi_tv);
		flowMonthGanText = findViewById(R.id.bz_show_form_bz_flowmonth_gan_tv);
		flowMonthZhiText = findViewById(R.id.bz_show_form_bz_flowmonth_zhi_tv);
		flowDayGanText = findViewById(R.id.bz_show_form_bz_flowday_gan_tv);
		flowDayZhiText = findViewById(R.id.bz_show_form_bz_flowday_zhi_tv);
		flowTimeGanText = findViewById(R.id.bz_show_form_bz_flowtime_gan_tv);
		flowTimeZhiText = findViewById(R.id.bz_show_form_bz_flowtime_zhi_tv);
		currentFlowLuckNoteText = findViewById(R.id.bz_show_form_bz_current_flowluck_note_tv);
		currentFlowYearNoteText = findViewById(R.id.bz_show_form_bz_current_flowyear_note_tv);
		currentFlowMonthNoteText = findViewById(R.id.bz_show_form_bz_current_flowmonth_note_tv);
		currentFlowDayNoteText = findViewById(R.id.bz_show_form_bz_current_flowday_note_tv);
		currentFlowYearNoteLayout = findViewById(R.id.bz_show_form_bz_current_flowyear_note_ll);
		currentFlowMonthNoteLayout = findViewById(R.id.bz_show_form_bz_current_flowmonth_note_ll);
		currentFlowDayNoteLayout = findViewById(R.id.bz_show_form_bz_current_flowday_note_ll);
		flowLuckGanText.setText("");
		flowLuckZhiText.setText("");
		flowYearGanText.setText("");
		flowYearZhiText.setText("");
		flowMonthGanText.setText("");
		flowMonthZhiText.setText("");
		flowDayGanText.setText("");
		flowDayZhiText.setText("");
		flowTimeGanText.setText("");
		flowTimeZhiText.setText("");
		currentFlowLuckNoteText.setText("");
		currentFlowYearNoteText.setText("");
		currentFlowMonthNoteText.setText("");
		currentFlowDayNoteText.setText("");
		// initLuckViews binds the luck texts and grid that fillAnalysisData fills.
		initLuckViews();
		flowYearGrid = findViewById(R.id.bz_show_form_flowyear_list_gv);
		flowMonthGrid = findViewById(R.id.bz_show_form_flowmonth_list_gv);
		flowDayGrid = findViewById(R.id.bz_show_form_flowday_list_gv);
		flowTimeGrid = findViewById(R.id.bz_show_form_flowtime_list_gv);
		TextView switchToTraditionBtn = findViewById(R.id.bz_show_form_switch_to_tradition_tv);
		switchToTraditionBtn.setOnClickListener(new SwitchToTraditionClickListener(this));
		if (AppPrefs.monoColor) {
			switchToTraditionBtn.setTextColor(Color.rgb(8, 8, 8));
		}
	}

	public final void initTraditionViews() {
		// Binds every view of the tradition layout, clears the placeholder texts, sets the
		// starting visibility and attaches listeners. fillTraditionData later fills the same
		// fields.
		initLoadingViews();
		cutImageText = findViewById(R.id.bz_show_form_title_cutimg_tv);
		TextView backText = findViewById(R.id.bz_show_form_title_back_tv);
		titleLayout = findViewById(R.id.bz_show_form_title_rl);
		simpleTitleLayout = findViewById(R.id.bz_show_form_simple_title_rl);
		shenShaLayout = findViewById(R.id.bz_show_form_bz_shensa_ll);
		cutImageText.setOnClickListener(new TitleCutImageClickListener(this));
		backText.setOnClickListener(new TitleBackClickListener(this));
		simpleTitleLayout.setVisibility(View.GONE);
		initTitleViews();
		initNameViews();
		solarBirthText = findViewById(R.id.bz_show_form_yalbothday_tv);
		lunarBirthText = findViewById(R.id.bz_show_form_nlbothday_tv);
		jieQiBirthText = findViewById(R.id.bz_show_form_jqbothday_tv);
		trueSolarText = findViewById(R.id.bz_show_form_rstbothday_tv);
		trueSolarLayout = findViewById(R.id.bz_show_form_rstbothday_ll);
		// Hidden until fillTraditionData finds that true solar time is in use.
		trueSolarLayout.setVisibility(View.GONE);
		bothDayJieQiLayout = findViewById(R.id.bz_show_form_bothdayjieqi_ll);
		bothDayJieQiText = findViewById(R.id.bz_show_form_bothdayjieqi_tv);
		jieQiBtnText = findViewById(R.id.bz_show_form_nlbothday_jq_btn_tv);
		jieQiBtnText.setOnClickListener(new JieQiClickListener(this));
		bothDayJieQiLayout.setVisibility(View.GONE);
		if (AppPrefs.monoColor) {
			jieQiBtnText.setTextColor(Color.rgb(8, 8, 8));
		}
		sexText = findViewById(R.id.bz_show_form_bz_note_sex_tv);
		sexText.setText("");
		yearZsText = findViewById(R.id.bz_show_form_bz_year_zs_tv);
		monthZsText = findViewById(R.id.bz_show_form_bz_month_zs_tv);
		dayZsText = findViewById(R.id.bz_show_form_bz_day_zs_tv);
		timeZsText = findViewById(R.id.bz_show_form_bz_time_zs_tv);
		yearZsText.setText("");
		monthZsText.setText("");
		dayZsText.setText("");
		timeZsText.setText("");
		yearNaYinText = findViewById(R.id.bz_show_form_bz_year_nayin_tv);
		monthNaYinText = findViewById(R.id.bz_show_form_bz_month_nayin_tv);
		dayNaYinText = findViewById(R.id.bz_show_form_bz_day_nayin_tv);
		timeNaYinText = findViewById(R.id.bz_show_form_bz_time_nayin_tv);
		yearNaYinText.setText("");
		monthNaYinText.setText("");
		dayNaYinText.setText("");
		timeNaYinText.setText("");
		mingGongLayout = findViewById(R.id.bz_show_form_bz_minggong_ll);
		mingGongText = findViewById(R.id.bz_show_form_bz_minggong_tv);
		mingGongNoteText = findViewById(R.id.bz_show_form_bz_minggong_note_tv);
		shenGongText = findViewById(R.id.bz_show_form_bz_shengong_tv);
		taiYuanText = findViewById(R.id.bz_show_form_bz_taiyuan_tv);
		renYuanText = findViewById(R.id.bz_show_form_bz_renyuan_tv);
		renYuanNoteText = findViewById(R.id.bz_show_form_bz_renyuan_note_tv);
		mingGongText.setText("");
		taiYuanText.setText("");
		shenGongText.setText("");
		renYuanText.setText("");
		// The palace texts start red, and fillTraditionData switches them to near black under
		// monoColor.
		mingGongText.setTextColor(Color.rgb(240, 10, 10));
		mingGongNoteText.setTextColor(Color.rgb(240, 10, 10));
		taiYuanText.setTextColor(Color.rgb(240, 10, 10));
		shenGongText.setTextColor(Color.rgb(240, 10, 10));
		renYuanText.setTextColor(Color.rgb(240, 10, 10));
		renYuanNoteText.setTextColor(Color.rgb(240, 10, 10));
		renYuanNoteText.setOnClickListener(new RenYuanNoteClickListener(this));
		mingGongNoteText.setOnClickListener(new MingGongNoteClickListener(this));
		// 字体颜色
		if (AppPrefs.monoColor) {
			TextView firstTv = findViewById(R.id.bz_show_form_lab1_tv);
			TextView secondTv = findViewById(R.id.bz_show_form_lab2_tv);
			TextView thirdTv = findViewById(R.id.bz_show_form_lab3_tv);
			TextView fourthTv = findViewById(R.id.bz_show_form_lab4_tv);
			int rgbColor = Color.rgb(8, 8, 8);
			firstTv.setTextColor(rgbColor);
			secondTv.setTextColor(rgbColor);
			thirdTv.setTextColor(rgbColor);
			fourthTv.setTextColor(rgbColor);
			mingGongNoteText.setTextColor(rgbColor);
		}
		yearShiShenText = findViewById(R.id.bz_show_form_bz_yeargan_shishen_tv);
		monthShiShenText = findViewById(R.id.bz_show_form_bz_monthgan_shishen_tv);
		dayShiShenText = findViewById(R.id.bz_show_form_bz_daygan_shishen_tv);
		timeShiShenText = findViewById(R.id.bz_show_form_bz_timegan_shishen_tv);
		yearShiShenText.setText("");
		monthShiShenText.setText("");
		dayShiShenText.setText("");
		timeShiShenText.setText("");
		initPillarViews();
		bzLayout = findViewById(R.id.bz_show_form_bz_ll);
		ssLayout = findViewById(R.id.bz_show_form_ss_ll);
		sexSsText = findViewById(R.id.bz_show_form_bz_note_sex_ss_tv);
		kongWangSsText = findViewById(R.id.bz_show_form_bz_kw_ss_tv);
		lateZiSsText = findViewById(R.id.bz_show_form_bz_zwzishi_ss_tv);
		yearGanSsText = findViewById(R.id.bz_ss_yeargan_tv);
		yearZhiSsText = findViewById(R.id.bz_ss_yearzhi_tv);
		monthGanSsText = findViewById(R.id.bz_ss_monthgan_tv);
		monthZhiSsText = findViewById(R.id.bz_ss_monthzhi_tv);
		dayGanSsText = findViewById(R.id.bz_ss_daygan_tv);
		dayZhiSsText = findViewById(R.id.bz_ss_dayzhi_tv);
		timeGanSsText = findViewById(R.id.bz_ss_timegan_tv);
		timeZhiSsText = findViewById(R.id.bz_ss_timezhi_tv);
		yearGanSsText.setText("");
		yearZhiSsText.setText("");
		monthGanSsText.setText("");
		monthZhiSsText.setText("");
		dayGanSsText.setText("");
		dayZhiSsText.setText("");
		timeGanSsText.setText("");
		timeZhiSsText.setText("");
		kongWangSsText.setText("");
		lateZiSsText.setText("");
		kongWangText = findViewById(R.id.bz_show_form_bz_kw_tv);
		lateZiText = findViewById(R.id.bz_show_form_bz_zwzishi_tv);
		kongWangText.setText("");
		lateZiText.setText("");
		// The hidden-stem slots are cleared here, so the slots that fillTraditionData skips stay
		// empty.
		yearCang0Text = findViewById(R.id.bz_show_form_bz_yearzhi_cang0_tv);
		yearCang1Text = findViewById(R.id.bz_show_form_bz_yearzhi_cang1_tv);
		yearCang2Text = findViewById(R.id.bz_show_form_bz_yearzhi_cang2_tv);
		monthCang0Text = findViewById(R.id.bz_show_form_bz_monthzhi_cang0_tv);
		monthCang1Text = findViewById(R.id.bz_show_form_bz_monthzhi_cang1_tv);
		monthCang2Text = findViewById(R.id.bz_show_form_bz_monthzhi_cang2_tv);
		dayCang0Text = findViewById(R.id.bz_show_form_bz_dayzhi_cang0_tv);
		dayCang1Text = findViewById(R.id.bz_show_form_bz_dayzhi_cang1_tv);
		dayCang2Text = findViewById(R.id.bz_show_form_bz_dayzhi_cang2_tv);
		timeCang0Text = findViewById(R.id.bz_show_form_bz_timezhi_cang0_tv);
		timeCang1Text = findViewById(R.id.bz_show_form_bz_timezhi_cang1_tv);
		timeCang2Text = findViewById(R.id.bz_show_form_bz_timezhi_cang2_tv);
		cangGanLayout = findViewById(R.id.bz_show_form_bz_canggan_ll);
		yearCang0Text.setText("");
		yearCang1Text.setText("");
		yearCang2Text.setText("");
		monthCang0Text.setText("");
		monthCang1Text.setText("");
		monthCang2Text.setText("");
		dayCang0Text.setText("");
		dayCang1Text.setText("");
		dayCang2Text.setText("");
		timeCang0Text.setText("");
		timeCang1Text.setText("");
		timeCang2Text.setText("");
		TextView noteJpText = findViewById(R.id.bz_show_form_bz_note_jp_tv);
		TextView noteCopyText = findViewById(R.id.bz_show_form_bz_note_copy_tv);
		if (AppPrefs.monoColor) {
			noteJpText.setTextColor(Color.rgb(8, 8, 8));
			noteCopyText.setTextColor(Color.rgb(8, 8, 8));
		}
		noteJpText.setOnClickListener(new NoteJpClickListener(this));
		noteCopyText.setOnClickListener(new NoteCopyClickListener(this));
		yearShenShaText = findViewById(R.id.bz_show_form_bz_year_shensa_tv);
		monthShenShaText = findViewById(R.id.bz_show_form_bz_month_shensa_tv);
		dayShenShaText = findViewById(R.id.bz_show_form_bz_day_shensa_tv);
		timeShenShaText = findViewById(R.id.bz_show_form_bz_time_shensa_tv);
		TextView smallLuckTypeNote = findViewById(R.id.bz_show_form_small_luck_type_note_tv);
		smallLuckNoteText = findViewById(R.id.bz_show_form_small_wholeluck_note_tv);
		smallLuckGrid = findViewById(R.id.bz_show_form_small_luckname_list_gv);
		smallWholeLuckLayout = findViewById(R.id.bz_show_form_small_wholeluck_ll);
		// The small-luck panel starts hidden, which matches isSmallLuckShown being false.
		smallWholeLuckLayout.setVisibility(View.GONE);
		smallLuckNoteText.setOnClickListener(new SmallLuckClickListener(this));
		if (AppPrefs.monoColor) {
			smallLuckNoteText.setTextColor(Color.rgb(8, 8, 8));
			smallLuckTypeNote.setTextColor(Color.rgb(8, 8, 8));
		}
		luckNoteLayout = findViewById(R.id.bz_show_form_luck_note_ll);
		luckNoteSepLayout = findViewById(R.id.bz_show_form_luck_note_sep_ll);
		// luckNoteSepLayout is shown only by simple mode.
		luckNoteSepLayout.setVisibility(View.GONE);
		initLuckViews();
		TextView analysisBtn = findViewById(R.id.bz_show_form_switch_to_analysis_tv);
		analysisBtn.setOnClickListener(new SwitchToAnalysisClickListener(this));
		if (AppPrefs.monoColor) {
			analysisBtn.setTextColor(Color.rgb(8, 8, 8));
		}
		TextView csText = findViewById(R.id.bz_show_form_cs_tv);
		csText.setOnClickListener(new CsClickListener(this));
		if (AppPrefs.monoColor) {
			csText.setTextColor(Color.rgb(8, 8, 8));
		}
	}

	// 干支关系分析
	public final void initFxViews() {
		// Binds the relation section and fills it from the four natal pillars. Each relation
		// string is trimmed, and its row is hidden when the string is empty. The five-element
		// counts follow.
		fxLayout = findViewById(R.id.bz_show_form_bz_fx_ll);
		fxNoteText = findViewById(R.id.bz_show_form_fx_note_tv);
		fxNoteSecondText = findViewById(R.id.bz_show_form_fx_note_tv1);
		fxNoteText.setOnClickListener(new FxNoteClickListener(this));
		fxNoteSecondText.setOnClickListener(new FxNoteSecondClickListener(this));
		if (AppPrefs.monoColor) {
			fxNoteText.setTextColor(Color.rgb(8, 8, 8));
			fxNoteSecondText.setTextColor(Color.rgb(8, 8, 8));
		}
		LinearLayout fxGanHeLayout = findViewById(R.id.bz_show_form_fx_gan_he_ll);
		TextView fxGanHeText = findViewById(R.id.bz_show_form_fx_gan_he_tv);
		LinearLayout fxZhi3HuiLayout = findViewById(R.id.bz_show_form_fx_zhi_3hui_ll);
		TextView fxZhi3HuiText = findViewById(R.id.bz_show_form_fx_zhi_3hui_tv);
		LinearLayout fxZhi3HeLayout = findViewById(R.id.bz_show_form_fx_zhi_3he_ll);
		TextView fxZhi3HeText = findViewById(R.id.bz_show_form_fx_zhi_3he_tv);
		LinearLayout fxZhi6HeLayout = findViewById(R.id.bz_show_form_fx_zhi_6he_ll);
		TextView fxZhi6HeText = findViewById(R.id.bz_show_form_fx_zhi_6he_tv);
		LinearLayout fxZhiChongLayout = findViewById(R.id.bz_show_form_fx_zhi_cong_ll);
		TextView fxZhiChongText = findViewById(R.id.bz_show_form_fx_zhi_cong_tv);
		LinearLayout fxZhiXingLayout = findViewById(R.id.bz_show_form_fx_zhi_xing_ll);
		TextView fxZhiXingText = findViewById(R.id.bz_show_form_fx_zhi_xing_tv);
		LinearLayout fxZhiChuanLayout = findViewById(R.id.bz_show_form_fx_zhi_chuan_ll);
		TextView fxZhiChuanText = findViewById(R.id.bz_show_form_fx_zhi_chuan_tv);
		LinearLayout fxWxNumLayout = findViewById(R.id.bz_show_form_fx_wx_ll);
		TextView fxWxNumText = findViewById(R.id.bz_show_form_fx_wx_tv);
		TextView shiErGongBtn = findViewById(R.id.bz_show_form_bz_shiergong_btn_tv);
		TextView ziWeiBtn = findViewById(R.id.bz_show_form_bz_ziwei_btn_tv);
		TextView moreBtn = findViewById(R.id.bz_show_form_bz_more_btn_tv);
		shiErGongBtn.setOnClickListener(new ShiErGongClickListener(this));
		ziWeiBtn.setOnClickListener(new ZiWeiClickListener(this));
		moreBtn.setOnClickListener(new MoreClickListener(this));
		// The pillars are read again from CollectState rather than passed in by the caller.
		String yearGan = CollectState.yearPillar.substring(0, 1);
		String yearZhi = CollectState.yearPillar.substring(1, 2);
		String monthGan = CollectState.monthPillar.substring(0, 1);
		String monthZhi = CollectState.monthPillar.substring(1, 2);
		String dayGan = CollectState.dayPillar.substring(0, 1);
		String dayZhi = CollectState.dayPillar.substring(1, 2);
		String timeGan = CollectState.timePillar.substring(0, 1);
		String timeZhi = CollectState.timePillar.substring(1, 2);
		String ganHeStr = GanZhiUtil.getGanHe(yearGan, monthGan, dayGan, timeGan);
		String zhiHuiStr = GanZhiUtil.getSanHui(yearZhi, monthZhi, dayZhi, timeZhi);
		String zhiSanHeStr = GanZhiUtil.getSanHe(yearZhi, monthZhi, dayZhi, timeZhi);
		String zhiLiuHeStr = GanZhiUtil.getLiuHe(yearZhi, monthZhi, dayZhi, timeZhi);
		String zhiChongStr = GanZhiUtil.getChong(yearZhi, monthZhi, dayZhi, timeZhi);
		String zhiXingStr = GanZhiUtil.getXing(yearZhi, monthZhi, dayZhi, timeZhi);
		String zhiChuanStr = GanZhiUtil.getChuan(yearZhi, monthZhi, dayZhi, timeZhi);
		// 去左右空格
		if (ganHeStr != null) {
			ganHeStr = ganHeStr.trim();
		}
		if (zhiHuiStr != null) {
			zhiHuiStr = zhiHuiStr.trim();
		}
		if (zhiSanHeStr != null) {
			zhiSanHeStr = zhiSanHeStr.trim();
		}
		if (zhiLiuHeStr != null) {
			zhiLiuHeStr = zhiLiuHeStr.trim();
		}
		if (zhiChongStr != null) {
			zhiChongStr = zhiChongStr.trim();
		}
		if (zhiXingStr != null) {
			zhiXingStr = zhiXingStr.trim();
		}
		if (zhiChuanStr != null) {
			zhiChuanStr = zhiChuanStr.trim();
		}
		if (ganHeStr.length() > 0) {
			fxGanHeText.setText(ganHeStr);
		} else {
			fxGanHeLayout.setVisibility(View.GONE);
		}
		if (zhiHuiStr.length() > 0) {
			fxZhi3HuiText.setText(zhiHuiStr);
		} else {
			fxZhi3HuiLayout.setVisibility(View.GONE);
		}
		if (zhiSanHeStr.length() > 0) {
			fxZhi3HeText.setText(zhiSanHeStr);
		} else {
			fxZhi3HeLayout.setVisibility(View.GONE);
		}
		if (zhiLiuHeStr.length() > 0) {
			fxZhi6HeText.setText(zhiLiuHeStr);
		} else {
			fxZhi6HeLayout.setVisibility(View.GONE);
		}
		if (zhiChongStr.length() > 0) {
			fxZhiChongText.setText(zhiChongStr);
		} else {
			fxZhiChongLayout.setVisibility(View.GONE);
		}
		if (zhiXingStr.length() > 0) {
			fxZhiXingText.setText(zhiXingStr);
		} else {
			fxZhiXingLayout.setVisibility(View.GONE);
		}
		if (zhiChuanStr.length() > 0) {
			fxZhiChuanText.setText(zhiChuanStr);
		} else {
			fxZhiChuanLayout.setVisibility(View.GONE);
		}
		// 五行统计
		WuXingCounter counter = new WuXingCounter(CollectState.yearPillar, CollectState.monthPillar,
				CollectState.dayPillar, CollectState.timePillar);
		// The counts are listed only when their total is above zero; with a total of 0 the line
		// stays empty.
		int total = 0;
		for (int i = 0; i < counter.counts.size(); i++) {
			total += counter.counts.get(i).count;
		}
		String wuXingText = "";
		if (total > 0) {
			for (int i = 0; i < counter.counts.size(); i++) {
				WuXingCount count = counter.counts.get(i);
				// Each entry is the name, a space, the count and two spaces; a count of 3 appends
				// the name followed by " 3  ".
				wuXingText = wuXingText + count.name + " " + count.count + "  ";
			}
		}
		fxWxNumText.setText(wuXingText);
		// The section starts closed, and toggleAnalysis opens it.
		fxLayout.setVisibility(View.GONE);
		// With an unknown hour both toggles are hidden, so the section cannot be opened.
		if (CollectState.hourUnknown) {
			fxNoteText.setVisibility(View.GONE);
			fxNoteSecondText.setVisibility(View.GONE);
		}
		if (AppPrefs.monoColor) {
			fxGanHeText.setTextColor(Color.rgb(8, 8, 8));
			fxZhi3HuiText.setTextColor(Color.rgb(8, 8, 8));
			fxZhi3HeText.setTextColor(Color.rgb(8, 8, 8));
			fxZhi6HeText.setTextColor(Color.rgb(8, 8, 8));
			fxZhiChongText.setTextColor(Color.rgb(8, 8, 8));
			fxZhiXingText.setTextColor(Color.rgb(8, 8, 8));
			fxZhiChuanText.setTextColor(Color.rgb(8, 8, 8));
			fxWxNumText.setTextColor(Color.rgb(8, 8, 8));
			TextView firstTv = findViewById(R.id.bz_show_form_lab9_tv);
			TextView secondTv = findViewById(R.id.bz_show_form_lab10_tv);
			TextView thirdTv = findViewById(R.id.bz_show_form_lab11_tv);
			TextView fourthTv = findViewById(R.id.bz_show_form_lab12_tv);
			TextView fifthTv = findViewById(R.id.bz_show_form_lab13_tv);
			TextView sixthTv = findViewById(R.id.bz_show_form_lab14_tv);
			TextView seventhTv = findViewById(R.id.bz_show_form_lab15_tv);
			TextView eighthTv = findViewById(R.id.bz_show_form_lab16_tv);
			firstTv.setTextColor(Color.rgb(8, 8, 8));
			secondTv.setTextColor(Color.rgb(8, 8, 8));
			thirdTv.setTextColor(Color.rgb(8, 8, 8));
			fourthTv.setTextColor(Color.rgb(8, 8, 8));
			fifthTv.setTextColor(Color.rgb(8, 8, 8));
			sixthTv.setTextColor(Color.rgb(8, 8, 8));
			seventhTv.setTextColor(Color.rgb(8, 8, 8));
			eighthTv.setTextColor(Color.rgb(8, 8, 8));
		}
	}

	public final void startShareArticle() {
		// Opens the article editor only with a network connection and a logged-in user.
		// saved_content is sent only for a collected chart, using collectItem's content; before the
		// collect popup has opened, collectItem is resolved here as openCollectPopup does.
		if (!NetworkUtil.isConnected(this)) {
			return;
		}
		if (!LoginChecker.ensureLogin(this)) {
			return;
		}
		Intent intent = new Intent(this, ArticInput.class);
		boolean collected = CollectState.isCollected;
		if (collected) {
			if (collectItem == null) {
				if (CollectState.fromCloud) {
					collectItem = new UserCollectItem();
					collectItem.setData(CloudCollectionCache.items.get(CollectState.collectionIndex).data);
				} else {
					collectItem = UserCollectionListForm.userItems.get(CollectState.collectionIndex);
				}
			}
			// Inside this branch collected is true, so the conditional always picks
			// collectItem.note.
			intent.putExtra("saved_content", collected ? collectItem.note : "");
		}
		intent.putExtra("b_share", true);
		startActivity(intent);
	}

	public final void captureScreen() {
		// Saves the visible window as a JPEG under FileHelper.baseDir and asks the media scanner
		// to pick it up. A toast then shows either the folder or a failure message.
		FileHelper fileHelper = new FileHelper();
		// The file name is mds_ followed by the current milliseconds, passed through toUniquePath
		// with the .jpg suffix.
		String fileName = "mds_" + Long.valueOf(System.currentTimeMillis());
		String dirString = fileHelper.baseDir;
		String filePathString = fileHelper.toUniquePath(fileHelper.baseDir + fileName + ".jpg");
		View view = getWindow().getDecorView();
		boolean ok = true;
		// The decor view's drawing cache supplies the bitmap, and the cache is destroyed after the
		// crop.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Crops off the status bar: the crop starts at the visible frame's top and takes the
		// display height minus that top. Example: top 72 on a 1080 by 2340 display gives a 1080 by
		// 2268 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, displayMetrics.widthPixels,
				displayMetrics.heightPixels - statusBarHeight);
		view.destroyDrawingCache();
		try {
			FileOutputStream os = new FileOutputStream(filePathString);
			// Written at JPEG quality 90. Any exception while writing marks the capture as failed.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
		if (ok) {
			Uri uri = Uri.fromFile(new File(filePathString));
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		}
		if (!ok) {
			// A null folder selects the failure message in the toast below.
			dirString = null;
		}
		Toast.makeText(this,
				dirString != null
						? "\u5df2\u7ecf\u622a\u5c4f\u4fdd\u5b58\u5728\u5230" + dirString + "\u6587\u4ef6\u5939\u4e0b"
						: "\u622a\u5c4f\u5931\u8d25\uff01",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Selects the luck at position and fills yearList with its flow years only, with no extra
	 * year. Everything below luck collapses: the month, day and time grids and notes are hidden,
	 * and their labels cleared.
	 */
	public static void onLuckClick(BzShowForm form, int position) {
		BzLuck luck = form.currentBzData.getLuck(position);
		if (luck == null) {
			Log.v("test", "OnLuckGvClick currentBzLuck == null");
		} else {
			form.currentFlowYearNoteLayout.setVisibility(View.GONE);
			form.flowMonthGrid.setVisibility(View.GONE);
			form.currentFlowMonthNoteLayout.setVisibility(View.GONE);
			form.flowDayGrid.setVisibility(View.GONE);
			form.currentFlowDayNoteLayout.setVisibility(View.GONE);
			form.flowTimeGrid.setVisibility(View.GONE);
			form.flowLuckLayout.setVisibility(View.VISIBLE);
			form.flowYearLayout.setVisibility(View.GONE);
			form.flowMonthLayout.setVisibility(View.GONE);
			form.flowDayLayout.setVisibility(View.GONE);
			form.flowTimeLayout.setVisibility(View.GONE);
			// yearList is refilled in place before the adapter is notified.
			form.yearList.clear();
			form.yearList.addAll(luck.flowYears);
			form.currentBzLuck = luck;
			BzGlobals.luckName = form.currentBzLuck.name;
			BaseAdapter adapter = form.flowYearAdapter;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			form.showFlowLuck(form.currentBzLuck.name);
			form.clearFlowYearAndBelow();
			form.selectLuck(position);
		}
	}

	/**
	 * Selects the day at position in the current month, loads its times and highlights it. When
	 * initTimeList fails, timeList and currentBzFlowDay keep their previous values.
	 */
	public static void onFlowDayClick(BzShowForm form, int position) {
		BzFlowMonth flowMonth = form.currentBzFlowMonth;
		if (flowMonth != null) {
			String message;
			if (flowMonth.days.size() < 1) {
				message = "currentBzFlowMonth.dayList.size() <1";
			} else {
				BzDay newDay = form.currentBzFlowMonth.days.get(position);
				if (newDay != null) {
					form.currentFlowDayNoteLayout.setVisibility(View.VISIBLE);
					form.flowTimeGrid.setVisibility(View.VISIBLE);
					form.flowLuckLayout.setVisibility(View.VISIBLE);
					form.flowYearLayout.setVisibility(View.VISIBLE);
					form.flowMonthLayout.setVisibility(View.VISIBLE);
					form.flowDayLayout.setVisibility(View.VISIBLE);
					form.flowTimeLayout.setVisibility(View.GONE);
					if (newDay.initTimeList()) {
						form.timeList.clear();
						form.timeList.addAll(newDay.timeList);
						form.currentBzFlowDay = newDay;
					} else {
						Log.v("test", "newDay.initTimeList() fall");
					}
					form.flowTimeAdapter.notifyDataSetChanged();
					form.showFlowDay(form.currentBzFlowDay.ganZhi);
					form.clearFlowTime();
					// Single selection: every day's flag is cleared, then the clicked position is
					// set. An out-of-range position changes no flag.
					if (form.dayList != null && position < form.dayList.size() && position >= 0) {
						for (int i = 0; i < form.dayList.size(); i++) {
							form.dayList.get(i).selected = false;
						}
						form.dayList.get(position).selected = true;
					}
					form.flowDayAdapter.notifyDataSetChanged();
					return;
				}
				message = "newDay == null";
			}
			Log.v("test", message);
		}
	}

	/**
	 * Shows the flow day's stem and branch in color, with their ShiShen against the chart's day
	 * stem. It then asks flowHelper for the day note, keeping the luck, year and month fields set
	 * by earlier calls. An empty note hides its view.
	 */
	public final void showFlowDay(String ganZhi) {
		String gan = ganZhi.substring(0, 1);// 日干
		String zhi = ganZhi.substring(1, 2);// 日支
		flowDayGanText.setText(gan);
		flowDayZhiText.setText(zhi);
		String shiShen = GanZhiUtil.getShiShen(currentBzData.dayGan, gan);
		liuDayGanShiShenText.setText(shiShen);
		setGanColor(flowDayGanText, gan);
		setZhiColor(flowDayZhiText, zhi);
		flowDayGanText.getPaint().setFakeBoldText(true);
		flowDayZhiText.getPaint().setFakeBoldText(true);
		currentFlowDayNoteText.setText(ganZhi);
		this.flowHelper.setPillars(CollectState.yearPillar, CollectState.monthPillar, CollectState.dayPillar,
				CollectState.timePillar);
		flowHelper.dayGan = gan;
		flowHelper.dayZhi = zhi;
		String noteResult = flowHelper.dayNote().trim();
		if (noteResult.length() > 0) {
			liuDayNoteText.setVisibility(View.VISIBLE);
			liuDayNoteText.setText(noteResult);
		} else {
			liuDayNoteText.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the luck at currentLuckIndex, or null when the index is outside luckList. The result
	 * is also stored in currentBzLuck.
	 */
	public BzLuck getCurrentLuck() {
		BzData data = currentBzData;
		int index = data.currentLuckIndex;
		currentBzLuck = index >= 0 && index < data.luckList.size() ? data.luckList.get(data.currentLuckIndex) : null;
		return currentBzLuck;
	}

	public static void toggleSmallLuck(BzShowForm form) {
		// Flips the flag, the panel visibility and the toggle label together.
		if (form.isSmallLuckShown) {
			form.isSmallLuckShown = false;
			form.smallLuckNoteText.setText("[\u5c0f\u8fd0]");
			form.smallWholeLuckLayout.setVisibility(View.GONE);
		} else {
			form.isSmallLuckShown = true;
			form.smallLuckNoteText.setText("[\u6536\u8d77]");
			form.smallWholeLuckLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the time at position in currentBzFlowDay.timeList and opens all five detail rows.
	 * flowHelper is not consulted, so no time note is produced.
	 */
	public static void onFlowTimeClick(BzShowForm form, int position) {
		BzDay flowDay = form.currentBzFlowDay;
		String message;
		if (flowDay == null) {
			message = "currentBzFlowDay == null";
		} else {
			if (flowDay.timeList.size() >= 1) {
				BzFlowTime flowTime = form.currentBzFlowDay.timeList.get(position);
				form.flowLuckLayout.setVisibility(View.VISIBLE);
				form.flowYearLayout.setVisibility(View.VISIBLE);
				form.flowMonthLayout.setVisibility(View.VISIBLE);
				form.flowDayLayout.setVisibility(View.VISIBLE);
				form.flowTimeLayout.setVisibility(View.VISIBLE);
				form.showFlowTime(flowTime.ganZhi);
				if (form.timeList != null && position < form.timeList.size() && position >= 0) {
					for (int i = 0; i < form.timeList.size(); i++) {
						form.timeList.get(i).selected = false;
					}
					form.timeList.get(position).selected = true;
				}
				form.flowTimeAdapter.notifyDataSetChanged();
				return;
			}
			message = "currentBzFlowDay.timeList.size()<1";
		}
		Log.v("test", message);
	}

	/**
	 * Single selection over monthList. An out-of-range position leaves the flags unchanged, but
	 * the adapter is notified in every case, so it must exist.
	 */
	public final void selectFlowMonth(int position) {
		if (monthList != null && position < monthList.size() && position >= 0) {
			for (int i = 0; i < monthList.size(); i++) {
				monthList.get(i).selected = false;
			}
			monthList.get(position).selected = true;
		}
		flowMonthAdapter.notifyDataSetChanged();
	}

	/**
	 * Resets the natal pillars, sets the month fields and blanks the day fields, so a previously
	 * chosen day does not affect the month note.
	 */
	public final void showFlowMonth(String ganZhi) {
		String gan = ganZhi.substring(0, 1);
		String zhi = ganZhi.substring(1, 2);
		flowMonthGanText.setText(gan);
		flowMonthZhiText.setText(zhi);
		String shiShen = GanZhiUtil.getShiShen(currentBzData.dayGan, gan);
		liuMonthGanShiShenText.setText(shiShen);
		setGanColor(flowMonthGanText, gan);
		setZhiColor(flowMonthZhiText, zhi);
		flowMonthGanText.getPaint().setFakeBoldText(true);
		flowMonthZhiText.getPaint().setFakeBoldText(true);
		currentFlowMonthNoteText.setText(ganZhi);
		this.flowHelper.setPillars(CollectState.yearPillar, CollectState.monthPillar, CollectState.dayPillar,
				CollectState.timePillar);
		flowHelper.monthGan = gan;
		flowHelper.monthZhi = zhi;
		flowHelper.dayGan = "";
		flowHelper.dayZhi = "";
		String noteResult = flowHelper.monthNote().trim();
		if (noteResult.length() > 0) {
			liuMonthNoteText.setVisibility(View.VISIBLE);
			liuMonthNoteText.setText(noteResult);
		} else {
			liuMonthNoteText.setVisibility(View.GONE);
		}
	}

	/**
	 * The top of the chain: the luck fields are set and the year, month and day fields are
	 * blanked. The year note view is hidden, because no year is chosen at this level.
	 */
	public final void showFlowLuck(String ganZhi) {
		String gan = ganZhi.substring(0, 1);
		String zhi = ganZhi.substring(1, 2);
		flowLuckGanText.setText(gan);
		flowLuckZhiText.setText(zhi);
		String shiShen = GanZhiUtil.getShiShen(currentBzData.dayGan, gan);
		luckGanShiShenText.setText(shiShen);
		setGanColor(flowLuckGanText, gan);
		setZhiColor(flowLuckZhiText, zhi);
		flowLuckGanText.getPaint().setFakeBoldText(true);
		flowLuckZhiText.getPaint().setFakeBoldText(true);
		currentFlowLuckNoteText.setText(ganZhi);
		this.flowHelper.setPillars(CollectState.yearPillar, CollectState.monthPillar, CollectState.dayPillar,
				CollectState.timePillar);
		flowHelper.luckGan = gan;
		flowHelper.luckZhi = zhi;
		flowHelper.yearGan = "";
		flowHelper.yearZhi = "";
		flowHelper.monthGan = "";
		flowHelper.monthZhi = "";
		flowHelper.dayGan = "";
		flowHelper.dayZhi = "";
		String noteResult = flowHelper.luckNote().trim();
		if (noteResult.length() > 0) {
			liuLuckNoteText.setVisibility(View.VISIBLE);
			liuLuckNoteText.setText(noteResult);
		} else {
			liuLuckNoteText.setVisibility(View.GONE);
		}
		liuYearNoteText.setVisibility(View.GONE);
	}

	// 切换显示方式：0传统，1全屏，2精简，3分析
	public final void changeShowType(int newType) {
		// Switches among display types 0 to 3, and equal types return at once. Only the block for
		// the old type runs, because CollectState.showType keeps the old value until the end.
		// Leaving type 1 or 2 calls applyTraditionMode first, so modes never stack; leaving type 3
		// restores or builds the tradition view first.
		int oldType = CollectState.showType;
		if (newType == oldType) {
			return;
		}
		if (oldType == 0) {
			if (newType == 1) {
				applyFullScreenMode();
			}
			if (newType == 2) {
				applySimpleMode();
				// fullLuckAdapter is notified after the visibility change, so the grid rebuilds
				// its items for the new mode.
				fullLuckAdapter.notifyDataSetChanged();
			}
			if (newType == 3) {
				// Leaving for analysis only swaps the content view; CollectState.showType is
				// updated at the end.
				showAnalysisView();
			}
		}
		if (CollectState.showType == 1) {
			applyTraditionMode();
			if (newType == 2) {
				applySimpleMode();
				fullLuckAdapter.notifyDataSetChanged();
			}
			if (newType == 3) {
				showAnalysisView();
			}
		}
		if (CollectState.showType == 2) {
			applyTraditionMode();
			fullLuckAdapter.notifyDataSetChanged();
			if (newType == 1) {
				applyFullScreenMode();
			}
			if (newType == 3) {
				showAnalysisView();
			}
		}
		if (CollectState.showType == 3) {
			// A cached tradition view keeps its earlier data. Only a freshly inflated one is bound
			// and filled; of a cached one only the lunar row is bound again, because
			// initAnalysisViews took that field and the modes below show or hide it.
			if (traditionView != null) {
				Log.v("test", "traditionView!=null");
				setContentView(traditionView);
				lunarBirthText = findViewById(R.id.bz_show_form_nlbothday_tv);
			} else {
				traditionView = getLayoutInflater().inflate(R.layout.activity_bz_show_form, null);
				setContentView(traditionView);
				initTraditionViews();
				fillTraditionData();
			}
			// Tradition mode resets every visibility before the requested mode is applied.
			applyTraditionMode();
			if (newType == 1) {
				applyFullScreenMode();
			}
			if (newType == 2) {
				applySimpleMode();
				fullLuckAdapter.notifyDataSetChanged();
			}
		}
		// Stored last, so the checks above all see the old type.
		CollectState.showType = newType;
		nameText.setText(CollectState.name);
	}

	/**
	 * Single selection across BzData.luckList. It notifies luckAdapter, which only
	 * fillAnalysisData creates.
	 */
	public final void selectLuck(int position) {
		if (currentBzData.luckList != null && position < currentBzData.luckList.size() && position >= 0) {
			for (int i = 0; i < currentBzData.luckList.size(); i++) {
				currentBzData.luckList.get(i).selected = false;
			}
			currentBzData.luckList.get(position).selected = true;
		}
		luckAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets the year fields and blanks month and day in flowHelper, keeping the luck fields from
	 * showFlowLuck. The luck note view is made visible again here.
	 */
	public final void showFlowYear(String ganZhi) {
		String gan = ganZhi.substring(0, 1);
		String zhi = ganZhi.substring(1, 2);
		flowYearGanText.setText(gan);
		flowYearZhiText.setText(zhi);
		String shiShen = GanZhiUtil.getShiShen(currentBzData.dayGan, gan);
		liuYearGanShiShenText.setText(shiShen);
		setGanColor(flowYearGanText, gan);
		setZhiColor(flowYearZhiText, zhi);
		flowYearGanText.getPaint().setFakeBoldText(true);
		flowYearZhiText.getPaint().setFakeBoldText(true);
		currentFlowYearNoteText.setText(ganZhi);
		this.flowHelper.setPillars(CollectState.yearPillar, CollectState.monthPillar, CollectState.dayPillar,
				CollectState.timePillar);
		flowHelper.yearGan = gan;
		flowHelper.yearZhi = zhi;
		flowHelper.monthGan = "";
		flowHelper.monthZhi = "";
		flowHelper.dayGan = "";
		flowHelper.dayZhi = "";
		liuLuckNoteText.setVisibility(View.VISIBLE);
		String noteResult = this.flowHelper.yearNote().trim();
		if (noteResult.length() > 0) {
			liuYearNoteText.setVisibility(View.VISIBLE);
			liuYearNoteText.setText(noteResult);
		} else {
			liuYearNoteText.setVisibility(View.GONE);
		}
	}

	/**
	 * Single selection over yearList. Both the changed and the invalidated notifications are sent
	 * to the year grid's adapter observers.
	 */
	public final void selectFlowYear(int position) {
		if (yearList != null && position < yearList.size() && position >= 0) {
			for (int i = 0; i < yearList.size(); i++) {
				yearList.get(i).selected = false;
			}
			yearList.get(position).selected = true;
		}
		flowYearAdapter.notifyDataSetChanged();
		flowYearAdapter.notifyDataSetInvalidated();
	}

	public static void onShowTypeSelected(BzShowForm form, int showType) {
		form.changeShowType(showType);
	}

	public static void openRenYuanNote(BzShowForm form) {
		form.startRenYuanNote();
	}

	public static void openMingGongNote(BzShowForm form) {
		form.startMingGongNote();
	}

	public static void openSettings(BzShowForm form) {
		form.startSettings();
	}

	public static void openTimeAnalysis(BzShowForm form) {
		form.startTimeAnalysis();
	}

	public static void openShiErGong(BzShowForm form) {
		form.startShiErGong();
	}

	/**
	 * Reached from LoadHandler on code 1000222.
	 */
	public static void onDataError(BzShowForm form) {
		form.handleInputError();
	}

	public static void openCgShow(BzShowForm form) {
		form.startCgShow();
	}

	public static void openLuckAnalysis(BzShowForm form) {
		form.startLuckAnalysis();
	}

	public static void copyBz(BzShowForm form) {
		form.copyBzToClipboard();
	}

	public static void confirmShareCase(BzShowForm form) {
		form.askShareCase();
	}

	public static void openUserNote(BzShowForm form) {
		form.startUserNote();
	}

	public static void shareArticle(BzShowForm form) {
		form.startShareArticle();
	}

	public static void restartForm(BzShowForm form) {
		form.restart();
	}

	public static void openYearAnalysis(BzShowForm form) {
		form.startYearAnalysis();
	}

	public static void openZiWei(BzShowForm form) {
		form.startZiWei();
	}

	public static void saveScreenshot(BzShowForm form) {
		form.captureScreen();
	}

	public static void collectCase(BzShowForm form) {
		form.collect();
	}

	/**
	 * Unlike onShowTypeSelected, this sets showType 3 and shows the analysis view directly,
	 * without the transitions in changeShowType.
	 */
	public static void switchToAnalysis(BzShowForm form) {
		form.showAnalysisMode();
	}

	/**
	 * Asks for confirmation. The positive button hands the form to ShareCaseConfirmListener, and
	 * the negative button just closes the dialog.
	 */
	public final void askShareCase() {
		new AlertDialog.Builder(this).setTitle("\u6848\u4f8b\u4ea4\u6d41")
				.setMessage("\u5206\u4eab\u6b64\u6848\u4f8b\u5230 [\u6848\u4f8b\u4ea4\u6d41] \u6a21\u5757\u5417\uff1f")
				.setPositiveButton("\u786e\u5b9a", new ShareCaseConfirmListener(this))
				.setNegativeButton("\u53d6\u6d88", null).show();
	}

	public final void startUserNote() {
		ActivityStarter.start(this, EditableUserNote.class);
	}

	// 全屏显示
	public final void applyFullScreenMode() {
		// Full-screen mode hides the title, the lunar birth line, ShenSha and MingGong and shows
		// the simple title. It leaves the NaYin and Zs rows as they are.
		titleLayout.setVisibility(View.GONE);
		lunarBirthText.setVisibility(View.GONE);
		shenShaLayout.setVisibility(View.GONE);
		simpleTitleLayout.setVisibility(View.VISIBLE);
		luckNoteLayout.setVisibility(View.VISIBLE);
		jieQiBirthText.setVisibility(View.VISIBLE);
		luckNoteSepLayout.setVisibility(View.GONE);
		hideMingGong();
	}

	/**
	 * Sets AnalysisState.mode to liuyear before starting SimpleAnalysizeView; startLuckAnalysis
	 * starts the same screen with luck.
	 */
	public final void startYearAnalysis() {
		AnalysisState.mode = "liuyear";
		ActivityStarter.start(this, SimpleAnalysizeView.class);
	}

	public final void startLuckAnalysis() {
		AnalysisState.mode = "luck";
		ActivityStarter.start(this, SimpleAnalysizeView.class);
	}

	public final void startShiErGong() {
		ActivityStarter.start(this, ShiErGongView.class);
	}

	public final void startZiWei() {
		ActivityStarter.start(this, ZwView.class);
	}

	public final void showAnalysisMode() {
		CollectState.showType = 3;// 分析
		showAnalysisView();
	}

	public final void startCgShow() {
		// A logged-in user opens CgShowView directly. Otherwise a network connection and a
		// successful ensureAccess are needed first.
		if (!LoginChecker.isLoggedIn()) {
			if (!NetworkUtil.isConnected(this)) {
				return;
			}
			if (!LoginChecker.ensureAccess(this)) {
				return;
			}
		}
		ActivityStarter.start(this, CgShowView.class);
	}

	public final void showAnalysisView() {
		// A cached analysis view is shown as it is, keeping its earlier data; only a freshly
		// inflated one is bound and filled.
		if (analysisView != null) {
			Log.v("test", "analysisView!=null");
			setContentView(analysisView);
		} else {
			analysisView = getLayoutInflater().inflate(R.layout.activity_bz_show_analysis_form, null);
			setContentView(analysisView);
			initAnalysisViews();// 实例化组件
			fillAnalysisData();// 填写分析数据
		}
	}

	// 找出当天所在的流日
	public BzDay findCurrentDay(BzFlowMonth flowMonth) {
		// Finds the day in flowMonth.days whose month and day equal the chart's nowSolarMonth and
		// nowSolarDay. Returns null when days is null or when no entry matches.
		BzData data = currentBzData;
		int nowMonth = data.nowSolarMonth;
		int nowDay = data.nowSolarDay;
		if (flowMonth.days == null) {
			Log.v("test", "month.dayList==null");
			return null;
		}
		for (int i = 0; i < flowMonth.days.size(); i++) {
			if (flowMonth.days.get(i).month == nowMonth && flowMonth.days.get(i).day == nowDay) {
				return flowMonth.days.get(i);
			}
		}
		return null;
	}

	public BzFlowMonth getFlowMonth(BzFlowYear flowYear, int month) {
		// month is 1-based, so month 12 reads index 11.
		return flowYear.months.get(month - 1);
	}

	public BzFlowYear findFlowYear(List<BzFlowYear> flowYearList, int year) {
		// Returns the first year equal to year, after writing its list position into that year's
		// index. Returns null when there is none.
		for (int index = 0; index < flowYearList.size(); index++) {
			if (flowYearList.get(index).year == year) {
				flowYearList.get(index).index = index;
				return flowYearList.get(index);
			}
		}
		return null;
	}

	public void clearFlowDayAndTime() {
		// Clears only the label texts; the lists, selections and flowHelper keep their state.
		flowDayGanText.setText("");
		flowDayZhiText.setText("");
		flowTimeGanText.setText("");
		flowTimeZhiText.setText("");
	}

	// 按每行11项计算GridView的高度
	public void fitGridHeight(GridView gridView) {
		// Sets the grid height to the sum of one measured item per row, assuming 11 columns per
		// row. Example: 30 items measures items 0, 11 and 22, which is three rows. measure(0, 0)
		// asks for the unconstrained size. The layout params are cast to MarginLayoutParams and
		// given 1-pixel margins.
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i += 11) {
			View listItem = adapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		((ViewGroup.MarginLayoutParams) params).setMargins(1, 1, 1, 1);
		gridView.setLayoutParams(params);
	}

	public final void setWuXingColor(TextView textView, String name) {
		// Color mode maps the five element names to fixed colors and leaves the color unchanged
		// for any other name. Mono mode sets near black whatever the name.
		int rgbColor = Color.rgb(8, 8, 8);

		if (!AppPrefs.monoColor) {
			int color = 0;
			if (name.equals("木")) {
				color = Color.rgb(34, 160, 54);
			} else if (name.equals("火")) {
				color = Color.rgb(230, 10, 10);
			} else if (name.equals("土")) {
				color = Color.rgb(199, 97, 20);
			} else if (name.equals("金")) {
				color = Color.rgb(0, 0, 205);
			} else if (name.equals("水")) {
				color = Color.rgb(10, 10, 10);
			} else
				return;
			textView.setTextColor(color);
		} else
			textView.setTextColor(rgbColor);
	}

	public void clearFlowMonthAndBelow() {
		flowMonthGanText.setText("");
		flowMonthZhiText.setText("");
		flowDayGanText.setText("");
		flowDayZhiText.setText("");
		flowTimeGanText.setText("");
		flowTimeZhiText.setText("");
	}

	public final void setZhiColor(TextView textView, String zhi) {
		// A branch with no element name leaves the text color as it was.
		String name = GanZhiUtil.getZhiWuXing(zhi);
		if (name == null)
			return;

		setWuXingColor(textView, name);
	}

	public void clearFlowTime() {
		flowTimeGanText.setText("");
		flowTimeZhiText.setText("");
	}

	public final void setGanColor(TextView textView, String gan) {
		// A stem with no element name leaves the text color as it was.
		String name = GanZhiUtil.getGanWuXing(gan);
		if (name == null)
			return;

		setWuXingColor(textView, name);
	}

	public void clearFlowYearAndBelow() {
		flowYearGanText.setText("");
		flowYearZhiText.setText("");
		flowMonthGanText.setText("");
		flowMonthZhiText.setText("");
		flowDayGanText.setText("");
		flowDayZhiText.setText("");
		flowTimeGanText.setText("");
		flowTimeZhiText.setText("");
	}

	public final void showFlowTime(String ganZhi) {
		String gan = ganZhi.substring(0, 1);
		String zhi = ganZhi.substring(1, 2);
		flowTimeGanText.setText(gan);
		flowTimeZhiText.setText(zhi);
		String shiShen = GanZhiUtil.getShiShen(currentBzData.dayGan, gan);
		liuTimeGanShiShenText.setText(shiShen);
		setGanColor(flowTimeGanText, gan);
		setZhiColor(flowTimeZhiText, zhi);
		flowTimeGanText.getPaint().setFakeBoldText(true);
		flowTimeZhiText.getPaint().setFakeBoldText(true);
	}

	/**
	 * Hides the month detail, day grid, day detail and time grid; the callers set the layout rows
	 * themselves.
	 */
	public final void hideMonthAndBelow() {
		currentFlowMonthNoteLayout.setVisibility(View.GONE);
		flowDayGrid.setVisibility(View.GONE);
		currentFlowDayNoteLayout.setVisibility(View.GONE);
		flowTimeGrid.setVisibility(View.GONE);
	}

	/**
	 * A new LoginChecker is built for each check.
	 */
	public boolean checkAccess() {
		return new LoginChecker().check(this);
	}

	// 拷贝八字信息到剪切板
	public final void copyBzToClipboard() {
		// Copies two pillar lines, the luck names and a start-of-luck line. The first line is the
		// four stems separated by two spaces, with the day stem taken from CollectState.dayGan.
		// The second is the four branches followed by a marker chosen by sex: 1 or 3 gives one
		// marker, any other value the other. Luck names start at index 1, and the start line reads
		// luckList.get(1).
		String solarText = CollectState.solarYear + "\u5e74" + CollectState.solarMonth + "\u6708" + CollectState.solarDay
				+ "\u65e5" + CollectState.hour + "\u65f6" + CollectState.minute + "\u5206";
		int sex = CollectState.sex;
		String qianKun = sex != 1 && sex != 3 ? "\u5764" : "\u4e7e";
		StringBuilder builder = new StringBuilder();
		builder.append(CollectState.yearPillar.substring(0, 1));
		builder.append("  ");
		builder.append(CollectState.monthPillar.substring(0, 1));
		builder.append("  ");
		StringBuilder ganBuilder = builder.append(CollectState.dayGan).append("  ");
		ganBuilder.append(CollectState.timePillar.substring(0, 1));
		StringBuilder zhiBuilder = new StringBuilder(ganBuilder.toString() + "\n");
		zhiBuilder.append(CollectState.yearPillar.substring(1, 2));
		zhiBuilder.append("  ");
		zhiBuilder.append(CollectState.monthPillar.substring(1, 2));
		zhiBuilder.append("  ");
		zhiBuilder.append(CollectState.dayPillar.substring(1, 2));
		zhiBuilder.append("  ");
		zhiBuilder.append(CollectState.timePillar.substring(1, 2));
		String pillarText = zhiBuilder.toString() + "   " + qianKun;
		String luckText = "";
		for (int i = 1; i < currentBzData.luckList.size(); i++) {
			BzLuck luck = currentBzData.luckList.get(i);
			luckText = luckText + luck.name + "   ";
		}
		BzLuck firstLuck = currentBzData.luckList.get(1);
		// jiaoYunText is empty when a simple luck-age type was in effect, so the line then ends at
		// the year unit.
		String startText = "" + firstLuck.startYearLabel + "\u5e74" + jiaoYunText;
		String copyText = "" + pillarText + "\n\n" + luckText + "\n\n" + startText;
		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("text", copyText));
		Toast.makeText(this,
				"\u516b\u5b57\u4fe1\u606f\u5df2\u62f7\u8d1d\u81f3\u526a\u5207\u677f\uff0c\u53ef\u7c98\u8d34\u4f7f\u7528\u4e86",
				Toast.LENGTH_SHORT).show();
	}

	public final void hideLoading() {
		loadingImage.clearAnimation();
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds the years, months and days parts, each only when above zero, and always wraps the
	 * result, so it never returns an empty string. When days follow a year or month part, a fixed
	 * filler character is inserted before the days. Example: 3 years, 0 months and 5 days give the
	 * years part, the filler, 5 and the day unit; 0, 0 and 5 give only the day part.
	 */
	public final String getStartLuckText() {
		int years = currentBzData.startYears;
		String text = "";
		if (years > 0) {
			text = "" + currentBzData.startYears + "\u5e74";
		}
		if (currentBzData.startMonths > 0) {
			text = text + currentBzData.startMonths + "\u4e2a\u6708";
		}
		BzData data = currentBzData;
		if (data.startDays > 0) {
			StringBuilder builder;
			if (data.startMonths <= 0 && data.startYears <= 0) {
				builder = new StringBuilder();
			} else {
				builder = new StringBuilder(text);
				text = "\u96f6";
			}
			text = builder.append(text).append(currentBzData.startDays).append("\u65e5").toString();
		}
		return "\u7ea6" + text + "\u540e\u4e0a\u8fd0";
	}

	/**
	 * Same construction with the age unit in place of the year unit. All-zero input returns an
	 * empty string, which makes the fill methods hide startLuckText.
	 */
	public final String getStartLuckAgeText() {
		int years = currentBzData.startYears;
		String text = "";
		if (years > 0) {
			text = "" + currentBzData.startYears + "\u5c81";
		}
		if (currentBzData.startMonths > 0) {
			text = text + currentBzData.startMonths + "\u4e2a\u6708";
		}
		BzData data = currentBzData;
		if (data.startDays > 0) {
			StringBuilder builder;
			if (data.startMonths <= 0 && data.startYears <= 0) {
				builder = new StringBuilder();
			} else {
				builder = new StringBuilder(text);
				text = "\u96f6";
			}
			text = builder.append(text).append(currentBzData.startDays).append("\u65e5").toString();
		}
		return text.length() > 0 ? "\u7ea6" + text + "\u540e\u4e0a\u8fd0" : text;
	}

	/**
	 * Writes startYears 1 into the shared BzData when it was 0, so every later reader of
	 * startYears also sees 1. Example: 0 becomes 1, and the text is 1 with the age unit, wrapped.
	 */
	public final String getSimpleStartLuckText() {
		BzData data = currentBzData;
		if (data.startYears == 0) {
			data.startYears = 1;
		}
		int years = currentBzData.startYears;
		String text = "";
		if (years > 0) {
			text = "" + currentBzData.startYears + "\u5c81";
		}
		return text.length() > 0 ? "\u7ea6" + text + "\u4e0a\u8fd0" : text;
	}

	public final void hideMingGong() {
		mingGongLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public final void initLoadingViews() {
		// The overlay is hidden here, and onCreate shows it right after binding.
		loadingLayout = findViewById(R.id.bz_show_form_load_buffing_rl);
		loadingImage = findViewById(R.id.load_buffing_img);
		loadingLayout.setVisibility(View.GONE);
	}

	public final void initPillarViews() {
		yearGanText = findViewById(R.id.bz_show_form_bz_yeargan_tv);
		yearZhiText = findViewById(R.id.bz_show_form_bz_yearzhi_tv);
		monthGanText = findViewById(R.id.bz_show_form_bz_monthgan_tv);
		monthZhiText = findViewById(R.id.bz_show_form_bz_monthzhi_tv);
		dayGanText = findViewById(R.id.bz_show_form_bz_daygan_tv);
		dayZhiText = findViewById(R.id.bz_show_form_bz_dayzhi_tv);
		timeGanText = findViewById(R.id.bz_show_form_bz_timegan_tv);
		timeZhiText = findViewById(R.id.bz_show_form_bz_timezhi_tv);

		yearGanText.setText("");
		yearZhiText.setText("");
		monthGanText.setText("");
		monthZhiText.setText("");
		dayGanText.setText("");
		dayZhiText.setText("");
		timeGanText.setText("");
		timeZhiText.setText("");
	}

	public final void initLuckViews() {
		// startLuckText and changeLuckText are filled by the fill methods. qyTypeSetText gets its
		// click listener here.
		startLuckText = findViewById(R.id.bz_show_form_yearmonthdaytochangeluck_tv);
		qyTypeSetText = findViewById(R.id.bz_show_form_qy_type_set_tv);
		changeLuckText = findViewById(R.id.bz_show_form_daytochangeluck_tv);
		currentLuckNameText = findViewById(R.id.bz_show_form_current_luckname_tv);
		currentLuckNoteText = findViewById(R.id.bz_show_form_current_luck_note_tv);
		luckNameGrid = findViewById(R.id.bz_show_form_luckname_list_gv);
		qyTypeSetText.setOnClickListener(new QyTypeSetClickListener(this));
	}

	public final void initNameViews() {
		// The name shows when it is non-empty. The birth place shows only when longer than one
		// character: in parentheses after a name, or after a fixed label when there is no name.
		// The whole row is hidden only when there is no name, no place and the chart is not
		// collected. The show-note link is hidden for uncollected charts.
		nameText = findViewById(R.id.bz_show_form_mzname_tv);
		nameNoteText = findViewById(R.id.bz_show_form_mzname_note_tv);
		this.locationText = findViewById(R.id.bz_show_form_mzlocation_tv);
		showNoteText = findViewById(R.id.bz_show_form_mz_shownote_tv);
		LinearLayout nameLayout = findViewById(R.id.bz_show_form_mzname_ll);
		String name = CollectState.name;
		boolean hasLocation = false;
		boolean hasName;
		if (name != null && name.length() >= 1) {
			nameText.setText(CollectState.name);
			hasName = true;
		} else {
			nameNoteText.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			hasName = false;
		}
		showNoteText.setOnClickListener(new ShowNoteClickListener(this));
		if (!CollectState.isCollected) {// 未收藏
			showNoteText.setVisibility(View.GONE);
		}
		String birthPlace = CollectState.birthPlace;
		if (birthPlace != null && birthPlace.length() > 1) {
			TextView locationView;
			StringBuilder builder;
			String tail;
			if (hasName) {
				locationView = this.locationText;
				builder = new StringBuilder(" (");
				builder.append(CollectState.birthPlace);
				tail = ")";
			} else {
				locationView = this.locationText;
				builder = new StringBuilder("\u51fa\u751f\u5730: ");
				tail = CollectState.birthPlace;
			}
			locationView.setText(builder.append(tail).toString());
			hasLocation = true;
		}
		if (!hasLocation && !hasName && !CollectState.isCollected) {
			nameLayout.setVisibility(View.GONE);
		}
		if (AppPrefs.monoColor) {
			showNoteText.setTextColor(Color.rgb(8, 8, 8));
		}
	}

	public final void initTitleViews() {
		collectionIcon = findViewById(R.id.bz_show_form_title_collection_iv);
		findViewById(R.id.bz_show_form_title_back_iv).setOnClickListener(new BackClickListener(this));
		collectionIcon.setOnClickListener(new CollectionClickListener(this));
	}

	public final void restart() {
		ActivityStarter.restart(this, BzShowForm.class);
	}

	/**
	 * Holds the form through a WeakReference so that a queued message does not keep the activity
	 * reachable. When the reference has been cleared, the message is logged and dropped.
	 */
	static class LoadHandler extends Handler {
		public WeakReference<BzShowForm> formRef;

		public LoadHandler(BzShowForm form) {
			formRef = new WeakReference<>(form);
		}

		@Override
		public void handleMessage(Message msg) {
			BzShowForm form = formRef.get();
			if (form == null) {
				Log.v("mds", "Activity WeakReference fail");
				return;
			}

			// 1000111 and 1000222 are the codes posted by loadChart; any other code is ignored.
			switch (msg.what) {
				case 1000111:
					BzShowForm.onChartLoaded(form);
					break;
				case 1000222:
					BzShowForm.onDataError(form);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}
}
