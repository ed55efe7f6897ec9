/*
 * Click handler that passes the article input activity it was built with to ArticInput.send each
 * time its view is clicked.
 */
package lib.app.main.common.listeners;

import android.view.View;

import com.example.mls.mdspaipan.Us.ArticInput;

//案例交流的发送按钮
public class SendArticleClickListener implements View.OnClickListener
{
    private final ArticInput form;

    public SendArticleClickListener(ArticInput form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View v)
    {
        ArticInput.send(form);
    }
}
