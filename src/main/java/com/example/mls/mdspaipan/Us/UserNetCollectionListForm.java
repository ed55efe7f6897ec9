/*
 * Shows the user's chart collection stored on the server as a list, and opens a chosen entry in
 * the chart screen. onCreate sets up the list, empties the shared CloudCollectionCache.items and
 * sends the fetch. onRequestSuccess reads the "items" array, adds each entry's raw "data" string
 * to that cache and refreshes the adapter. The adapter's count and rows read the same static list.
 * Tapping a row parses the entry again through item() and copies every field into the static
 * CollectState before BzShowForm is started.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.paipan.common.core.forms.UserCollectItem;
import app.paipan.common.core.util.BaseActivity;
import app.paipan.common.core.util.NetApi;
import core.bazi.app.base.data.CloudCollectItem;
import core.bazi.app.base.data.CollectState;
import core.bazi.app.base.store.CloudCollectionCache;
import lib.app.main.common.notes.ArticleMode;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.pp.NoteForm;

import org.json.JSONArray;

//网络收藏列表：从服务器取回用户网络收藏的命例
public class UserNetCollectionListForm extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * The adapter keeps no list of its own: getCount and getView read CloudCollectionCache.items
     * directly, so any change to that static list must be followed by notifyDataSetChanged.
     */
    public NetListAdapter adapter = new NetListAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_net_collection_list_form);
        findViewById(R.id.user_net_collection_list_form_title_back_iv).setOnClickListener(this);
        findViewById(R.id.user_net_collection_list_form_note_tv).setOnClickListener(this);
        ListView listView = findViewById(R.id.user_net_collection_list_form_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // onRequestSuccess only appends, so clearing here keeps entries from an earlier visit from
        // appearing twice.
        CloudCollectionCache.items.clear();
        sendRequest(0, NetApi.collectListUrl(), NetApi.getParams(), "正在获取...");
    }

    @Override
    public void onRequestSuccess()
    {
        try
        {
            // The response must be a JSON object with an "items" array whose elements each carry a
            // string "data" field; anything else throws into the catch below.
            JSONArray items = new org.json.JSONObject(getResponse()).getJSONArray("items");
            for (int i = 0; i < items.length(); i++)
            {
                CloudCollectItem item = new CloudCollectItem();
                item.data = items.getJSONObject(i).getString("data");
                CloudCollectionCache.items.add(item);
            }
            adapter.notifyDataSetChanged();
            // An empty array still refreshes the list, now blank, and then tells the user there
            // are no cloud entries.
            if (items.length() == 0) Toast.makeText(this, "暂无网络收藏", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            // A parse error gets the same toast as a failed request.
            onRequestFailed();
        }
    }

    @Override
    public void onRequestFailed()
    {
        Toast.makeText(this, "获取网络收藏失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v)
    {
        // Only the note text and the back icon have this listener, so any other id is the back
        // icon and closes the screen.
        if (v.getId() == R.id.user_net_collection_list_form_note_tv)
        {
            // currentKey is a static field set just before the start, so the value reaches
            // NoteForm without Intent extras.
            ArticleMode.currentKey = "collection_net";
            startActivity(new Intent(this, NoteForm.class));
        }
        else finish();
    }

    //打开网络收藏的命例
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The stored JSON text is parsed again on every tap, with the same helper that getView
        // uses.
        UserCollectItem tmp = item(position);
        CollectState.isSolarInput = tmp.isSolar;
        CollectState.name = tmp.name;
        CollectState.sex = tmp.gender;
        CollectState.useTrueSolarTime = tmp.useTrueSolarTime;
        CollectState.location = tmp.location;
        CollectState.birthPlace = tmp.birthPlace;
        CollectState.useLongitude = tmp.useLongitude;
        CollectState.longitude = tmp.longitude;
        CollectState.solarYear = tmp.solarYear;
        CollectState.solarMonth = tmp.solarMonth;
        CollectState.solarDay = tmp.solarDay;
        CollectState.lunarYear = tmp.lunarYear;
        CollectState.lunarMonth = tmp.lunarMonth;
        CollectState.lunarDay = tmp.lunarDay;
        CollectState.hour = tmp.hour;
        // An hour of -1 marks an unknown birth hour, the same marker BzInputForm.fillState writes
        // when its unknown-hour box is checked.
        CollectState.hourUnknown = tmp.hour == -1;
        CollectState.minute = tmp.minute;
        CollectState.isLeapMonth = tmp.isLeap;
        CollectState.daylightSaving = tmp.daylightSaving;
        CollectState.lateZiHour = tmp.lateZiHour;
        CollectState.recordType = tmp.recordType;
        // A fresh input sets isCollected and fromCloud to false, and these flags mark this case
        // the other way; collectionIndex is the row position in CloudCollectionCache.items.
        CollectState.isCollected = true;
        CollectState.fromCloud = true;
        CollectState.collectionIndex = position;
        startActivity(new Intent(this, BzShowForm.class));
    }

    /**
     * Builds a new UserCollectItem from the cached data string; position must be below the cache
     * size, or get throws IndexOutOfBoundsException.
     */
    private static UserCollectItem item(int position)
    {
        UserCollectItem tmp = new UserCollectItem();
        tmp.setData(CloudCollectionCache.items.get(position).data);
        return tmp;
    }

    /**
     * getItem returns null and getItemId returns 0, so callers must work by position, as
     * onItemClick does.
     */
    public class NetListAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return CloudCollectionCache.items.size();
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // Each call inflates a new row, ignoring the recycled view, and parses the entry
            // again.
            View row = getLayoutInflater().inflate(R.layout.user_net_list_item, null);
            UserCollectItem li = item(i);
            ((TextView) row.findViewById(R.id.user_net_list_item_name_tv)).setText(li.name);
            // Example: a solar entry for 1990-5-3 at hour 8, minute 5 shows "阳历:1990年5月3日 8:5".
            // The minute has no zero padding, and a lunar leap month puts 闰 before the month
            // number.
            String birth = li.isSolar ? "阳历:" + li.solarYear + "年" + li.solarMonth + "月" + li.solarDay + "日"
                    : "农历:" + li.lunarYear + "年" + (li.isLeap ? "闰" : "") + li.lunarMonth + "月" + li.lunarDay + "日";
            ((TextView) row.findViewById(R.id.user_net_list_item_birth_tv)).setText(
                    birth + (li.hour < 0 ? " 时辰不详" : " " + li.hour + ":" + li.minute));
            return row;
        }
    }
}
