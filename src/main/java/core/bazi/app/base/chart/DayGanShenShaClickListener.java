/*
 * Click handler that passes its form to BzShowForm.openCgShow, the same call
 * FxNoteSecondClickListener makes.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 日干神煞
public class DayGanShenShaClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public DayGanShenShaClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openCgShow(form);
	}
}
