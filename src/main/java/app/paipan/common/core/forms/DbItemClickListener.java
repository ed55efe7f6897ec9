/*
 * Tap handler of the database picker list: stores the tapped position on the form, then calls
 * confirmUseDb.
 */
package app.paipan.common.core.forms;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//点选收藏库后确认使用
public class DbItemClickListener implements AdapterView.OnItemClickListener
{
    private final UserCollectionListForm form;

    public DbItemClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Set first, so the position is already on the form when confirmUseDb runs.
        form.selectedDbPos = position;
        UserCollectionListForm.confirmUseDb(form);
    }
}
