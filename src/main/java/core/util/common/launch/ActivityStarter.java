/*
 * Starts an activity by its class. restart finishes the caller first and then starts the target;
 * this works because finish only schedules the close.
 */
package core.util.common.launch;

import android.app.Activity;
import android.content.Intent;

//打开界面
public class ActivityStarter
{
    public static void start(Activity activity, Class<?> cls)
    {
        activity.startActivity(new Intent(activity, cls));
    }

    //关闭当前界面后重新打开
    public static void restart(Activity activity, Class<?> cls)
    {
        activity.finish();
        start(activity, cls);
    }
}
