/*
 * Builds the bottom collect menu. It inflates the layout, shows the entry's note on top only when
 * there is one, and passes the view, the listener and the three button ids to
 * SharePopup.bottomPopup, keeping the returned window.
 */
package core.bazi.app.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.paipan.common.core.forms.UserCollectItem;
import core.bazi.app.base.chart.SharePopup;

import com.example.mls.mdspaipan.R;

// 底部收藏菜单：收藏、备注、取消；已收藏的命例在上方显示其备注
public class CollectPopup {
	public final Activity activity;
	public final PopupWindow popupWindow;

	public CollectPopup(Activity activity, View.OnClickListener listener, UserCollectItem item) {
		this.activity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.bz_collect_popup, null);
		TextView noteText = view.findViewById(R.id.bz_collect_popup_note);
		// A null item, null note or empty note sets the note view to GONE, so it takes no space.
		if (item != null && item.note != null && item.note.length() > 0) {
			noteText.setText(item.note);
		} else {
			noteText.setVisibility(View.GONE);
		}
		popupWindow = SharePopup.bottomPopup(view, listener, R.id.bz_collect_popup_collect,
				R.id.bz_collect_popup_edit, R.id.bz_collect_popup_cancel);
	}
}
