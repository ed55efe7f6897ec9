/*
 * Grid adapter over hour pillars. Each cell's label is derived from its position as a two-hour
 * span. The cell for the present hour is marked current only while the form's current flow day is
 * today.
 */
package core.bazi.app.base.chart;

import android.widget.TextView;

import com.example.mls.mdspaipan.pp.BzShowForm;

import java.util.Calendar;
import java.util.List;

// 流时：干支和钟点（子时23-1点起），今天的此刻为当前
public class FlowTimeAdapter extends ChartItemAdapter {
	private final List<BzFlowTime> times;

	public FlowTimeAdapter(BzShowForm form, List<BzFlowTime> times) {
		super(form);
		this.times = times;
	}

	@Override
	public int getCount() {
		return times.size();
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	protected int bind(int position, TextView name, TextView label) {
		BzFlowTime time = times.get(position);
		name.setText(time.ganZhi);
		// Position 0 gives 23-1, position 1 gives 1-3, and position 11 gives (22 + 23) % 24 = 21,
		// shown as 21-23.
		int start = (position * 2 + 23) % 24;
		label.setText(start + "-" + (start + 2) % 24);
		BzDay day = form.currentBzFlowDay;
		// (hour + 1) / 2 % 12 maps 23:xx to 12 % 12 = 0, 0:xx to 0, and 1:xx to 1, matching the
		// labels above.
		boolean current = day != null && isToday(day.year, day.month, day.day)
				&& position == (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
		return background(time.selected, current);
	}
}
