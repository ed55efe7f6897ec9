/*
 * Import button handler that passes its held form to CollectionMove.triggerConfirmImport; the
 * clicked view is ignored.
 */
package lib.app.core.base.ui;

import android.view.View;

import com.example.mls.mdspaipan.Us.CollectionMove;

//点击转入
public class ImportClickListener implements View.OnClickListener
{
    private final CollectionMove form;

    public ImportClickListener(CollectionMove form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        CollectionMove.triggerConfirmImport(form);
    }
}
