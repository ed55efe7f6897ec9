package core.bazi.app.base.store;

import core.bazi.app.base.data.CloudCollectItem;

import java.util.ArrayList;
import java.util.List;

//网络收藏列表，下载后在内存中保留
public class CloudCollectionCache {
	/**
	 * A single static, mutable list shared by all screens; nothing here loads, clears or limits
	 * it.
	 */
	public static List<CloudCollectItem> items = new ArrayList<>();
}
