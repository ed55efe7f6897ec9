/*
 * Holds one saved chart record in memory and turns it into JSON text and back for network
 * collection. toUploadData writes every field under a fixed key, and setData reads the same keys
 * back, so the two must change together. Several keys differ from the field names (flagV,
 * baseName, suffix, startsWithDigit, digitName, flagT, flagU). The split numbers solarYear through
 * minute sit beside solarKey and lunarKey, which hold the same values as text when
 * EditableUserNote.newItem builds the item.
 */
package app.paipan.common.core.forms;

import org.json.JSONObject;

//一条收藏案例：本地收藏库的一行，或网络收藏的一条
public class UserCollectItem
{
    /**
     * Row id in the local table; EditableUserNote sets it from the insert result and treats a
     * value not above zero as failure.
     */
    public int id;
    public String name = "";
    public int gender;                //1 男
    public String solarKey = "";      //"年#月#日#时#分"，时为-1表示时辰不详
    public String lunarKey = "";
    public boolean isSolar;
    public boolean useTrueSolarTime;  //真太阳时
    public String location = "";     //地点，数字开头为经度
    public String birthPlace = "";   //出生地
    public boolean useLongitude;
    public String longitude = "";     //经度
    public boolean isLeap;            //闰月
    public boolean daylightSaving;    //夏令时
    public boolean lateZiHour;        //晚子时
    public String extraA = "";
    public String extraB = "";
    public String extraC = "";
    public String extraD = "";
    public String extraE = "";
    public String extraF = "";
    public String extraG = "";
    public String extraH = "";
    public String note = "";
    public int recordType;
    public String collectTime = "";   //"yyyy-MM-dd HH:mm:ss"
    public String code = "";
    public String displayInfo = "";
    public int solarYear;
    public int solarMonth;
    public int solarDay;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public int hour;
    public int minute;

    //网络收藏上传的文本：全部字段的JSON，键名沿用已存的网络收藏
    public String toUploadData()
    {
        JSONObject o = new JSONObject();
        try
        {
            // These keys are the ones setData reads. A key renamed on one side only is lost
            // silently, because setData keeps the old value when a key is missing.
            o.put("id", id).put("name", name).put("gender", gender);
            o.put("solarKey", solarKey).put("lunarKey", lunarKey);
            o.put("isSolar", isSolar).put("flagV", useTrueSolarTime);
            o.put("baseName", location).put("suffix", birthPlace);
            o.put("startsWithDigit", useLongitude).put("digitName", longitude);
            o.put("isLeap", isLeap).put("flagT", daylightSaving).put("flagU", lateZiHour);
            o.put("extraA", extraA).put("extraB", extraB).put("extraC", extraC).put("extraD", extraD);
            o.put("extraE", extraE).put("extraF", extraF).put("extraG", extraG).put("extraH", extraH);
            o.put("note", note).put("recordType", recordType).put("collectTime", collectTime);
            o.put("code", code).put("displayInfo", displayInfo);
            o.put("solarYear", solarYear).put("solarMonth", solarMonth).put("solarDay", solarDay);
            o.put("lunarYear", lunarYear).put("lunarMonth", lunarMonth).put("lunarDay", lunarDay);
            o.put("hour", hour).put("minute", minute);
        }
        catch (Exception e)
        {
            // If a put throws, the text below still holds the fields written before it.
            e.printStackTrace();
        }
        return o.toString();
    }

    //从toUploadData的文本读回全部字段，缺少的字段保持原值
    public void setData(String data)
    {
        try
        {
            // Invalid JSON throws here before any field is assigned, so the item stays as it was.
            JSONObject o = new JSONObject(data);
            // Each opt call falls back to the current value, so a missing or wrongly typed key
            // leaves that field unchanged, e.g. text holding only name changes just name.
            id = o.optInt("id", id);
            name = o.optString("name", name);
            gender = o.optInt("gender", gender);
            solarKey = o.optString("solarKey", solarKey);
            lunarKey = o.optString("lunarKey", lunarKey);
            isSolar = o.optBoolean("isSolar", isSolar);
            // flagV holds useTrueSolarTime, as written by toUploadData.
            useTrueSolarTime = o.optBoolean("flagV", useTrueSolarTime);
            // baseName and suffix hold location and birthPlace; startsWithDigit and digitName hold
            // useLongitude and longitude.
            location = o.optString("baseName", location);
            birthPlace = o.optString("suffix", birthPlace);
            useLongitude = o.optBoolean("startsWithDigit", useLongitude);
            longitude = o.optString("digitName", longitude);
            isLeap = o.optBoolean("isLeap", isLeap);
            // flagT is daylightSaving and flagU is lateZiHour.
            daylightSaving = o.optBoolean("flagT", daylightSaving);
            lateZiHour = o.optBoolean("flagU", lateZiHour);
            extraA = o.optString("extraA", extraA);
            extraB = o.optString("extraB", extraB);
            extraC = o.optString("extraC", extraC);
            extraD = o.optString("extraD", extraD);
            extraE = o.optString("extraE", extraE);
            extraF = o.optString("extraF", extraF);
            extraG = o.optString("extraG", extraG);
            extraH = o.optString("extraH", extraH);
            note = o.optString("note", note);
            recordType = o.optInt("recordType", recordType);
            collectTime = o.optString("collectTime", collectTime);
            code = o.optString("code", code);
            displayInfo = o.optString("displayInfo", displayInfo);
            solarYear = o.optInt("solarYear", solarYear);
            solarMonth = o.optInt("solarMonth", solarMonth);
            solarDay = o.optInt("solarDay", solarDay);
            lunarYear = o.optInt("lunarYear", lunarYear);
            lunarMonth = o.optInt("lunarMonth", lunarMonth);
            lunarDay = o.optInt("lunarDay", lunarDay);
            hour = o.optInt("hour", hour);
            minute = o.optInt("minute", minute);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
