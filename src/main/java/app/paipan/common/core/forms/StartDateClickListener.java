/*
 * Button handler that opens the start-date picker of the query bar by calling showStartDatePicker
 * on the form.
 */
package app.paipan.common.core.forms;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//选择查询的起始日期
public class StartDateClickListener implements View.OnClickListener
{
    private final UserCollectionListForm form;

    public StartDateClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        form.showStartDatePicker();
    }
}
