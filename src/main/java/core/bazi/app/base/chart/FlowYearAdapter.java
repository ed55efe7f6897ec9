/*
 * Grid adapter over flow years. Each cell shows the year's pillar and calendar year, and the year
 * equal to nowYear is marked current.
 */
package core.bazi.app.base.chart;

import android.widget.TextView;

import com.example.mls.mdspaipan.pp.BzShowForm;

import java.util.List;

// 流年：干支和公历年，今年为当前
public class FlowYearAdapter extends ChartItemAdapter {
	private final List<BzFlowYear> years;
	private final int nowYear;

	public FlowYearAdapter(BzShowForm form, List<BzFlowYear> years, int nowYear) {
		super(form);
		this.years = years;
		this.nowYear = nowYear;
	}

	@Override
	public int getCount() {
		return years.size();
	}

	@Override
	public Object getItem(int position) {
		return years.get(position);
	}

	@Override
	protected int bind(int position, TextView name, TextView label) {
		BzFlowYear year = years.get(position);
		name.setText(year.ganZhi);
		label.setText(String.valueOf(year.year));
		// The selected color wins over the current color, so a selected present year shows as
		// selected.
		return background(year.selected, year.year == nowYear);
	}
}
