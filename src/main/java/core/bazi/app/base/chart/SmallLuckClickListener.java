/*
 * Click handler that expands or collapses the small-luck row by calling BzShowForm.toggleSmallLuck
 * with the held form.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 小运展开/收起
public class SmallLuckClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public SmallLuckClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.toggleSmallLuck(form);
	}
}
