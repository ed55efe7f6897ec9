/*
 * Dialog button listener that ignores the dialog and the button pressed, and always passes its
 * form to BzShowForm.restartForm.
 */
package core.bazi.app.base.chart;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 确认重排
public class RechartConfirmListener implements DialogInterface.OnClickListener {
	private final BzShowForm form;

	public RechartConfirmListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BzShowForm.restartForm(form);
	}
}
