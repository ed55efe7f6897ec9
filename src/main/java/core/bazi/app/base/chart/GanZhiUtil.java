/*
 * Static tables and lookups for stems and branches. It builds the sixty-pillar cycle and maps
 * single characters to indexes. Ten gods, hidden stems, life stages, na yin and the void pair are
 * derived from index arithmetic. Relation tables are scanned to list combinations, clashes, harms
 * and punishments among the given branches. Single-name lookups answer an unknown name with -1,
 * null or an empty string.
 */
package core.bazi.app.base.chart;

// 干支表：十神、藏干、长生、纳音、空亡、五行与刑冲合害
public class GanZhiUtil {
	static final String GAN = "甲乙丙丁戊己庚辛壬癸";
	static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
	public static final String[] jiaZi = new String[60];
	static {
		for (int i = 0; i < 60; i++) {
			// Stem and branch advance together, so index 0 is 甲子, 10 is 甲戌 and 59 is 癸亥.
			jiaZi[i] = "" + GAN.charAt(i % 10) + ZHI.charAt(i % 12);
		}
	}
	// 五行序：木火土金水
	static final String WU_XING = "木火土金水";
	/**
	 * Has one element per branch, in ZHI order.
	 */
	static final String ZHI_WX = "水土木木土火火土金金土水";
	// 藏干，"0"为空位
	static final String[] CANG_GAN = { "癸00", "己癸辛", "甲丙戊", "乙00", "戊乙癸", "丙戊庚", "丁己0", "己丁乙", "庚壬戊", "辛00",
			"戊辛丁", "壬甲0" };
	/**
	 * The stages are in forward order, and getZhangSheng indexes them by the step count from the
	 * birth branch.
	 */
	static final String[] ZHANG_SHENG = { "长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养" };
	// 各日干长生所在地支
	static final String ZS_START = "亥午寅酉寅酉巳子申卯";
	/**
	 * Each na yin covers two consecutive pillars, so thirty entries serve sixty pillars through i
	 * / 2.
	 */
	static final String[] NA_YIN = { "海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木", "泉中水",
			"屋上土", "霹雳火", "松柏木", "长流水", "砂中金", "山下火", "平地木", "壁上土", "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金",
			"桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水" };
	/**
	 * The first two characters of an entry form the pair, and any third character is the resulting
	 * element. pairs puts the mark between them, so "甲己土" becomes "甲己合土 " and "子午" becomes "子午冲 ".
	 */
	static final String[] GAN_HE = { "甲己土", "乙庚金", "丙辛水", "丁壬木", "戊癸火" };
	static final String[] LIU_HE = { "子丑土", "寅亥木", "卯戌火", "辰酉金", "巳申水", "午未土" };
	static final String[] CHONG = { "子午", "丑未", "寅申", "卯酉", "辰戌", "巳亥" };
	static final String[] CHUAN = { "子未", "丑午", "寅巳", "卯辰", "申亥", "酉戌" };
	static final String[] XING = { "寅巳", "巳申", "申寅", "丑戌", "戌未", "未丑", "子卯" };
	/**
	 * A branch in this string punishes itself when it appears more than once among the arguments.
	 */
	static final String SELF_XING = "辰午酉亥";
	static final String[] SAN_XING = { "寅巳申", "丑戌未" };
	static final String[] SAN_HE = { "申子辰水", "亥卯未木", "寅午戌火", "巳酉丑金" };
	static final String[] SAN_HUI = { "寅卯辰木", "巳午未火", "申酉戌金", "亥子丑水" };

	public static int indexOfJiaZi(String ganZhi) {
		for (int i = 0; i < 60; i++) {
			if (jiaZi[i].equals(ganZhi)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only one-character strings are looked up; null or longer text gives -1.
	 */
	static int ganIndex(String gan) {
		return gan == null || gan.length() != 1 ? -1 : GAN.indexOf(gan);
	}

	static int zhiIndex(String zhi) {
		return zhi == null || zhi.length() != 1 ? -1 : ZHI.indexOf(zhi);
	}

	public static String getGanWuXing(String gan) {
		int i = ganIndex(gan);
		// Stems come in yang and yin pairs per element, so i / 2 selects the element; 丙 (index 2)
		// gives 火.
		return i < 0 ? null : "" + WU_XING.charAt(i / 2);
	}

	public static String getZhiWuXing(String zhi) {
		int i = zhiIndex(zhi);
		return i < 0 ? null : "" + ZHI_WX.charAt(i);
	}

	// 以日干论十神
	public static String getShiShen(String dayGan, String gan) {
		int d = ganIndex(dayGan), g = ganIndex(gan);
		if (d < 0 || g < 0) {
			return "";
		}
		// Equal parity means the same polarity.
		boolean same = d % 2 == g % 2;
		// This is the element distance from the day stem in 木火土金水 order; + 5 keeps it
		// non-negative. Day 甲 (0) with 庚 (6) gives (3 - 0 + 5) % 5 = 3, and both are yang, so the
		// result is 七杀.
		switch ((g / 2 - d / 2 + 5) % 5) {
		case 0:
			return same ? "比肩" : "劫财";
		case 1:
			return same ? "食神" : "伤官";
		case 2:
			return same ? "偏财" : "正财";
		case 3:
			return same ? "七杀" : "正官";
		default:
			return same ? "偏印" : "正印";
		}
	}

	public static String[] getCangGan(String zhi) {
		int i = zhiIndex(zhi);
		// An unknown branch yields three "0" slots.
		String s = i < 0 ? "000" : CANG_GAN[i];
		return new String[] { s.substring(0, 1), s.substring(1, 2), s.substring(2, 3) };
	}

	// 阳干顺行，阴干逆行
	public static String getZhangSheng(String dayGan, String zhi) {
		int d = ganIndex(dayGan), z = zhiIndex(zhi);
		if (d < 0 || z < 0) {
			return "";
		}
		// Day 甲 starts at 亥 (11); for 子, 0 - 11 = -11 becomes 1, 沐浴. Day 乙 starts at 午 (6) and
		// counts backwards; for 巳, 6 - 5 = 1 is also 沐浴.
		int start = ZHI.indexOf(ZS_START.charAt(d));
		int step = d % 2 == 0 ? z - start : start - z;
		return ZHANG_SHENG[(step + 12) % 12];
	}

	public static String getNaYin(String pillar) {
		int i = indexOfJiaZi(pillar);
		return i < 0 ? "" : NA_YIN[i / 2];
	}

	// 日柱所在旬的空亡二支
	public static String getKongWang(String dayPillar) {
		int i = indexOfJiaZi(dayPillar);
		if (i < 0) {
			return null;
		}
		// This is the branch ten places after the decade's 甲, (i - i % 10 + 10) % 12, since 22 ≡
		// 10 mod 12. 甲子 gives 10, 戌亥; 甲戌 gives 8, 申酉. z is always even, so z + 1 stays within
		// range.
		int z = (i % 12 - i % 10 + 22) % 12;
		return "" + ZHI.charAt(z) + ZHI.charAt(z + 1);
	}

	// 表中含a、b两字的一项，如"子午"；无为null
	static String pair(String[] table, String a, String b) {
		for (String p : table) {
			// Two equal characters never match, and the first matching entry is returned.
			if (a.length() == 1 && b.length() == 1 && !a.equals(b) && p.indexOf(a) >= 0 && p.indexOf(b) >= 0) {
				return p;
			}
		}
		return null;
	}

	public static String getGanHe(String... gans) {
		return pairs(GAN_HE, "合", gans);
	}

	// 四支中两两出现的某类关系
	static String pairs(String[] table, String mark, String... zhis) {
		String s = "";
		for (int i = 0; i < zhis.length; i++) {
			for (int j = i + 1; j < zhis.length; j++) {
				String p = pair(table, zhis[i], zhis[j]);
				// A relation already in s is skipped, so a repeated branch such as 子 with 午 lists
				// 子午冲 once. Four branches give six pairs to check.
				String t = p == null ? "" : p.substring(0, 2) + mark + p.substring(2) + " ";
				if (p != null && !s.contains(t)) {
					s += t;
				}
			}
		}
		return s;
	}

	static boolean hasAll(String group, String... zhis) {
		// Each of the group's first three characters must appear among zhis; extra branches and
		// repeats do not matter.
		for (int k = 0; k < 3; k++) {
			boolean found = false;
			for (String z : zhis) {
				found |= z.equals("" + group.charAt(k));
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	// 三合局或三会局齐全时，如"申子辰合水"
	static String trios(String[] table, String mark, String... zhis) {
		String s = "";
		for (String t : table) {
			if (hasAll(t, zhis)) {
				// Characters 0 to 2 are the trio and character 3 is the element, which gives
				// "申子辰合水 ".
				s += t.substring(0, 3) + mark + t.charAt(3) + " ";
			}
		}
		return s;
	}

	public static String getSanHui(String... zhis) {
		return trios(SAN_HUI, "会", zhis);
	}

	public static String getSanHe(String... zhis) {
		return trios(SAN_HE, "合", zhis);
	}

	public static String getLiuHe(String... zhis) {
		return pairs(LIU_HE, "合", zhis);
	}

	public static String getChong(String... zhis) {
		return pairs(CHONG, "冲", zhis);
	}

	public static String getChuan(String... zhis) {
		return pairs(CHUAN, "穿", zhis);
	}

	// 三刑齐全称三刑，否则列两两相刑；再加自刑
	public static String getXing(String... zhis) {
		String s = "";
		for (String t : SAN_XING) {
			if (hasAll(t, zhis)) {
				s += t + "三刑 ";
			}
		}
		// Pairwise punishments are listed only when no full trio was found.
		if (s.isEmpty()) {
			s = pairs(XING, "刑", zhis);
		}
		// Self punishment is appended in either case; two 辰 add "辰辰自刑 ".
		for (char c : SELF_XING.toCharArray()) {
			int n = 0;
			for (String z : zhis) {
				n += z.equals("" + c) ? 1 : 0;
			}
			if (n > 1) {
				s += "" + c + c + "自刑 ";
			}
		}
		return s;
	}
}
