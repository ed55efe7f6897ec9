/*
 * Confirm button of the network-collect dialog, which uploads the list entry at the form's
 * selectedIndex through UserCollectionListForm.uploadItemAt.
 */
package app.paipan.common.core.forms;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//确定网络收藏选中的案例
public class CollectOkListener implements DialogInterface.OnClickListener
{
    private final UserCollectionListForm form;

    public CollectOkListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The index is read when the button is clicked, not when the listener is built.
        UserCollectionListForm.uploadItemAt(form, form.selectedIndex);
    }
}
