/*
 * Back button of the compact title bar; it closes the chart form by calling BzShowForm.finishForm
 * with the held form.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 精简标题栏返回
public class TitleBackClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public TitleBackClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.finishForm(form);
	}
}
