/*
 * Holds the current chart in static fields that every screen shares: birth input, options,
 * collection status, display choice, and the corrected chart time with its pillars. Because all
 * the members are static, a change made on one screen is seen by every other screen. Two helpers
 * turn the pillars and the input into text.
 */
package core.bazi.app.base.data;

// 当前命盘的输入、选项与排盘结果，供各界面共用
public class CollectState {
	// 出生输入
	public static String name = "";
	public static int sex = 1;// 1男
	public static boolean isSolarInput = true;
	public static int solarYear, solarMonth, solarDay;
	public static int lunarYear, lunarMonth, lunarDay;
	public static boolean isLeapMonth = false;
	public static String lunarYearText = "", lunarMonthText = "", lunarDayText = "";
	public static int hour, minute;
	public static boolean hourUnknown = false;
	// 选项
	public static boolean useTrueSolarTime = false;
	public static String location = "";
	public static String birthPlace = "";
	public static boolean useLongitude = false;
	public static String longitude = "";
	public static boolean daylightSaving = false;
	public static boolean lateZiHour = false;
	// 收藏
	public static boolean isCollected = false;
	public static boolean fromCloud = false;
	public static int collectionIndex = -1;
	public static int recordType = 0;
	public static int listChanged = 0;
	public static int nameUpdated = 0;
	public static boolean shareEnabled = true;
	// 显示：0传统，1全屏，2精简，3分析
	public static int showType = 0;
	public static boolean useSsLayout = false;
	public static boolean keepDefaultFontScale = false;
	// 排盘所用时间（已作夏令时、真太阳时校正）与结果
	public static int chartYear, chartMonth, chartDay, chartHour, chartMinute;
	public static String yearPillar = "", monthPillar = "", dayPillar = "", timePillar = "";
	public static String dayGan = "";
	public static String solarTerm = "";

	// 四柱，如"甲子 丙寅 戊午 庚申"
	public static String getBzText() {
		return yearPillar + " " + monthPillar + " " + dayPillar + " " + timePillar;
	}

	// 出生输入与选项："性别#公历输入#年#月#日#时#分#农历年#月#日#闰#真太阳时#地点#出生地#夏令时#晚子时"，时辰不详时为-1
	public static String getParamText() {
		// Each flag is written as 1 or 0, and the hour becomes -1 when it is unknown, while the
		// minute is written as is. For example, male, solar input, 1990-5-6 14:30, lunar
		// 1990-4-12, with every flag false and both place strings empty, gives
		// "1#1#1990#5#6#14#30#1990#4#12#0#0###0#0". name, useLongitude and longitude are not
		// included.
		return sex + "#" + flag(isSolarInput) + "#" + solarYear + "#" + solarMonth + "#" + solarDay + "#"
				+ (hourUnknown ? -1 : hour) + "#" + minute + "#" + lunarYear + "#" + lunarMonth + "#" + lunarDay + "#"
				+ flag(isLeapMonth) + "#" + flag(useTrueSolarTime) + "#" + location + "#" + birthPlace + "#"
				+ flag(daylightSaving) + "#" + flag(lateZiHour);
	}

	/**
	 * Maps true to 1 and false to 0 for getParamText.
	 */
	static int flag(boolean b) {
		return b ? 1 : 0;
	}
}
