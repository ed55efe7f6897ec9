/*
 * Base class for the chart grids. getView reuses or inflates the bz_luck_item layout, lets the
 * subclass's bind fill the pillar row and the label row, and paints the color resource that bind
 * returns. Subclasses supply getCount and getItem. The form also serves as the Context for
 * inflation.
 */
package core.bazi.app.base.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;

import java.util.Calendar;

// 大运、流年、流月、流日、流时格子的共同部分：上行干支，下行年份/日期；选中、当前用不同底色
public abstract class ChartItemAdapter extends BaseAdapter {
	public final BzShowForm form;

	protected ChartItemAdapter(BzShowForm form) {
		this.form = form;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reusing convertView lets the grid recycle cells instead of inflating one per position.
		// Inflating with the parent but without attaching gives correct layout params.
		View view = convertView != null ? convertView
				: LayoutInflater.from(form).inflate(R.layout.bz_luck_item, parent, false);
		TextView name = view.findViewById(R.id.bz_luck_item_name);
		TextView label = view.findViewById(R.id.bz_luck_item_label);
		// bind must return a resource id, not a color value, because setBackgroundResource expects
		// an id.
		view.setBackgroundResource(bind(position, name, label));
		return view;
	}

	// 填上下两行，返回底色
	protected abstract int bind(int position, TextView name, TextView label);

	// 选中优先于当前
	protected static int background(boolean selected, boolean current) {
		return selected ? R.color.chart_item_selected : current ? R.color.chart_item_current : R.color.chart_item_normal;
	}

	// 公历日期是否今天
	protected static boolean isToday(int year, int month, int day) {
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence + 1 to match the 1 to 12 months stored in BzDay. The
		// date is read in the device's default time zone.
		return now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month
				&& now.get(Calendar.DAY_OF_MONTH) == day;
	}
}
