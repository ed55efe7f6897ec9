/*
 * Click handler that passes its form to BzShowForm.saveScreenshot; the form is its only state.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 截屏
public class NoteJpClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public NoteJpClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.saveScreenshot(form);
	}
}
