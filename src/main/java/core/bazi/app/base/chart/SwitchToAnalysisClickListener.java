/*
 * Click handler that switches the chart form to its analysis view via BzShowForm.switchToAnalysis;
 * the clicked view is ignored.
 */
package core.bazi.app.base.chart;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 切换到分析界面
public class SwitchToAnalysisClickListener implements View.OnClickListener {
	private final BzShowForm form;

	public SwitchToAnalysisClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		BzShowForm.switchToAnalysis(form);
	}
}
