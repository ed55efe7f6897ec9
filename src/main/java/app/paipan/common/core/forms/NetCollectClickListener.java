/*
 * Button handler that starts the network collection list by passing the form to
 * UserCollectionListForm.startNetList on each click.
 */
package app.paipan.common.core.forms;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

//打开网络收藏列表
public class NetCollectClickListener implements View.OnClickListener
{
    private final UserCollectionListForm form;

    public NetCollectClickListener(UserCollectionListForm form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        UserCollectionListForm.startNetList(form);
    }
}
