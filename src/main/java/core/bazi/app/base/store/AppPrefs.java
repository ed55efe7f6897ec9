/*
 * Keeps chart settings in static fields backed by the private preference file paipan_set. load
 * reads every setting and copies it into a matching saved field, so the saved fields keep the
 * loaded values while the current ones are edited. save writes back only the current values. The
 * selected collection database name lives in the same file and is also pushed into
 * CollectDbHelper.currentDbName.
 */
package core.bazi.app.base.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.paipan.common.core.util.CollectDbHelper;

// 排盘设置: 当前值, load 时取的保存副本 saved..., 以及当前收藏库
public class AppPrefs {
	public static boolean monoColor, showCangGan, showNaYin, showMingGong, showShenSha, showLongitude,
			optionSwitch, extraSwitch;
	public static int chartMode;
	// as_simple as_sr as_lj, 其它为年月日形式
	public static String luckAgeType = "as_ymd";
	// zpzq smth yhzp sftk zdyy
	public static String renYuanType = "zpzq";
	public static String styleType = "normal";
	public static boolean savedMonoColor, savedShowCangGan, savedShowNaYin, savedShowMingGong,
			savedShowShenSha, savedShowLongitude, savedOptionSwitch, savedExtraSwitch;
	public static int savedChartMode;
	/**
	 * Initialized from the current fields' defaults when the class loads, since those fields are
	 * declared first; load later overwrites both.
	 */
	public static String savedLuckAgeType = luckAgeType, savedRenYuanType = renYuanType,
			savedStyleType = styleType;
	// 设置界面可能改了设置 / 强制重排
	public static boolean settingsMayChange, forceRechart;

	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("paipan_set", Context.MODE_PRIVATE);
	}

	// 读取设置, 同时记下副本
	public static void load(Context c) {
		SharedPreferences p = prefs(c);
		// The chained assignment sets the current and saved fields to the same stored value; a
		// missing key falls back to the default given here, so a fresh install gets, for example,
		// showCangGan true and chartMode 0.
		monoColor = savedMonoColor = p.getBoolean("monoColor", false);
		showCangGan = savedShowCangGan = p.getBoolean("showCangGan", true);
		showNaYin = savedShowNaYin = p.getBoolean("showNaYin", true);
		showMingGong = savedShowMingGong = p.getBoolean("showMingGong", true);
		showShenSha = savedShowShenSha = p.getBoolean("showShenSha", true);
		showLongitude = savedShowLongitude = p.getBoolean("showLongitude", false);
		optionSwitch = savedOptionSwitch = p.getBoolean("optionSwitch", false);
		extraSwitch = savedExtraSwitch = p.getBoolean("extraSwitch", false);
		chartMode = savedChartMode = p.getInt("chartMode", 0);
		luckAgeType = savedLuckAgeType = p.getString("luckAgeType", "as_ymd");
		renYuanType = savedRenYuanType = p.getString("renYuanType", "zpzq");
		styleType = savedStyleType = p.getString("styleType", "normal");
	}

	// 保存当前值
	public static void save(Context c) {
		// apply writes in the background. The saved fields are not updated here, so they still
		// hold the values from the last load.
		prefs(c).edit().putBoolean("monoColor", monoColor).putBoolean("showCangGan", showCangGan)
				.putBoolean("showNaYin", showNaYin).putBoolean("showMingGong", showMingGong)
				.putBoolean("showShenSha", showShenSha).putBoolean("showLongitude", showLongitude)
				.putBoolean("optionSwitch", optionSwitch).putBoolean("extraSwitch", extraSwitch)
				.putInt("chartMode", chartMode).putString("luckAgeType", luckAgeType)
				.putString("renYuanType", renYuanType).putString("styleType", styleType).apply();
	}

	// 选定当前收藏库文件名
	public static void saveSelectedDb(Context c, String name) {
		// The name is stored first, and then the helper's static database name is switched so it
		// takes effect without a reload.
		prefs(c).edit().putString("selectedDb", name).apply();
		CollectDbHelper.currentDbName = name;
	}

	public static String getSelectedDb(Context c) {
		// Returns an empty string when no database has been selected yet.
		return prefs(c).getString("selectedDb", "");
	}
}
