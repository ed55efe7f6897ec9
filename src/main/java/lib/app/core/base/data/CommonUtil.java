/*
 * Small static helpers run before network calls. checkNetwork shows a short toast and returns
 * false when offline. handleErrorCode turns only code 1 into a login toast, and isLoggedIn defers
 * to LoginChecker without using its context.
 */
package lib.app.core.base.data;

import android.content.Context;
import android.widget.Toast;

import core.bazi.app.base.store.LoginChecker;
import core.bazi.app.base.store.NetworkUtil;

//网络、登录与服务器错误码
public class CommonUtil
{
    //转入(下载)收藏库的接口
    public static final String importKey = "collection/download";
    //服务器错误码：未登录
    public static final int CODE_NO_USER = 1;

    //无网络时提示并返回false
    public static boolean checkNetwork(Context context)
    {
        if (NetworkUtil.isConnected(context)) return true;
        Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        return false;
    }

    //处理通用错误码，已处理返回true；其它码由调用者提示
    public static boolean handleErrorCode(int code, Context context)
    {
        // Any code other than 1, including 0, returns false with no toast, so the caller must
        // report it.
        if (code != CODE_NO_USER) return false;
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        return true;
    }

    public static boolean isLoggedIn(Context context)
    {
        return LoginChecker.isLoggedIn();
    }
}
