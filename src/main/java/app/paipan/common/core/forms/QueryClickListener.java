/*
 * Button handler that reloads the list for the current query by passing the form to
 * UserCollectionListForm.startQuery on each click.
 */
package app.paipan.common.core.forms;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//按查询条件重新载入列表
public class QueryClickListener implements View.OnClickListener
{
    private final UserCollectionListForm form;

    public QueryClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        UserCollectionListForm.startQuery(form);
    }
}
