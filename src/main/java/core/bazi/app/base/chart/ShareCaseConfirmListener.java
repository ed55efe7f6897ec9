/*
 * Dialog button handler that passes its held form to BzShowForm.shareArticle when the share-case
 * confirmation is accepted; which button was pressed is ignored.
 */
package core.bazi.app.base.chart;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 确认分享案例
public class ShareCaseConfirmListener implements DialogInterface.OnClickListener {
	private final BzShowForm form;

	public ShareCaseConfirmListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BzShowForm.shareArticle(form);
	}
}
