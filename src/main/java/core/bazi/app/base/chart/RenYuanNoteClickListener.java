/*
 * Click handler that passes its form to BzShowForm.openRenYuanNote; the form is its only state.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 人元司令说明
public class RenYuanNoteClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public RenYuanNoteClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openRenYuanNote(form);
	}
}
