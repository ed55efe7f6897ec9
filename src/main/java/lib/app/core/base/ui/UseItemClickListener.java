/*
 * Row use handler. It stores the row index and, on click, casts the view's context to
 * CollectionDbSetForm and asks it to show the use dialog for that index.
 */
package lib.app.core.base.ui;

import android.view.View;

import com.example.mls.mdspaipan.Us.CollectionDbSetForm;

//列表项的使用，行视图由界面inflate，其context即界面
public class UseItemClickListener implements View.OnClickListener
{
    private final int index;

    public UseItemClickListener(CollectionDbSetForm.DbSetAdapter adapter, int index)
    {
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        CollectionDbSetForm.showUseDialog((CollectionDbSetForm) v.getContext(), index);
    }
}
