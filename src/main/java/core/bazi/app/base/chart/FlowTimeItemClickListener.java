/*
 * Item click handler for the flow time grid; it forwards the clicked position to
 * BzShowForm.onFlowTimeClick together with its form.
 */
package core.bazi.app.base.chart;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzShowForm;

// 点击流时
public class FlowTimeItemClickListener implements AdapterView.OnItemClickListener {
	private final BzShowForm form;

	public FlowTimeItemClickListener(BzShowForm form) {
		this.form = form;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BzShowForm.onFlowTimeClick(form, position);
	}
}
