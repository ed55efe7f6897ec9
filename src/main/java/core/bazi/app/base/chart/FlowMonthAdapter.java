/*
 * Grid adapter over flow months. Each cell shows its pillar and the jie that opens it. The
 * "current" color needs both the position to equal nowMonth - 1 and the form's current flow year
 * to be the present year.
 */
package core.bazi.app.base.chart;

import android.widget.TextView;

import com.example.mls.mdspaipan.pp.BzShowForm;

import java.util.List;

// 流月：干支和起始的节，今年的本月为当前
public class FlowMonthAdapter extends ChartItemAdapter {
	/**
	 * Lists the jie in cell order, so position 0 (the 寅 month) reads 立春.
	 */
	private static final String[] JIE = { "立春", "惊蛰", "清明", "立夏", "芒种", "小暑", "立秋", "白露", "寒露", "立冬", "大雪", "小寒" };
	private final List<BzFlowMonth> months;
	private final int nowMonth;

	public FlowMonthAdapter(BzShowForm form, List<BzFlowMonth> months, int nowMonth) {
		super(form);
		this.months = months;
		this.nowMonth = nowMonth;
	}

	@Override
	public int getCount() {
		return months.size();
	}

	@Override
	public Object getItem(int position) {
		return months.get(position);
	}

	@Override
	protected int bind(int position, TextView name, TextView label) {
		BzFlowMonth month = months.get(position);
		name.setText(month.ganZhi);
		// position % 12 keeps the lookup inside the table even if more than twelve months are
		// passed.
		label.setText(JIE[position % 12]);
		// 月份从寅月起，nowMonth为1..12；只在今年的流月里标出
		BzFlowYear year = form.currentBzFlowYear;
		// nowMonth 1 highlights position 0. currentBzData is read without a null check, so it must
		// be set whenever currentBzFlowYear is.
		boolean current = position == nowMonth - 1 && year != null && year.year == form.currentBzData.nowYear;
		return background(month.selected, current);
	}
}
