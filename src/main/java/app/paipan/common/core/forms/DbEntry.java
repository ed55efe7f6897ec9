/*
 * Plain holder that CollectDbQuery.listDbs fills once for each database file it finds.
 */
package app.paipan.common.core.forms;

//本地收藏库文件的一项
public class DbEntry
{
    public String name;
    public String path;
    //文件名中的毫秒数，不是数字时为0
    public long createTime;
    //文件修改时间
    public long fallbackTime;
}
