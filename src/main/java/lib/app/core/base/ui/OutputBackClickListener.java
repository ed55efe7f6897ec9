/*
 * Back button of the export-notes screen; it closes the screen through
 * CollectionOutput.finishActivity with the held form, and the clicked view is ignored.
 */
package lib.app.core.base.ui;

import android.view.View;

import com.example.mls.mdspaipan.Us.CollectionOutput;

//导出说明界面的返回按钮
public class OutputBackClickListener implements View.OnClickListener
{
    private final CollectionOutput form;

    public OutputBackClickListener(CollectionOutput form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        CollectionOutput.finishActivity(form);
    }
}
