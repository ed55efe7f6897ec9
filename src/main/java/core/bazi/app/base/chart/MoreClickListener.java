/*
 * Click handler that calls the form's own showSharePopup method rather than a static BzShowForm
 * call.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 更多：分享菜单
public class MoreClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public MoreClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.showSharePopup();
	}
}
