/*
 * Lays out a table in a flat grid. The column count is data.getLuckColumnCount() plus one label
 * column. The row count is one header row plus the longest flow year list, and is at least 1.
 * getItem turns a position into a row and column, and bind picks the text and color by the item's
 * type.
 */
package core.bazi.app.base.chart;

import android.widget.TextView;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 大运流年表：首列为行名，其后每列一步大运；首行大运干支和起始年，以下各行为该运的流年
public class FullLuckAdapter extends ChartItemAdapter {
	private final BzData data;
	private final int columns;
	private int rows = 1;

	public FullLuckAdapter(BzShowForm form, BzData data) {
		super(form);
		this.data = data;
		// The column count comes from getLuckColumnCount rather than luckList, so getItem guards
		// against columns with no luck and leaves them blank.
		columns = data.getLuckColumnCount() + 1;
		for (BzLuck luck : data.luckList) {
			rows = Math.max(rows, luck.flowYears.size() + 1);
		}
	}

	@Override
	public int getCount() {
		return rows * columns;
	}

	// 格子对应的大运或流年，行名格和空格为null
	@Override
	public Object getItem(int position) {
		// With 9 columns, position 10 gives row 1 and col 0, which is the first luck's first flow
		// year.
		int row = position / columns;
		int col = position % columns - 1;
		if (col < 0 || col >= data.luckList.size()) {
			return null;
		}
		BzLuck luck = data.luckList.get(col);
		if (row == 0) {
			return luck;
		}
		return row <= luck.flowYears.size() ? luck.flowYears.get(row - 1) : null;
	}

	@Override
	protected int bind(int position, TextView name, TextView label) {
		Object item = getItem(position);
		if (item instanceof BzLuck) {
			BzLuck luck = (BzLuck) item;
			name.setText(luck.name);
			label.setText(luck.startYearLabel);
			// In row 0 the position equals col + 1, so position - 1 is the luck's index in
			// luckList.
			return background(luck.selected, position - 1 == data.currentLuckIndex);
		}
		if (item instanceof BzFlowYear) {
			BzFlowYear year = (BzFlowYear) item;
			name.setText(year.ganZhi);
			label.setText(String.valueOf(year.year));
			return background(year.selected, year.year == data.nowYear);
		}
		// 首列：首行写“大运”，第二行写“流年”
		int row = position / columns;
		// Blank cells past a luck's last flow year, and label cells beyond row 1, get empty text
		// and the normal color.
		name.setText(position % columns != 0 ? "" : row == 0 ? "大运" : row == 1 ? "流年" : "");
		label.setText(position == 0 ? "始于" : "");
		return background(false, false);
	}
}
