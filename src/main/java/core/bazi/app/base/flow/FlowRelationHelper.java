/*
 * Builds relation notes for one flow layer. Callers set the natal pillars with setPillars and fill
 * the gan and zhi fields of the outer layers. Each xxxNote method then calls note with its level:
 * level 0, the luck layer, compares only with the natal pillars, while level 3, the day layer,
 * also compares with the luck, year and month layers.
 */
package core.bazi.app.base.flow;

import core.bazi.app.base.chart.GanZhiUtil;

// 大运、流年、流月、流日与原局四柱及其上已选各层的合、冲、刑、穿，如"子午冲(日支)"
public class FlowRelationHelper {
	/**
	 * Indexes 0 to 3 name the natal pillars; indexes 4 to 6 name the flow layers above the one
	 * being checked.
	 */
	static final String[] LABELS = { "年", "月", "日", "时", "大运", "流年", "流月" };
	public String luckGan = "", luckZhi = "";
	public String yearGan = "", yearZhi = "";
	public String monthGan = "", monthZhi = "";
	public String dayGan = "", dayZhi = "";
	String[] pillars = { "", "", "", "" };

	public void setPillars(String year, String month, String day, String time) {
		pillars = new String[] { year, month, day, time };
	}

	public String luckNote() {
		return note(luckGan, luckZhi, 0);
	}

	public String yearNote() {
		return note(yearGan, yearZhi, 1);
	}

	public String monthNote() {
		return note(monthGan, monthZhi, 2);
	}

	public String dayNote() {
		return note(dayGan, dayZhi, 3);
	}

	// 与四柱及上面level层比较；无关系为""
	String note(String gan, String zhi, int level) {
		String[] gans = { "", "", "", "", luckGan, yearGan, monthGan };
		String[] zhis = { "", "", "", "", luckZhi, yearZhi, monthZhi };
		for (int i = 0; i < 4; i++) {
			// Each pillar needs at least two characters, and the initial empty strings make
			// substring throw, so setPillars must run before any note call.
			gans[i] = pillars[i].substring(0, 1);
			zhis[i] = pillars[i].substring(1, 2);
		}
		String s = "";
		// Holds the natal branches, then the outer layers' branches, then this layer's zhi last;
		// for the year layer, level 1, that is six slots.
		String[] all = new String[5 + level];
		all[4 + level] = zhi;
		for (int i = 0; i < 4 + level; i++) {
			all[i] = zhis[i];
			// Natal sources get a 干 or 支 suffix, as in "(日支) ", while flow layers get a bare ")".
			String tail = i < 4 ? "干) " : ") ";
			for (String r : GanZhiUtil.getGanHe(gan, gans[i]).split(" ")) {
				s += r.isEmpty() ? "" : r + "(" + LABELS[i] + tail;
			}
			tail = i < 4 ? "支) " : ") ";
			String z = GanZhiUtil.getLiuHe(zhi, zhis[i]) + GanZhiUtil.getChong(zhi, zhis[i])
					+ GanZhiUtil.getXing(zhi, zhis[i]) + GanZhiUtil.getChuan(zhi, zhis[i]);
			for (String r : z.split(" ")) {
				s += r.isEmpty() ? "" : r + "(" + LABELS[i] + tail;
			}
		}
		// 本层地支参与的三合、三会
		for (String r : (GanZhiUtil.getSanHe(all) + GanZhiUtil.getSanHui(all)).split(" ")) {
			// Keeps only combinations whose first three characters contain this layer's branch, so
			// a combination formed purely by natal branches is dropped.
			s += zhi.length() == 1 && r.substring(0, Math.min(3, r.length())).contains(zhi) ? r + " " : "";
		}
		return s;
	}
}
