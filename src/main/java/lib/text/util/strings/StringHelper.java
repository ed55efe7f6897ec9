package lib.text.util.strings;

//字符串拼接帮助类
public class StringHelper
{
    public static String concat(String text, String part)
    {
        return text + part;
    }

    //拼接一段文字及其后的分隔
    public static String concatPair(String text, String part, String separator)
    {
        return text + part + separator;
    }
}
