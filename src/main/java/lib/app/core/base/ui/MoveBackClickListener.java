/*
 * Back button of the collection-move screen; it closes the screen through
 * CollectionMove.finishActivity with the held form.
 */
package lib.app.core.base.ui;

import android.view.View;

import com.example.mls.mdspaipan.Us.CollectionMove;

//收藏转移界面的返回按钮
public class MoveBackClickListener implements View.OnClickListener
{
    private final CollectionMove form;

    public MoveBackClickListener(CollectionMove form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        CollectionMove.finishActivity(form);
    }
}
