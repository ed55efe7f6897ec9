/*
 * Button handler that passes the form to UserCollectionListForm.toggleQueryPanel on each click,
 * which opens or closes the query bar.
 */
package app.paipan.common.core.forms;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//展开或收起查询栏
public class QueryNoteClickListener implements View.OnClickListener
{
    private final UserCollectionListForm form;

    public QueryNoteClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        UserCollectionListForm.toggleQueryPanel(form);
    }
}
