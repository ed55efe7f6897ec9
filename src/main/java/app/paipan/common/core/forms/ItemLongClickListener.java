/*
 * Long-press handler of the collection list that opens the actions menu for record rows only.
 */
package app.paipan.common.core.forms;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//长按案例弹出删除/网络收藏菜单；末尾的"更多"行不是案例
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    private final UserCollectionListForm form;

    public ItemLongClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Returning false leaves the long press on the extra row unhandled, while true below marks
        // a record's press as consumed.
        if (position >= UserCollectionListForm.userItems.size()) return false;
        UserCollectionListForm.showItemActionsAt(form, position);
        return true;
    }
}
