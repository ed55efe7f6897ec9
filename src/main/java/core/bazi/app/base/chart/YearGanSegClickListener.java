/*
 * Click handler that opens the same display-mode dialog as SwitchToTraditionClickListener, via
 * BzShowForm.showViewModeDialog.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 选择显示方式
public class YearGanSegClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public YearGanSegClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.showViewModeDialog(form);
	}
}
