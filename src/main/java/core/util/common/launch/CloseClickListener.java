/*
 * Click handler that finishes whichever activity it was built with; the clicked view is ignored.
 */
package core.util.common.launch;

import android.app.Activity;
import android.view.View;

//标题栏返回按钮：关闭所在界面
public class CloseClickListener implements View.OnClickListener
{
    private final Activity form;

    public CloseClickListener(Activity form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        form.finish();
    }
}
