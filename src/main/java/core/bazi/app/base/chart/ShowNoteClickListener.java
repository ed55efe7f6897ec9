/*
 * Click handler that opens the chart's user note by calling BzShowForm.openUserNote with the held
 * form.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 查看备注
public class ShowNoteClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public ShowNoteClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openUserNote(form);
	}
}
