/*
 * Routes taps on the share menu. The popup is always dismissed first. The clicked view's id then
 * picks screenshot, copy or case-sharing confirmation on the form, and any other id, such as
 * cancel, only closes the menu.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;

// 分享菜单各项：截屏、拷贝、案例交流，取消只关闭菜单
public class SharePopupClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public SharePopupClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.sharePopup.popupWindow.dismiss();
		int id = v.getId();
		if (id == R.id.bz_share_popup_cut) {
			BzShowForm.saveScreenshot(form);
		} else if (id == R.id.bz_share_popup_copy) {
			BzShowForm.copyBz(form);
		} else if (id == R.id.bz_share_popup_case) {
			BzShowForm.confirmShareCase(form);
		}
	}
}
