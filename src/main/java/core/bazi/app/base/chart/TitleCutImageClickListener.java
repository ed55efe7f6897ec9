/*
 * Title-bar screenshot button that calls the same BzShowForm.saveScreenshot as the share menu's
 * screenshot item.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 标题栏截屏
public class TitleCutImageClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public TitleCutImageClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.saveScreenshot(form);
	}
}
