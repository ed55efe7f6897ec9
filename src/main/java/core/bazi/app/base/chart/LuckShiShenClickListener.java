/*
 * Click handler that passes its form to BzShowForm.openLuckAnalysis; the form is its only state.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 大运十神分析
public class LuckShiShenClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public LuckShiShenClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openLuckAnalysis(form);
	}
}
