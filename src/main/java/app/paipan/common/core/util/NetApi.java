/*
 * Builds every server address from baseUrl, plus the form-encoded bodies sent to them. getParams
 * gives the logged-in user id as uid; buildUrl appends it as a query string, and the pack methods
 * put it first in a body. Every value passes through encode, which uses UTF-8 URL encoding.
 */
package app.paipan.common.core.util;

import core.bazi.app.base.store.LoginChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

//服务器接口地址与参数，所有地址都由 baseUrl 拼出
public class NetApi
{
    //服务器基地址，默认本机，可由系统属性 paipan.server 指定
    public static String baseUrl = System.getProperty("paipan.server", "http://localhost:8086/");

    //带用户参数的GET地址
    public static String buildUrl(String key)
    {
        // key is a path relative to baseUrl, so baseUrl must end with a slash, as the default
        // does.
        return baseUrl + key + "?" + getParams();
    }

    //登录用户的参数
    public static String getParams()
    {
        return "uid=" + encode(LoginChecker.userId());
    }

    //收藏库转出(上传文件)
    public static String getUploadUrl()
    {
        return baseUrl + "collection/upload";
    }

    //清理服务器上已转入的收藏库
    public static String getCleanUrl()
    {
        return baseUrl + "collection/clean";
    }

    //网络收藏一项
    public static String collectUploadUrl()
    {
        return baseUrl + "collect/upload";
    }

    //网络收藏列表
    public static String collectListUrl()
    {
        return buildUrl("collect/list");
    }

    //案例交流文章
    public static String articleUrl()
    {
        return baseUrl + "article/share";
    }

    //网络收藏的提交参数，无数据时为null
    public static String packCollectData(String name, String data)
    {
        // null tells the caller there is nothing to send; an empty name still passes.
        if (name == null || data == null || data.isEmpty()) return null;
        return getParams() + "&name=" + encode(name) + "&data=" + encode(data);
    }

    //文章的提交参数
    public static String packArticle(String content)
    {
        return getParams() + "&content=" + encode(content);
    }

    private static String encode(String s)
    {
        try
        {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Java always supports UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
