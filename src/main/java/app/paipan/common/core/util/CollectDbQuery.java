/*
 * Scans the database folder for files ending in .sqlite and returns one DbEntry for each. The list
 * is sorted by path and holds each file's name, path, the number before the extension, and the
 * file's modified time.
 */
package app.paipan.common.core.util;

import app.paipan.common.core.forms.DbEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

//列出本地收藏库文件
public class CollectDbQuery
{
    //数据库目录下每个.sqlite文件一项，按文件名排序
    public ArrayList<DbEntry> listDbs()
    {
        ArrayList<DbEntry> list = new ArrayList<>();
        FileHelper filer = new FileHelper();
        File[] files = new File(filer.getFolder(filer.dbFolder))
                .listFiles((dir, name) -> name.endsWith(".sqlite"));
        // listFiles gives null when the folder can't be read; an empty list is returned then.
        if (files == null) return list;
        Arrays.sort(files);
        for (File file : files)
        {
            DbEntry entry = new DbEntry();
            entry.name = file.getName();
            entry.path = file.getPath();
            try
            {
                // Strips the 7-character .sqlite suffix, e.g. 12345.sqlite gives 12345, while a
                // name like my.sqlite fails to parse and gets 0.
                entry.createTime = Long.parseLong(entry.name.substring(0, entry.name.length() - 7));
            }
            catch (NumberFormatException e)
            {
                entry.createTime = 0;
            }
            entry.fallbackTime = file.lastModified();
            list.add(entry);
        }
        return list;
    }
}
