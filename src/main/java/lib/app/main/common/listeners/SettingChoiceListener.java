/*
 * Forwards each radio group selection change to SetForm.onChoiceChanged along with the held form,
 * the group itself and the newly checked button id.
 */
package lib.app.main.common.listeners;

import android.widget.RadioGroup;

import com.example.mls.mdspaipan.pp.SetForm;

//设置界面的单选组
public class SettingChoiceListener implements RadioGroup.OnCheckedChangeListener
{
    private final SetForm form;

    public SettingChoiceListener(SetForm form)
    {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        SetForm.onChoiceChanged(form, group, checkedId);
    }
}
