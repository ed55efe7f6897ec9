/*
 * Click handler for the collect icon; it passes its form to BzShowForm.showCollectPopup and keeps
 * no other state.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 收藏图标
public class CollectionClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public CollectionClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.showCollectPopup(form);
	}
}
