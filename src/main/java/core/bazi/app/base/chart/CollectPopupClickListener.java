/*
 * Handles the collect popup items. It always dismisses the popup first, then passes the collect or
 * edit item to BzShowForm; any other id only closes it.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;

// 收藏菜单各项：收藏、备注，取消只关闭菜单
public class CollectPopupClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public CollectPopupClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		form.collectPopup.popupWindow.dismiss();
		int id = v.getId();
		if (id == R.id.bz_collect_popup_collect) {
			BzShowForm.collectCase(form);
		} else if (id == R.id.bz_collect_popup_edit) {
			BzShowForm.openUserNote(form);
		}
	}
}
