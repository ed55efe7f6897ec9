package core.bazi.app.base.flow;

//简析界面的模式：luck 大运，liuyear 流年
public class AnalysisState {
	public static String mode = "luck";
}
