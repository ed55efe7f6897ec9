/*
 * Date-picker callback that writes the chosen start date into the form's startYear, startMonth and
 * startDay and shows it in startTimeView.
 */
package app.paipan.common.core.forms;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//记下选中的起始日期（月份从1起）并显示
public class StartDatePickedListener implements DatePickerDialog.OnDateSetListener
{
    private final UserCollectionListForm form;

    public StartDatePickedListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        form.startYear = year;
        // The picker gives 0-based months, e.g. 0 for January, which is stored and shown as 1.
        form.startMonth = month + 1;
        form.startDay = dayOfMonth;
        form.startTimeView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
    }
}
