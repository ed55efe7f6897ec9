/*
 * Confirm button of the import dialog. It calls CollectionMove.triggerImport with the held form,
 * whichever button index is reported.
 */
package lib.app.core.base.ui;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.CollectionMove;

//确认转入收藏库
public class ImportConfirmListener implements DialogInterface.OnClickListener
{
    private final CollectionMove form;

    public ImportConfirmListener(CollectionMove form)
    {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        CollectionMove.triggerImport(form);
    }
}
