/*
 * Holds a shared static key naming the help note to show, and maps the two collection keys to
 * titles; any other key yields an empty title.
 */
package lib.app.main.common.notes;

//帮助说明的选择：打开NoteForm前设置currentKey
public class ArticleMode
{
    //当前说明的键：luck_set, pp_history, collection_local, collection_net
    public static String currentKey = "";

    //当前键对应的标题
    public String getTitle()
    {
        if (currentKey.equals("collection_local")) return "本地收藏说明";
        if (currentKey.equals("collection_net")) return "网络收藏说明";
        return "";
    }
}
