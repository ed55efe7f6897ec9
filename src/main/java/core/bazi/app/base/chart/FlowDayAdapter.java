/*
 * Grid adapter over a list of BzDay. It shows each day's pillar and solar day, and colors a cell
 * by its selected flag or by matching today. It keeps the given list reference, so later changes
 * to that list appear on the next redraw.
 */
package core.bazi.app.base.chart;

import android.widget.TextView;

import com.example.mls.mdspaipan.pp.BzShowForm;

import java.util.List;

// 流日：干支和公历日（每月1日写月份），今天为当前
public class FlowDayAdapter extends ChartItemAdapter {
	private final List<BzDay> days;

	public FlowDayAdapter(BzShowForm form, List<BzDay> days) {
		super(form);
		this.days = days;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	protected int bind(int position, TextView name, TextView label) {
		BzDay day = days.get(position);
		name.setText(day.ganZhi);
		// The 1st of a month shows the month instead of the day: March 1 shows "3月", March 2 shows
		// "2".
		label.setText(day.day == 1 ? day.month + "月" : String.valueOf(day.day));
		return background(day.selected, isToday(day.year, day.month, day.day));
	}
}
