/*
 * Builds the collection list's bottom menu as a full-width popup, sending the clicks of all four
 * items to the single listener passed in. Callers show and dismiss it through the public pop
 * field, and ViewClickListener closes it after each item.
 */
package app.paipan.common.core.forms;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.mls.mdspaipan.R;

//收藏列表的底部菜单：收藏导出、收藏转移、导出说明、取消
public class DatePopup
{
    public Activity activity;
    public PopupWindow pop;

    public DatePopup(Activity activity, View.OnClickListener listener)
    {
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.date_popup, null);
        view.findViewById(R.id.date_popup_export_tv).setOnClickListener(listener);
        view.findViewById(R.id.date_popup_move_tv).setOnClickListener(listener);
        view.findViewById(R.id.date_popup_output_tv).setOnClickListener(listener);
        view.findViewById(R.id.date_popup_cancel_tv).setOnClickListener(listener);
        // Width matches the parent and height wraps the items; the last argument makes the window
        // focusable.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //有背景才能点外部关闭
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
    }
}
