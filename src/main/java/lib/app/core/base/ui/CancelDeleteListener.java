/*
 * Dialog button handler that only dismisses its dialog and leaves the database list untouched.
 */
package lib.app.core.base.ui;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.CollectionDbSetForm;

//取消：只关闭对话框
public class CancelDeleteListener implements DialogInterface.OnClickListener
{
    public CancelDeleteListener(CollectionDbSetForm form)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
