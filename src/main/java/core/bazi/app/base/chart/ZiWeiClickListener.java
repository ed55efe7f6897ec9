/*
 * Click handler that passes its held form to BzShowForm.openZiWei; the clicked view is not used.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 紫微
public class ZiWeiClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public ZiWeiClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.openZiWei(form);
	}
}
