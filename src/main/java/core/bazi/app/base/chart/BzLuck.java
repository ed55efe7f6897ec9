/*
 * Holds one luck period: its pillar name, first year, a display label for its start, and its flow
 * years.
 */
package core.bazi.app.base.chart;

import java.util.ArrayList;
import java.util.List;

// 一步大运：干支、起始年及其流年
public class BzLuck {
	public String name;
	public int firstYear;
	public String startYearLabel;
	public List<BzFlowYear> flowYears = new ArrayList<>();
	public boolean selected = false;
}
