package core.bazi.app.base.time;

//测时分析的时刻与四柱，界面重建时沿用；每次从排盘界面进入前清空
public class AnalysisTimeCache {
	public static String time;// 分析时刻 yyyy-MM-dd HH:mm
	public static String[] pillars;// 该时刻的年、月、日、时柱

	public static void clear() {
		time = null;
		pillars = null;
	}
}
