/*
 * Export button handler that passes its held form to CollectionMove.triggerConfirmExport; the
 * clicked view is ignored.
 */
package lib.app.core.base.ui;

import android.view.View;

import com.example.mls.mdspaipan.Us.CollectionMove;

//点击转出
public class ExportClickListener implements View.OnClickListener
{
    private final CollectionMove form;

    public ExportClickListener(CollectionMove form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        CollectionMove.triggerConfirmExport(form);
    }
}
