/*
 * Button handler for choosing a local collection database; each click passes the form to
 * UserCollectionListForm.openDbPicker.
 */
package app.paipan.common.core.forms;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//选择本地收藏库
public class DbSetClickListener implements View.OnClickListener
{
    private final UserCollectionListForm form;

    public DbSetClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        UserCollectionListForm.openDbPicker(form);
    }
}
