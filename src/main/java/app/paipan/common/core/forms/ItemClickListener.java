/*
 * Tap handler of the collection list that tells record rows apart from the extra row after them.
 */
package app.paipan.common.core.forms;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//点击案例打开排盘；点击末尾的"更多"行载入下一页
public class ItemClickListener implements AdapterView.OnItemClickListener
{
    private final UserCollectionListForm form;

    public ItemClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Any position at or past the size of userItems is the extra row, e.g. with 20 records,
        // position 20 loads the next page.
        if (position >= UserCollectionListForm.userItems.size()) UserCollectionListForm.loadNextPage(form);
        else UserCollectionListForm.openDetailAt(form, position);
    }
}
