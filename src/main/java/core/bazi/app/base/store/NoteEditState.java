package core.bazi.app.base.store;

//备注界面的模式：2 为收藏新命例，其他为编辑已收藏命例的备注
public class NoteEditState {
	/**
	 * A single static int read across screens; it defaults to 0.
	 */
	public static int mode;
}
