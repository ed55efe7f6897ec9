/*
 * Adds one request slot to TaskActivity: postRequest always submits as action 0, and every result
 * or failure, whatever its action, goes to onRequestSuccess or onRequestFailed, which subclasses
 * override and then read through getResponse.
 */
package app.paipan.common.core.util;

import lib.app.core.base.data.TaskActivity;

//提交一个请求、回调 onRequestSuccess / onRequestFailed 的界面
public class BaseActivity extends TaskActivity
{
    //在后台提交 payload，显示 msg 进度框
    public void postRequest(String url, String payload, String sign, String msg)
    {
        post(0, url, payload, sign, msg);
    }

    public String getResponse()
    {
        return getResult();
    }

    public void onRequestSuccess() {}

    public void onRequestFailed() {}

    @Override
    public void onOperationResult(int action)
    {
        onRequestSuccess();
    }

    @Override
    public void onOperationFailed(int action)
    {
        onRequestFailed();
    }
}
