/*
 * Click handler that passes its held form to BzShowForm.openShiErGong; the clicked view is not
 * used.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 十二宫
public class ShiErGongClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public ShiErGongClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openShiErGong(form);
	}
}
