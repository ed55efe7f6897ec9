/*
 * Button handler that opens the end-date picker of the query bar by calling showEndDatePicker on
 * the form.
 */
package app.paipan.common.core.forms;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//选择查询的结束日期
public class EndDateClickListener implements View.OnClickListener
{
    private final UserCollectionListForm form;

    public EndDateClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        form.showEndDatePicker();
    }
}
