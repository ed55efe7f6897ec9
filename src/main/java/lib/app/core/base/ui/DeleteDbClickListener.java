/*
 * Confirm button of the delete dialog. It keeps the form and the file name chosen when the dialog
 * was built, and on click passes both to CollectionDbSetForm.triggerDeleteFile, whichever button
 * was pressed.
 */
package lib.app.core.base.ui;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.CollectionDbSetForm;

//确认删除数据库文件
public class DeleteDbClickListener implements DialogInterface.OnClickListener
{
    private final CollectionDbSetForm form;
    private final String fileName;

    public DeleteDbClickListener(CollectionDbSetForm form, String fileName)
    {
        this.form = form;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        CollectionDbSetForm.triggerDeleteFile(form, fileName);
    }
}
