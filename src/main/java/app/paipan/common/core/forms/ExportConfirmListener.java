/*
 * Confirm button of the export dialog, which passes the form to UserCollectionListForm.startExport
 * to begin the export.
 */
package app.paipan.common.core.forms;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//确定导出收藏
public class ExportConfirmListener implements DialogInterface.OnClickListener
{
    private final UserCollectionListForm form;

    public ExportConfirmListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        UserCollectionListForm.startExport(form);
    }
}
