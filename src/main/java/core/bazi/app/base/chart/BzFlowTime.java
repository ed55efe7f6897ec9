/*
 * Holds one hour cell: its pillar and whether it is selected.
 */
package core.bazi.app.base.chart;

// 流时：一个时辰的干支
public class BzFlowTime {
	public String ganZhi;
	public boolean selected = false;

	public BzFlowTime(String ganZhi) {
		this.ganZhi = ganZhi;
	}
}
