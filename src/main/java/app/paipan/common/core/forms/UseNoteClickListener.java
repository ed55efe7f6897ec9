/*
 * Button handler that opens the local collection notes by passing the form to
 * UserCollectionListForm.startLocalNotes on each click.
 */
package app.paipan.common.core.forms;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//打开本地收藏说明
public class UseNoteClickListener implements View.OnClickListener
{
    private final UserCollectionListForm form;

    public UseNoteClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        UserCollectionListForm.startLocalNotes(form);
    }
}
