/*
 * Back button of the collection list, which on each click passes the form it was built with to the
 * static UserCollectionListForm.finishForm.
 */
package app.paipan.common.core.forms;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//收藏列表的返回按钮
public class BackClickListener implements View.OnClickListener
{
    private final UserCollectionListForm form;

    public BackClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        UserCollectionListForm.finishForm(form);
    }
}
