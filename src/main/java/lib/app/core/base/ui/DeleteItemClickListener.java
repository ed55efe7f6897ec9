/*
 * Row delete handler. It stores the row index and, on click, casts the view's context to
 * CollectionDbSetForm and asks it to show the delete dialog for that index.
 */
package lib.app.core.base.ui;

import android.view.View;

import com.example.mls.mdspaipan.Us.CollectionDbSetForm;

//列表项的删除，行视图由界面inflate，其context即界面
public class DeleteItemClickListener implements View.OnClickListener
{
    /**
     * The position captured when the row was bound; it is stale if the list changes without
     * rebinding.
     */
    private final int index;

    public DeleteItemClickListener(CollectionDbSetForm.DbSetAdapter adapter, int index)
    {
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        CollectionDbSetForm.triggerDeleteDialog((CollectionDbSetForm) v.getContext(), index);
    }
}
