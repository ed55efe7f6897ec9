/*
 * Button of the export-done notice: it only dismisses the dialog and does not keep the form it is
 * given.
 */
package app.paipan.common.core.forms;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//导出成功提示：只关闭对话框
public class ExportOkListener implements DialogInterface.OnClickListener
{
    public ExportOkListener(UserCollectionListForm form)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
