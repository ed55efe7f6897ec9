/*
 * Confirm button of the delete dialog, which deletes the record at the form's selectedIndex
 * through UserCollectionListForm.deleteRecordAt.
 */
package app.paipan.common.core.forms;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//确定删除选中的案例
public class DeleteOkListener implements DialogInterface.OnClickListener
{
    private final UserCollectionListForm form;

    public DeleteOkListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // selectedIndex is read at click time, so it must be set before the dialog is confirmed.
        UserCollectionListForm.deleteRecordAt(form, form.selectedIndex);
    }
}
