/*
 * Has one public field; nothing here parses or checks the text.
 */
package core.bazi.app.base.data;

//一条网络收藏：服务器返回的记录原文
public class CloudCollectItem {
	public String data;
}
