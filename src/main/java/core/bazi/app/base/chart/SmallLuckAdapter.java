/*
 * Feeds data.smallLuckList to the shared chart item adapter. Each row shows the entry's ganZhi as
 * its name and its Gregorian year as its label, and its background depends on whether the entry is
 * selected and whether its year equals data.nowYear.
 */
package core.bazi.app.base.chart;

import android.widget.TextView;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 小运（起运前每年一柱）：干支和公历年，今年为当前
public class SmallLuckAdapter extends ChartItemAdapter {
	private final BzData data;

	public SmallLuckAdapter(BzShowForm form, BzData data) {
		super(form);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.smallLuckList.size();
	}

	@Override
	public Object getItem(int position) {
		return data.smallLuckList.get(position);
	}

	@Override
	protected int bind(int position, TextView name, TextView label) {
		BzFlowYear year = data.smallLuckList.get(position);
		name.setText(year.ganZhi);
		label.setText(String.valueOf(year.year));
		return background(year.selected, year.year == data.nowYear);
	}
}
