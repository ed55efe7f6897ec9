/*
 * Builds folder and file paths under external storage and creates each folder when it is asked
 * for. Every folder path from makeDir ends with a slash, so file names can be appended directly.
 */
package app.paipan.common.core.util;

import android.os.Environment;

import java.io.File;

//存储卡上的目录与文件路径
public class FileHelper
{
    public final String dbFolder = "dbs";
    //导出与截屏目录
    public final String baseDir;

    public FileHelper()
    {
        baseDir = makeDir(new File(Environment.getExternalStorageDirectory(), "bz"));
    }

    //mds_paipan下的目录，没有则建立，以/结尾
    public String getFolder(String name)
    {
        return makeDir(new File(Environment.getExternalStorageDirectory(), "mds_paipan/" + name));
    }

    public String getDbPath(String name)
    {
        return getFolder(dbFolder) + name;
    }

    //路径已被占用时，在扩展名前加序号
    public String toUniquePath(String path)
    {
        int dot = path.lastIndexOf('.');
        // With no dot in the file name itself, the number goes at the end, e.g. a/b.c/file gives
        // a/b.c/file_1.
        if (dot <= path.lastIndexOf('/')) dot = path.length();
        String result = path;
        // Counts up to the first free name: if x.txt and x_1.txt exist, x_2.txt is returned.
        for (int n = 1; new File(result).exists(); n++)
            result = path.substring(0, dot) + "_" + n + path.substring(dot);
        return result;
    }

    private static String makeDir(File dir)
    {
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
