package core.bazi.app.base.store;

//当前命盘是否已收藏
public class CollectFlag {
	/**
	 * A single static flag that stays false until some code sets it.
	 */
	public static boolean collectedMark;
}
