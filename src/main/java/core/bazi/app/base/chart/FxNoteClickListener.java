/*
 * Click handler that passes its form to BzShowForm.toggleAnalysis; the form is its only state.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 分析展开/收起
public class FxNoteClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public FxNoteClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.toggleAnalysis(form);
	}
}
