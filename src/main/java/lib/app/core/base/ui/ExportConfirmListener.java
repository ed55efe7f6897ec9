/*
 * Confirm button of the export dialog. It calls CollectionMove.triggerExport with the held form,
 * whichever button index is reported.
 */
package lib.app.core.base.ui;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.CollectionMove;

//确认转出收藏库
public class ExportConfirmListener implements DialogInterface.OnClickListener
{
    private final CollectionMove form;

    public ExportConfirmListener(CollectionMove form)
    {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        CollectionMove.triggerExport(form);
    }
}
