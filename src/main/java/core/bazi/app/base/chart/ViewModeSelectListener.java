/*
 * Dialog item handler that passes the tapped item's position, which, unchanged to
 * BzShowForm.onShowTypeSelected together with the held form.
 */
package core.bazi.app.base.chart;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 显示方式选择
public class ViewModeSelectListener implements DialogInterface.OnClickListener {
	private final BzShowForm form;

	public ViewModeSelectListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BzShowForm.onShowTypeSelected(form, which);
	}
}
