/*
 * Date-picker callback that writes the chosen end date into the form's endYear, endMonth and
 * endDayOfMonth and shows it in endTimeView.
 */
package app.paipan.common.core.forms;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//记下选中的结束日期（月份从1起）并显示
public class EndDatePickedListener implements DatePickerDialog.OnDateSetListener
{
    private final UserCollectionListForm form;

    public EndDatePickedListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        form.endYear = year;
        // The picker gives 0-based months, e.g. 11 for December, which is stored and shown as 12.
        form.endMonth = month + 1;
        form.endDayOfMonth = dayOfMonth;
        form.endTimeView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
    }
}
