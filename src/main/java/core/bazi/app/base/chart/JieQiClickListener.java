/*
 * Click handler that passes its form to BzShowForm.toggleJieQi; the form is its only state.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 节气展开/收起
public class JieQiClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public JieQiClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.toggleJieQi(form);
	}
}
