/*
 * Cancel button of the delete dialog: it only dismisses the dialog and does not keep the form it
 * is given.
 */
package app.paipan.common.core.forms;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//取消删除：只关闭对话框
public class DeleteCancelListener implements DialogInterface.OnClickListener
{
    public DeleteCancelListener(UserCollectionListForm form)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
