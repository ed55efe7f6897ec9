/*
 * Grid adapter over data.luckList. Each cell shows a luck's name and start label, and the luck at
 * data.currentLuckIndex is marked current.
 */
package core.bazi.app.base.chart;

import android.widget.TextView;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 大运：干支和起始年，今年所在的大运为当前
public class LuckAdapter extends ChartItemAdapter {
	private final BzData data;

	public LuckAdapter(BzShowForm form, BzData data) {
		super(form);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.luckList.size();
	}

	@Override
	public Object getItem(int position) {
		return data.luckList.get(position);
	}

	@Override
	protected int bind(int position, TextView name, TextView label) {
		BzLuck luck = data.luckList.get(position);
		name.setText(luck.name);
		label.setText(luck.startYearLabel);
		// The selected color takes precedence over the current color.
		return background(luck.selected, position == data.currentLuckIndex);
	}
}
