/*
 * Worker thread whose run only calls BzShowForm.loadChart with its form; it must be started with
 * start() to leave the caller's thread.
 */
package core.bazi.app.base.chart;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 后台排盘线程，结果由BzShowForm.handler送回界面线程
public class LoadThread extends Thread {
	private final BzShowForm form;

	public LoadThread(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void run() {
		BzShowForm.loadChart(form);
	}
}
