/*
 * Cancel button of the network-collect dialog: it only dismisses the dialog and does not keep the
 * form it is given.
 */
package app.paipan.common.core.forms;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//取消网络收藏：只关闭对话框
public class CollectCancelListener implements DialogInterface.OnClickListener
{
    public CollectCancelListener(UserCollectionListForm form)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
