package core.bazi.app.base.chart;

import java.util.Calendar;

// 按城市东经求真太阳时
public class TrueSolarTimeCalculator {
	// "城市,东经"
	public static String[] cityRecords = { "北京,116.40", "天津,117.20", "上海,121.47", "重庆,106.55", "石家庄,114.51",
			"太原,112.55", "呼和浩特,111.75", "沈阳,123.43", "长春,125.32", "哈尔滨,126.53", "南京,118.80", "杭州,120.16",
			"合肥,117.23", "福州,119.30", "南昌,115.86", "济南,117.00", "郑州,113.63", "武汉,114.31", "长沙,112.94",
			"广州,113.26", "南宁,108.37", "海口,110.35", "成都,104.07", "贵阳,106.63", "昆明,102.83", "拉萨,91.13",
			"西安,108.94", "兰州,103.83", "西宁,101.78", "银川,106.23", "乌鲁木齐,87.60", "香港,114.17", "澳门,113.54",
			"台北,121.56" };
	// 最近一次parseRecord的结果：[0]城市，[1]东经
	public static String[] currentRecord = { "", "" };

	public void parseRecord(String record) {
		int i = record.indexOf(',');
		currentRecord[0] = i < 0 ? record : record.substring(0, i);
		currentRecord[1] = i < 0 ? "" : record.substring(i + 1);
	}

	// 城市不在表中为null
	public Calendar calculate(String time, String city) {
		for (String r : cityRecords) {
			parseRecord(r);
			if (currentRecord[0].equals(city)) {
				return new LongitudeTimeCalculator().calculate(currentRecord[1], time);
			}
		}
		return null;
	}
}
