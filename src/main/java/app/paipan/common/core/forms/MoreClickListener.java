/*
 * Title-bar button handler that passes the form to UserCollectionListForm.openDatePopup on each
 * click, which opens the bottom menu.
 */
package app.paipan.common.core.forms;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//标题栏的更多按钮：弹出底部菜单
public class MoreClickListener implements View.OnClickListener
{
    private final UserCollectionListForm form;

    public MoreClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        UserCollectionListForm.openDatePopup(form);
    }
}
