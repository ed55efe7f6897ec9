/*
 * Confirm button of the use-database dialog, which passes the form to
 * UserCollectionListForm.applyLocalDb to switch to that database.
 */
package app.paipan.common.core.forms;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//确定使用选中的收藏库
public class UseDbOkListener implements DialogInterface.OnClickListener
{
    private final UserCollectionListForm form;

    public UseDbOkListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        UserCollectionListForm.applyLocalDb(form);
    }
}
