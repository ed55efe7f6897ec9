/*
 * Click handler that passes its form to BzShowForm.openMingGongNote; the form is its only state.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 命宫说明
public class MingGongNoteClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public MingGongNoteClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openMingGongNote(form);
	}
}
