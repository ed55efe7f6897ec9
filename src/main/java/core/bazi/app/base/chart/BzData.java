/*
 * Computes one chart from a solar date and time with the nlf calendar library. calculate checks
 * the input, then derives the four pillars, palaces, nearby solar terms, luck periods with their
 * flow years, small luck, today's position and spirit stars. Last, it copies the pillars into
 * CollectState. Fields keep their defaults until calculate succeeds, and findNow relies on
 * luckList already being built.
 */
package core.bazi.app.base.chart;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.eightchar.DaYun;
import com.nlf.calendar.eightchar.LiuNian;
import com.nlf.calendar.eightchar.XiaoYun;
import com.nlf.calendar.eightchar.Yun;
import com.nlf.calendar.util.SolarUtil;

import core.bazi.app.base.data.CollectState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

// 一张命盘：四柱、胎元命宫身宫、节气、大运流年、神煞，以及今日所在的运、年、月
public class BzData {
	/**
	 * Indexed by stem index 0 to 9; each entry holds the noble-person branches for that stem,
	 * checked against both the day stem and the year stem.
	 */
	static final String[] TIAN_YI = { "丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "丑未", "午寅", "卯巳", "卯巳" };
	/**
	 * Holds one branch character per stem index, read with charAt(d).
	 */
	static final String WEN_CHANG = "巳午申酉申酉亥子寅卯";
	static final String YANG_REN = "卯辰午未午未酉戌子丑";
	// 按三合局（地支序号除4的余数）：申子辰、巳酉丑、寅午戌、亥卯未
	static final String YI_MA = "寅亥申巳";
	static final String TAO_HUA = "酉午卯子";
	static final String HUA_GAI = "辰丑戌未";

	public int year, month, day, hour, minute, sex;
	public boolean lateZiHour = false;
	public String dayGan = "";
	public String taiYuan = "";
	public String mingGong = "";
	public String shenGong = "";
	public int startYears, startMonths, startDays;
	public String changeLuckYears = "";
	public int changeLuckDays;
	String changeLuckTerm = "";
	public List<BzLuck> luckList = new ArrayList<>();
	public List<BzFlowYear> smallLuckList = new ArrayList<>();
	/**
	 * -1, with currentLuckName "", means no luck period covers the current year.
	 */
	public int currentLuckIndex = -1;
	public String currentLuckName = "";
	public String yearShenSha = "", monthShenSha = "", dayShenSha = "", timeShenSha = "";
	public String termName = "", nextTermName = "", middleTermName = "", nextMiddleTermName = "";
	public long termTime, nextTermTime, middleTermTime, nextMiddleTermTime;
	public int daysAfterTerm, daysAfterMiddleTerm;
	public String birthTerm = "";
	/**
	 * Whole 24-hour periods from the previous jie to birth, so it can differ by one from
	 * daysAfterTerm, which subtract counts in calendar days.
	 */
	int birthTermDays;
	/**
	 * Filled only by findNow.
	 */
	public int nowYear, nowMonth, nowSolarMonth, nowSolarDay, nowHour, nowMinute;

	public BzData(int year, int month, int day, int hour, int minute, int sex) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.sex = sex;
	}

	public boolean calculate() {
		// Month is checked before getDaysOfMonth, so the short-circuit keeps an invalid month out
		// of that call. A minute of 60 is allowed.
		if (year < 1 || year > 9999 || month < 1 || month > 12 || day < 1 || day > SolarUtil.getDaysOfMonth(year, month)
				|| hour < 0 || hour > 23 || minute < 0 || minute > 60) {
			return false;
		}
		// Example: 10:60 becomes 10:00 through minute % 60, then nextHour(60 / 60) moves it to
		// 11:00.
		try {
			// 真太阳时进位得到的60分算下一小时
			Solar birth = Solar.fromYmdHms(year, month, day, hour, minute % 60, 0).nextHour(minute / 60);
			Lunar lunar = birth.getLunar();
			EightChar ec = lunar.getEightChar();
			// Sect 2 keeps the late Zi hour on the current day's pillar; sect 1 is used otherwise.
			ec.setSect(lateZiHour ? 2 : 1);// 晚子时日柱算当天
			String[] p = { ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime() };
			dayGan = ec.getDayGan();
			taiYuan = ec.getTaiYuan();
			mingGong = ec.getMingGong();
			shenGong = ec.getShenGong();
			// 生前后的节与中气
			JieQi jie = lunar.getPrevJie(), nextJie = lunar.getNextJie();
			JieQi qi = lunar.getPrevQi(), nextQi = lunar.getNextQi();
			termName = birthTerm = jie.getName();
			termTime = wallMs(jie.getSolar());
			nextTermName = nextJie.getName();
			nextTermTime = wallMs(nextJie.getSolar());
			middleTermName = qi.getName();
			middleTermTime = wallMs(qi.getSolar());
			nextMiddleTermName = nextQi.getName();
			nextMiddleTermTime = wallMs(nextQi.getSolar());
			daysAfterTerm = birth.subtract(jie.getSolar());
			daysAfterMiddleTerm = birth.subtract(qi.getSolar());
			birthTermDays = birth.subtractMinute(jie.getSolar()) / 1440;
			// 大运：1、3为男
			Yun yun = ec.getYun(sex == 1 || sex == 3 ? 1 : 0);
			// getYun gets 1 when sex is 1 or 3, and 0 otherwise.
			startYears = yun.getStartYear();
			startMonths = yun.getStartMonth();
			startDays = yun.getStartDay();
			Solar start = yun.getStartSolar();
			JieQi luckJie = start.getLunar().getPrevJie();
			changeLuckTerm = luckJie.getName();
			changeLuckDays = start.subtract(luckJie.getSolar());
			int g = GanZhiUtil.GAN.indexOf(start.getLunar().getYearGanByLiChun());
			// The stem of the start date's Li Chun year and the stem five places on; g 0 gives GAN
			// characters 0 and 5.
			changeLuckYears = GanZhiUtil.GAN.charAt(g) + "、" + GanZhiUtil.GAN.charAt((g + 5) % 10);
			DaYun[] dy = yun.getDaYun();
			for (int i = 0; i < dy.length; i++) {
				BzLuck luck = new BzLuck();
				// Entry 0 is named after the month pillar, not dy[0]'s own stem-branch.
				luck.name = i == 0 ? p[1] : dy[i].getGanZhi();// 起运前以月柱论
				luck.firstYear = dy[i].getStartYear();
				luck.startYearLabel = "" + luck.firstYear;
				LiuNian[] ln = dy[i].getLiuNian();
				for (int j = 0; j < ln.length; j++) {
					luck.flowYears.add(flowYear(ln[j].getYear(), j, ln[j].getGanZhi()));
				}
				luckList.add(luck);
			}
			// An empty dy array would throw here, and the catch returns false.
			for (XiaoYun x : dy[0].getXiaoYun()) {// 小运
				smallLuckList.add(flowYear(x.getYear(), x.getIndex(), x.getGanZhi()));
			}
			// Must run after luckList is filled, because it searches that list.
			findNow();
			yearShenSha = shenSha(p, 0);
			monthShenSha = shenSha(p, 1);
			dayShenSha = shenSha(p, 2);
			timeShenSha = shenSha(p, 3);
			// CollectState is written only after every earlier step succeeded; on failure it keeps
			// its previous pillars.
			CollectState.yearPillar = p[0];
			CollectState.monthPillar = p[1];
			CollectState.dayPillar = p[2];
			CollectState.timePillar = p[3];
			CollectState.dayGan = dayGan;
			CollectState.solarTerm = birthTerm;
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	static BzFlowYear flowYear(int year, int index, String ganZhi) {
		BzFlowYear y = new BzFlowYear();
		y.year = year;
		y.index = index;
		y.ganZhi = ganZhi;
		return y;
	}

	// 节气时刻的当地钟面时间，按GMT存为毫秒
	static long wallMs(Solar s) {
		// Stores the library's local date-time fields as if they were GMT, so the millis are
		// wall-clock values, comparable only with values made the same way.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		c.clear();
		c.set(s.getYear(), s.getMonth() - 1, s.getDay(), s.getHour(), s.getMinute(), s.getSecond());
		return c.getTimeInMillis();
	}

	// 今日：流年（以立春分）、流月（1为寅月）与所在大运
	void findNow() {
		Calendar c = Calendar.getInstance();
		Solar today = Solar.fromCalendar(c);
		nowSolarMonth = today.getMonth();
		nowSolarDay = today.getDay();
		nowHour = today.getHour();
		nowMinute = today.getMinute();
		// Before jie(year, 0) the flow year is still last year.
		nowYear = today.getYear() - (today.isBefore(BzFlowMonth.jie(today.getYear(), 0)) ? 1 : 0);
		nowMonth = 0;
		// Counts how many of jie(nowYear, 0..11) have passed. Since jie 0 has passed by the choice
		// of nowYear, the result is 1 to 12; for example, between the third and fourth it gives 3.
		while (nowMonth < 12 && !today.isBefore(BzFlowMonth.jie(nowYear, nowMonth))) {
			nowMonth++;
		}
		for (int i = 0; i < luckList.size(); i++) {
			BzLuck luck = luckList.get(i);
			// A period ends one year before the next starts, and the last one covers ten years.
			// The loop does not break, so if ranges overlapped the later index would win.
			int last = i + 1 < luckList.size() ? luckList.get(i + 1).firstYear - 1 : luck.firstYear + 9;
			if (nowYear >= luck.firstYear && nowYear <= last) {
				currentLuckIndex = i;
				currentLuckName = luck.name;
			}
		}
	}

	// 以日干、年干查天乙贵人，日干查文昌、羊刃，年支、日支查驿马、桃花、华盖
	static String shenSha(String[] p, int k) {
		// Compares branch z of pillar k with tables keyed by the day stem d and the year stem y.
		char z = p[k].charAt(1);
		int d = GanZhiUtil.GAN.indexOf(p[2].charAt(0)), y = GanZhiUtil.GAN.indexOf(p[0].charAt(0));
		String s = "";
		if (TIAN_YI[d].indexOf(z) >= 0 || TIAN_YI[y].indexOf(z) >= 0) {
			s += "天乙贵人 ";
		}
		if (WEN_CHANG.charAt(d) == z) {
			s += "文昌 ";
		}
		if (YANG_REN.charAt(d) == z) {
			s += "羊刃 ";
		}
		String[] names = { "驿马 ", "桃花 ", "华盖 " };
		String[] tables = { YI_MA, TAO_HUA, HUA_GAI };
		for (int t = 0; t < 3; t++) {
			// Base branches come from the year pillar (0) and the day pillar (2). The contains
			// check keeps a star named once when both bases give it.
			for (int b : new int[] { 0, 2 }) {
				int group = GanZhiUtil.ZHI.indexOf(p[b].charAt(1)) % 4;
				if (tables[t].charAt(group) == z && !s.contains(names[t])) {
					s += names[t];
				}
			}
		}
		// Trims the trailing space; the result is "" when no star matches.
		return s.trim();
	}

	/**
	 * Returns "" if the day pair is not in the cycle. d % 5 * 12 picks the time-pillar block and
	 * (hour + 1) / 2 % 12 the branch; for example d 1 at hour 13 gives index 12 + 7 = 19.
	 */
	public String getTimeGanZhi(String dayGanZhi, int hour, int minute) {
		int d = GanZhiUtil.indexOfJiaZi(dayGanZhi);
		if (d < 0) {
			return "";
		}
		// At hour 23, d + 1 switches to the next day's block, and (24 / 2) % 12 = 0 gives Zi.
		if (hour >= 23) {// 23点起为次日子时
			d = (d + 1) % 60;
		}
		return GanZhiUtil.jiaZi[d % 5 * 12 + (hour + 1) / 2 % 12];
	}

	/**
	 * Returns null outside 0 to size - 1.
	 */
	public BzLuck getLuck(int i) {
		return i >= 0 && i < luckList.size() ? luckList.get(i) : null;
	}

	public int getLuckColumnCount() {
		return luckList.size();
	}

	public String getChangeLuckTime() {
		return changeLuckTerm;
	}

	public String getChangeLuckYears() {
		return changeLuckYears;
	}

	public int getChangeLuckDays() {
		return changeLuckDays;
	}

	public String getCurrentLuckName() {
		return currentLuckName;
	}

	public int getCurrentLuckIndex() {
		return currentLuckIndex;
	}

	public int getBirthTermDays() {
		return birthTermDays;
	}
}
