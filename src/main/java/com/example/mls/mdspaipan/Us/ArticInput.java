/*
 * Lets the user write an article and post it to the article endpoint. onCreate fills the editor
 * from an optional saved_content extra and wires up the back and send buttons. send checks the
 * trimmed text and posts it through BaseActivity.postRequest. The reply arrives in
 * onRequestSuccess, which reads r_code: 0 closes the screen, and any other code goes to
 * CommonUtil.handleErrorCode first, with a toast only if that returns false. A network failure
 * shows its own toast.
 */
package com.example.mls.mdspaipan.Us;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import app.paipan.common.core.util.BaseActivity;
import app.paipan.common.core.util.NetApi;
import core.util.common.launch.CloseClickListener;
import lib.app.core.base.data.CommonUtil;
import lib.app.main.common.listeners.SendArticleClickListener;

import com.example.mls.mdspaipan.R;

import org.json.JSONException;
import org.json.JSONObject;

//案例交流：编辑文章后发送到服务器
public class ArticInput extends BaseActivity
{
    public EditText contentEdit;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artic_input);
        contentEdit = findViewById(R.id.artic_input_content_et);
        //收藏的命例带入其备注
        String saved = getIntent().getStringExtra("saved_content");
        if (saved != null) contentEdit.setText(saved);
        findViewById(R.id.artic_input_back_iv).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.artic_input_send_tv).setOnClickListener(new SendArticleClickListener(this));
    }

    public static void send(ArticInput form)
    {
        String content = form.contentEdit.getText().toString().trim();
        // Input that is only whitespace counts as empty, and nothing is sent.
        if (content.isEmpty())
        {
            Toast.makeText(form, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // No signature is passed; the message shows while the request runs.
        form.postRequest(NetApi.articleUrl(), NetApi.packArticle(content), null, "正在发送...");
    }

    @Override
    public void onRequestSuccess()
    {
        int code;
        try
        {
            code = new JSONObject(getResponse()).getInt("r_code");
        }
        catch (JSONException e)
        {
            // An unparsable reply or a missing r_code becomes -1 and takes the same error path as
            // any nonzero code.
            code = -1;
        }
        if (code == 0)
        {
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
            finish();
        }
        else if (!CommonUtil.handleErrorCode(code, this))
        {
            Toast.makeText(this, "发送失败(" + code + ")", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailed()
    {
        Toast.makeText(this, "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
