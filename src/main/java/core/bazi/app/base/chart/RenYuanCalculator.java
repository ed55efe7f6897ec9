/*
 * Looks up the commanding stem for a term and a day count from the zdyy string array. It reads
 * each row as a term, a colon, then comma-separated stem-and-days parts.
 */
package core.bazi.app.base.chart;

import android.content.Context;

import com.example.mls.mdspaipan.R;

// 人元司令（zdyy）：按生于节后第几日，从资源表zdyy中取当令的天干
public class RenYuanCalculator {

	public String calculate(Context context, String term, int dayIndex) {
		for (String row : context.getResources().getStringArray(R.array.zdyy)) {
			// Only the row whose text before ':' equals term is read; with no such row the result
			// is "".
			int c = row.indexOf(':');
			if (!row.substring(0, c).equals(term)) {
				continue;
			}
			int sum = 0;
			String gan = "";
			// Day counts accumulate. The first part whose running total reaches dayIndex wins. A
			// dayIndex past the total keeps the last part's stem.
			for (String part : row.substring(c + 1).split(",")) {
				gan = part.replaceAll("[0-9]", "");
				sum += Integer.parseInt(part.replaceAll("[^0-9]", ""));
				if (dayIndex <= sum) {
					break;
				}
			}
			return gan;
		}
		return "";
	}
}
