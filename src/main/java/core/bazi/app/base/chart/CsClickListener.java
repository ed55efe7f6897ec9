/*
 * Click handler that passes its form to BzShowForm.openTimeAnalysis; the form is its only state.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 时辰分析
public class CsClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public CsClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openTimeAnalysis(form);
	}
}
