/*
 * Represents one flow year: its calendar year, its position inside its luck, its pillar, and the
 * twelve months that initMonths builds from that pillar.
 */
package core.bazi.app.base.chart;

import java.util.ArrayList;
import java.util.List;

// 流年：公历年号、在大运中的序号、干支及其十二流月
public class BzFlowYear {
	public int year;
	public int index;
	public String ganZhi;
	public List<BzFlowMonth> months = new ArrayList<>();
	public boolean selected = false;

	// 寅月起，按年干定月干（甲己之年丙作首……）
	public boolean initMonths() {
		int y = GanZhiUtil.indexOfJiaZi(ganZhi);
		if (y < 0) {
			return false;
		}
		months.clear();
		for (int i = 0; i < 12; i++) {
			// y % 5 * 12 + 2 starts at the 寅 month. Year 甲子 (0) gives index 2, 丙寅; year 乙丑 (1)
			// gives 14, 戊寅. % 60 wraps the last stem group: 48 + 2 + 11 = 61 becomes 1.
			months.add(new BzFlowMonth(GanZhiUtil.jiaZi[(y % 5 * 12 + 2 + i) % 60], i));
		}
		return true;
	}
}
