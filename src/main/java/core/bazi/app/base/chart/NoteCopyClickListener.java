/*
 * Click handler that passes its form to BzShowForm.copyBz; the form is its only state.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 拷贝八字
public class NoteCopyClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public NoteCopyClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.copyBz(form);
	}
}
