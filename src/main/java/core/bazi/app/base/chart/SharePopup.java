/*
 * Builds the bottom share menu. The constructor inflates the menu layout, hides the case item when
 * sharing is off, and hands the four item ids to bottomPopup. bottomPopup gives every item the
 * same listener and wraps the view in a full-width, content-high, focusable popup.
 */
package core.bazi.app.base.chart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.mls.mdspaipan.R;

// 底部分享菜单：截屏、拷贝、案例交流、取消
public class SharePopup {
	public final Activity activity;
	public final PopupWindow popupWindow;

	public SharePopup(Activity activity, View.OnClickListener listener, boolean collected, boolean shareEnabled) {
		this.activity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.bz_share_popup, null);
		// 未开放案例交流时不显示此项
		if (!shareEnabled) {
			view.findViewById(R.id.bz_share_popup_case).setVisibility(View.GONE);
		}
		// The hidden case item still gets the listener; GONE only removes it from the layout.
		popupWindow = bottomPopup(view, listener, R.id.bz_share_popup_cut, R.id.bz_share_popup_copy,
				R.id.bz_share_popup_case, R.id.bz_share_popup_cancel);
	}

	// 给各项设监听，生成点外面即关闭的底部弹窗
	public static PopupWindow bottomPopup(View view, View.OnClickListener listener, int... itemIds) {
		// Every id must exist in view, or findViewById returns null and the call throws.
		for (int id : itemIds) {
			view.findViewById(id).setOnClickListener(listener);
		}
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Set together with outside-touchable so that a tap outside the popup dismisses it.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		return popup;
	}
}
