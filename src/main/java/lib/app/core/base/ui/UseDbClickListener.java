/*
 * Confirm button of the use dialog. It keeps the form and the file name chosen when the dialog was
 * built, and on click passes both to CollectionDbSetForm.triggerUseFile, whichever button was
 * pressed.
 */
package lib.app.core.base.ui;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.CollectionDbSetForm;

//确认使用此数据库
public class UseDbClickListener implements DialogInterface.OnClickListener
{
    private final CollectionDbSetForm form;
    private final String fileName;

    public UseDbClickListener(CollectionDbSetForm form, String fileName)
    {
        this.form = form;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        CollectionDbSetForm.triggerUseFile(form, fileName);
    }
}
