/*
 * Two static ints shared between screens, both starting at 0.
 */
package lib.app.core.base.data;

//界面间共用的状态
public class AppState
{
    public static int mode = 0;
    //10: 返回时关闭收藏列表
    public static int resultCode = 0;
}
