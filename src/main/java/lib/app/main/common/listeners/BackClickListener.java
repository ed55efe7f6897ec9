/*
 * Back button of the note screen; it closes the screen through NoteForm.closeForm with the held
 * form, and the clicked view is ignored.
 */
package lib.app.main.common.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.NoteForm;

//说明界面的返回按钮
public class BackClickListener implements View.OnClickListener
{
    private final NoteForm form;

    public BackClickListener(NoteForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        NoteForm.closeForm(form);
    }
}
