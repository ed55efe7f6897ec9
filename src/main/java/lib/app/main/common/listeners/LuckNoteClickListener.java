/*
 * Click handler that, whenever its view is tapped, hands the settings form it was built with to
 * SetForm.openLuckNote.
 */
package lib.app.main.common.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.SetForm;

//设置界面的起运说明链接
public class LuckNoteClickListener implements View.OnClickListener
{
    private final SetForm form;

    public LuckNoteClickListener(SetForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        SetForm.openLuckNote(form);
    }
}
