/*
 * Click handler that passes its form to BzShowForm.openCgShow, the same call
 * DayGanShenShaClickListener makes.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 藏干详解
public class FxNoteSecondClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public FxNoteSecondClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openCgShow(form);
	}
}
