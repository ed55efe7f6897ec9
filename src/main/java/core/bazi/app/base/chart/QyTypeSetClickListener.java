/*
 * Click handler that passes its form to BzShowForm.openSettings; the form is its only state.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 起运设置
public class QyTypeSetClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public QyTypeSetClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openSettings(form);
	}
}
