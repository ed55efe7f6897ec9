/*
 * Static fields carry the chart screen's current choices over to analysis. Creating an instance
 * clears the flow year, age and the two names, but not taiYuan, mingGong or shenGong.
 */
package core.bazi.app.base.flow;

//排盘界面交给分析界面的当前选择
public class BzGlobals {
	public static int flowYear;// 所选流年(公历年)
	public static int age;// 所选流年的虚岁
	public static String flowYearName = "";// 所选流年干支
	public static String luckName = "";// 所选大运干支
	public static String taiYuan = "";
	public static String mingGong = "";
	public static String shenGong = "";

	// 排盘界面打开时新建：清除上一张命盘所选的大运与流年
	public BzGlobals() {
		flowYear = age = 0;
		flowYearName = luckName = "";
	}
}
