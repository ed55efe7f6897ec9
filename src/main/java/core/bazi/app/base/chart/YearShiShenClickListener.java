/*
 * Click handler that opens the flow-year analysis by calling BzShowForm.openYearAnalysis with the
 * held form.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 流年十神分析
public class YearShiShenClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public YearShiShenClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openYearAnalysis(form);
	}
}
