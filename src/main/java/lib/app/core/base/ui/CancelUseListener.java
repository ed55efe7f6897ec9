/*
 * Dialog button handler that only dismisses its dialog, so no database is switched to.
 */
package lib.app.core.base.ui;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.CollectionDbSetForm;

//取消：只关闭对话框
public class CancelUseListener implements DialogInterface.OnClickListener
{
    public CancelUseListener(CollectionDbSetForm form)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
