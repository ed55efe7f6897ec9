/*
 * Click handler shared by the four bottom-menu items: it starts the action matching the item's id,
 * then closes the popup.
 */
package app.paipan.common.core.forms;

import android.view.View;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//底部菜单各项：按控件id分派，然后关闭菜单
public class ViewClickListener implements View.OnClickListener
{
    private final UserCollectionListForm form;

    public ViewClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.date_popup_export_tv) UserCollectionListForm.askExport(form);
        else if (id == R.id.date_popup_move_tv) UserCollectionListForm.startMoveForm(form);
        else if (id == R.id.date_popup_output_tv) UserCollectionListForm.startCollectionOutput(form);
        // Reached for every id, including the cancel item that has no branch above, so every tap
        // closes the popup.
        form.datePopup.pop.dismiss();
    }
}
