/*
 * Click handler that opens the display-mode dialog through BzShowForm.showViewModeDialog with the
 * held form; it does not change the mode itself.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 选择显示方式
public class SwitchToTraditionClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public SwitchToTraditionClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.showViewModeDialog(form);
	}
}
