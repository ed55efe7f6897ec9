/*
 * Handles a choice in the long-press menu of one record, using the list position captured when the
 * menu was built.
 */
package app.paipan.common.core.forms;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//长按案例的菜单：0 删除，1 网络收藏
public class ItemActionListener implements DialogInterface.OnClickListener
{
    private final UserCollectionListForm form;
    private final int position;

    public ItemActionListener(UserCollectionListForm form, int position)
    {
        this.form = form;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which is the index of the tapped menu row; any index other than 0 or 1 does nothing.
        if (which == 0) UserCollectionListForm.confirmDelete(form, position);
        else if (which == 1) UserCollectionListForm.confirmNetCollect(form, position);
    }
}
