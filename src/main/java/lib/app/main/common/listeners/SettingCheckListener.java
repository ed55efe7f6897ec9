/*
 * Relays every check toggle to SetForm.onOptionChanged with the held form, the button's view id
 * and its new state, so the receiver can tell boxes apart by id.
 */
package lib.app.main.common.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

//设置界面的勾选项
public class SettingCheckListener implements CompoundButton.OnCheckedChangeListener
{
    private final SetForm form;

    public SettingCheckListener(SetForm form)
    {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean checked)
    {
        SetForm.onOptionChanged(form, box.getId(), checked);
    }
}
