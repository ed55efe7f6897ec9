/*
 * Tests the local collection list screen and the network list it opens. Rows are seeded into the
 * current collection database through CollectDbHelper, and the network cases run a PaipanServer on
 * a loopback port. The list items, the cloud cache, the login state and CollectState are static
 * and persist between tests, so @Before resets them and @After restores the base URL, the default
 * time zone and the login state. The helpers build item views from the adapter, drive long-press
 * menus and confirmation dialogs, and use await to wait for replies to reach the main looper. The
 * tests cover paging, name and date queries, deletion, opening a chart, export, the more menu,
 * switching databases and network collecting.
 */
package com.example.mls.mdspaipan.Us;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.paipan.common.core.util.CollectDbHelper;
import app.paipan.common.core.util.FileHelper;
import app.paipan.common.core.util.NetApi;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;
import core.bazi.app.base.data.CollectState;
import core.bazi.app.base.store.AppPrefs;
import core.bazi.app.base.store.CloudCollectionCache;
import core.bazi.app.base.store.LoginChecker;
import paipan.server.PaipanServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCollectionListFormTest {
    /**
     * DAY is 24 * 3600 * 1000 ms. T0 is the base save time, in epoch milliseconds, from which the
     * seeded rows are offset; it falls exactly on 12:00 UTC, since 1583841600000 / 86400000 =
     * 18331.5.
     */
    static final long DAY = 86400000L, T0 = 1583841600000L; // 2020-03-10 12:00 GMT
    private final String oldBase = NetApi.baseUrl;
    private final TimeZone oldZone = TimeZone.getDefault();
    private PaipanServer server;

    // 静态状态在同一JVM的测试间保留
    @Before
    public void reset() {
        UserCollectionListForm.userItems.clear();
        CloudCollectionCache.items.clear();
        LoginChecker.setForTest(true, false);
        // The chained assignment clears all three flags. No list position can be -1, so a later
        // assert of 1 proves that a click set collectionIndex.
        CollectState.isCollected = CollectState.fromCloud = CollectState.hourUnknown = false;
        CollectState.collectionIndex = -1;
    }

    @After
    public void stopServer() {
        // Only serve() creates the server, so tests that never call it leave it null.
        if (server != null) server.stop();
        NetApi.baseUrl = oldBase;
        TimeZone.setDefault(oldZone);
        LoginChecker.setForTest(true, false);
    }

    private void serve() throws Exception {
        server = new PaipanServer(0);
        NetApi.baseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    /**
     * Solar and lunar values are #-separated fields starting with year, month, day and hour. The
     * place splits at # into the two values a chart shows: 116.4#海淀 gives location 116.4 and
     * birthPlace 海淀 in the chart test.
     */
    private static ContentValues row(String name, long saveTime) {
        ContentValues v = new ContentValues();
        v.put("user_name", name);
        v.put("user_gender", 1);
        v.put("user_solar", "2000#1#1#12#0");
        v.put("user_lunar", "1999#11#25#12#0");
        v.put("user_is_solar", 1);
        v.put("user_place", "北京#");
        v.put("user_note", "");
        v.put("user_save_time", saveTime);
        return v;
    }

    // 写入当前收藏库
    private static void seed(ContentValues v) {
        // Each call opens a helper on whichever database is selected at that moment, and closes it
        // after a single insert.
        CollectDbHelper h = new CollectDbHelper(RuntimeEnvironment.getApplication());
        h.database.insert(h.tableName, null, v);
        h.close();
    }

    private static UserCollectionListForm open() {
        return Robolectric.buildActivity(UserCollectionListForm.class).setup().get();
    }

    private static ListView list(UserCollectionListForm form) {
        return form.findViewById(R.id.userlist_userlist_lv);
    }

    private static View click(ListView list, int pos) {
        // The row view is created from the adapter and handed to performItemClick, so the listener
        // gets a real view for that position; the view is returned so its texts can be read.
        View v = list.getAdapter().getView(pos, null, list);
        list.performItemClick(v, pos, 0);
        return v;
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    // 长按一行，选菜单项 which
    private static void itemAction(UserCollectionListForm form, int pos, int which) {
        ListView list = list(form);
        // The long-click listener is called directly with a null view and must consume the event.
        // Item which of the menu is then clicked: 0 deletes and 1 network-collects in these tests.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, pos, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Joins the static item names with spaces in list order, for example 张四 张三 for two rows.
     */
    private static String names() {
        StringBuilder b = new StringBuilder();
        for (var it : UserCollectionListForm.userItems) b.append(' ').append(it.name);
        return b.toString().trim();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String next(android.app.Activity a) {
        // Takes the next intent the activity started off Robolectric's queue and returns its
        // target class name.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    // 打开的命盘：姓名、阳历、时、地点
    private static String chart() {
        return CollectState.name + " " + CollectState.solarYear + "-" + CollectState.solarMonth + "-"
                + CollectState.solarDay + " " + CollectState.hour + " " + CollectState.location + " " + CollectState.birthPlace;
    }

    // 等后台请求的结果回到界面线程
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling followed by a 10 ms sleep, about 5 s, before the final assert
        // fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // 测试自己向服务器发请求(参数在地址中)
    private static String get(String url) throws Exception {
        // Fetches the URL on the test thread itself and decodes the body as UTF-8.
        return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
    }

    private static String upload(String name, String data) throws Exception {
        // Packs the name and data with the app's own packCollectData into the query string, so
        // each call adds one item to the server's collection.
        return get(NetApi.collectUploadUrl() + "?" + NetApi.packCollectData(name, data));
    }

    @Test
    public void pagesTwentyThenMoreLoadsTheRest() {
        // 25 rows saved one second apart; the newest, 例24, is listed first.
        for (int i = 0; i < 25; i++) seed(row("例" + i, T0 + i * 1000L));
        UserCollectionListForm form = open();
        ListView list = list(form);
        // The first page holds 20 rows plus a trailing more entry, 21 in all.
        assertEquals(21, list.getAdapter().getCount());
        // Gender 1 shows as 男, and the first part of the place follows in the parentheses.
        assertEquals("例24(男,北京)", text(list.getAdapter().getView(0, null, list), R.id.user_list_item_name_iv));
        // 删去一行后，“更多”从已列的行数接着取
        itemAction(form, 0, 0);
        confirm();
        // After 例24 is deleted, 19 rows are shown and the more entry sits at position 19.
        // Continuing from offset 19 fetches 例4 to 例0, whereas offset 20 would skip 例4. With all 24
        // rows loaded, no more entry remains.
        assertEquals("更多", text(click(list, 19), R.id.list_more_note_tv));
        assertEquals(24, list.getAdapter().getCount());
        assertTrue(names().endsWith("例5 例4 例3 例2 例1 例0"));
    }

    private static void pick(UserCollectionListForm form, int id, int y, int m, int d) {
        form.findViewById(id).performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is the third month; the view then shows 3.
        dlg.updateDate(y, m, d);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void queryFiltersByNameAndDateRange() {
        seed(row("张三", T0));
        seed(row("张四", T0 + 5 * DAY));
        seed(row("李五", T0 + 10 * DAY));
        // 北京时间3月21日6时收藏，在3月20日之后
        seed(row("赵六", T0 + 10 * DAY + 10 * 3600000L));
        // T0 is 20:00 in UTC+8, so 李五 at T0 + 10 days lands on the last day of the picked range,
        // and 赵六, 10 hours later, lands on the next day. Under UTC both would fall on the same
        // day, so the zone decides the result.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        UserCollectionListForm form = open();
        form.findViewById(R.id.user_collection_query_note_tv).performClick();
        assertEquals(View.VISIBLE, form.queryLayout.getVisibility());
        View go = form.findViewById(R.id.user_collection_query_go_tv);
        form.nameEdit.setText("张");
        go.performClick();
        // Both 张 rows match and are listed newest first.
        assertEquals("张四 张三", names());

        // 3月14日至3月20日
        form.nameEdit.setText("");
        pick(form, R.id.user_collection_query_start_t_tv, 2020, 2, 14);
        pick(form, R.id.user_collection_query_end_t_tv, 2020, 2, 20);
        assertEquals("2020-3-14", form.startTimeView.getText().toString());
        go.performClick();
        assertEquals("李五 张四", names());
        form.nameEdit.setText("张");
        go.performClick();
        assertEquals("张四", names());

        // 无符合条件的案例：列表清空
        form.nameEdit.setText("王");
        go.performClick();
        assertEquals("无符合条件的收藏案例", ShadowToast.getTextOfLatestToast());
        // A query with no match empties the list instead of keeping the previous result.
        assertEquals(0, list(form).getAdapter().getCount());
    }

    @Test
    public void longClickDeletesRow() {
        seed(row("甲", T0));
        seed(row("乙", T0 + 1));
        UserCollectionListForm form = open();
        // Deletes the top row, which is the newer row 乙.
        itemAction(form, 0, 0);
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("甲", names());
        assertEquals(1, list(form).getAdapter().getCount());
        // Reopening reloads from the database, which shows the deletion was saved.
        open();
        assertEquals("甲", names());
    }

    @Test
    public void itemClickOpensChartWithRowData() {
        ContentValues v = row("李四", T0);
        v.put("user_gender", 0);
        v.put("user_is_solar", 0);
        // Hour -1 in the date strings is the unknown-hour case, which shows 时辰不详 and sets
        // hourUnknown.
        v.put("user_solar", "2020#6#20#-1#0");
        v.put("user_lunar", "2020#4#29#-1#0");
        v.put("user_place", "116.4#海淀");
        // Sets the four flag columns that the default row leaves out; each one is asserted below
        // as the matching CollectState boolean.
        for (String k : new String[] {"user_is_leap", "user_true_solar", "user_dst", "user_late_zi"}) v.put(k, 1);
        seed(v);
        seed(row("新", T0 + DAY));
        UserCollectionListForm form = open();
        // 李四 is older, so it is row 1. With user_is_solar 0 the row shows the lunar date, and the
        // leap flag puts 润 before the month.
        assertEquals("农历:2020年润4月29日 ，时辰不详 ", text(click(list(form), 1), R.id.user_list_item_inputtime_iv));

        assertEquals(BzShowForm.class.getName(), next(form));
        assertEquals("李四 2020-6-20 -1 116.4 海淀", chart());
        assertEquals("0 false 2020-4-29 116.4", CollectState.sex + " " + CollectState.isSolarInput + " "
                + CollectState.lunarYear + "-" + CollectState.lunarMonth + "-" + CollectState.lunarDay + " "
                + CollectState.longitude);
        assertTrue(CollectState.useLongitude && CollectState.isLeapMonth && CollectState.useTrueSolarTime
                && CollectState.daylightSaving && CollectState.lateZiHour && CollectState.isCollected
                && CollectState.hourUnknown);
        assertFalse(CollectState.fromCloud);
        // collectionIndex holds the clicked list position, which is 1 here.
        assertEquals(1, CollectState.collectionIndex);
    }

    private static View popupItem(UserCollectionListForm form, int id) {
        form.findViewById(R.id.userlist_title_more_iv).performClick();
        // The more-menu popup must be showing before its items can be found and clicked.
        assertTrue(form.datePopup.pop.isShowing());
        return form.datePopup.pop.getContentView().findViewById(id);
    }

    @Test
    public void exportCopiesDatabaseToBzFolder() throws Exception {
        seed(row("甲", T0));
        UserCollectionListForm form = open();
        popupItem(form, R.id.date_popup_export_tv).performClick();
        confirm();

        FileHelper filer = new FileHelper();
        // The export must be the only .sqlite file directly in baseDir, and its bytes must equal
        // those of the current database file.
        File[] out = new File(filer.baseDir).listFiles((d, n) -> n.endsWith(".sqlite"));
        assertEquals(1, out.length);
        assertEquals("收藏已经导出到文件:" + out[0].getPath(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        File db = new File(filer.getDbPath(CollectDbHelper.currentDbName));
        assertArrayEquals(Files.readAllBytes(db.toPath()), Files.readAllBytes(out[0].toPath()));
        // 库文件不在时说导出失败
        assertTrue(db.delete());
        popupItem(form, R.id.date_popup_export_tv).performClick();
        confirm();
        assertEquals("导出失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void moreMenuOpensMoveAndHelp() {
        UserCollectionListForm form = open();
        popupItem(form, R.id.date_popup_move_tv).performClick();
        // Choosing an item dismisses the popup before the next screen starts.
        assertFalse(form.datePopup.pop.isShowing());
        assertEquals(CollectionMove.class.getName(), next(form));
        popupItem(form, R.id.date_popup_output_tv).performClick();
        assertEquals(CollectionOutput.class.getName(), next(form));
    }

    // 收藏库 → 库列表中点第 pos 个 → 确定
    private static void pickDb(UserCollectionListForm form, int pos, String shown) {
        // Opens the database chooser; this test's folder holds exactly a.sqlite and b.sqlite,
        // listed in that order.
        form.findViewById(R.id.user_collection_set_cdb_tv).performClick();
        ListView dbs = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_time_list);
        assertEquals(2, dbs.getAdapter().getCount());
        assertEquals(shown, text(click(dbs, pos), R.id.c_db_list_db_name_tv));
        confirm();
    }

    @Test
    public void pickingAnotherDatabaseShowsItsRows() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        FileHelper filer = new FileHelper();
        assertTrue(new File(filer.getDbPath("a.sqlite")).createNewFile());
        assertTrue(new File(filer.getDbPath("b.sqlite")).createNewFile());
        // b is selected only long enough for seed to write into it.
        AppPrefs.saveSelectedDb(app, "b.sqlite");
        seed(row("乙库", T0));
        // 当前库 a 是空的
        AppPrefs.saveSelectedDb(app, "a.sqlite");
        UserCollectionListForm form = open();
        assertEquals("暂无收藏数据", ShadowToast.getTextOfLatestToast());

        pickDb(form, 1, "b.sqlite");
        assertEquals("乙库", names());
        // The name view follows the picked database.
        assertEquals("b.sqlite", form.currentDbNameView.getText().toString());
        assertEquals(1, list(form).getAdapter().getCount());
        pickDb(form, 0, "a.sqlite");
        assertEquals(0, list(form).getAdapter().getCount());
        assertEquals("a.sqlite", form.currentDbNameView.getText().toString());
    }

    @Test
    public void netCollectNeedsMembershipAndStopsAtLimit() throws Exception {
        serve();
        seed(row("张三", T0));
        UserCollectionListForm form = open();
        itemAction(form, 0, 1);
        assertEquals("升级会员可使用网络收藏功能", ShadowToast.getTextOfLatestToast());

        // The second flag grants membership, which network collecting needs.
        LoginChecker.setForTest(true, true);
        itemAction(form, 0, 1);
        confirm();
        await(() -> "网络收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        String listed = get(NetApi.collectListUrl());
        // The uploaded item carries the row's name and its solar string.
        assertTrue(listed.contains("\"name\":\"张三\"") && listed.contains("2000#1#1#12#0"));

        // 服务器存满500条后回 r_code 15
        ExecutorService pool = Executors.newFixedThreadPool(20);
        List<Future<String>> fill = new ArrayList<>();
        // 499 uploads on 20 threads, plus the 张三 item already uploaded, make 500, the count at
        // which the next collect is refused.
        for (int i = 1; i < 500; i++) {
            String name = "例" + i;
            fill.add(pool.submit(() -> upload(name, "{}")));
        }
        // Every fill upload must succeed, otherwise the limit would not be reached.
        for (Future<String> f : fill) assertEquals("{\"r_code\":0}", f.get());
        pool.shutdown();
        itemAction(form, 0, 1);
        confirm();
        await(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .startsWith("网络收藏数目已满"));
    }

    @Test
    public void netListShowsServerItemsAndOpensOne() throws Exception {
        serve();
        upload("其他", "{}");
        // Uploaded second, this item appears at list position 1 and is the only one carrying the
        // date and place fields checked below.
        upload("网友", "{name:'网友',isSolar:true,solarYear:1990,solarMonth:5,solarDay:6,hour:-1,"
                + "baseName:'上海',suffix:'徐汇'}");

        UserCollectionListForm form = open();
        form.findViewById(R.id.user_collection_list_netc_btn_tv).performClick();
        var intent = shadowOf(form).getNextStartedActivity();
        assertEquals(UserNetCollectionListForm.class.getName(), intent.getComponent().getClassName());
        UserNetCollectionListForm net = Robolectric.buildActivity(UserNetCollectionListForm.class, intent).setup().get();
        ListView list = net.findViewById(R.id.user_net_collection_list_form_lv);
        // The network list fills in after the reply arrives, so the test waits until both server
        // items are in the adapter.
        await(() -> list.getAdapter().getCount() == 2);
        View row = click(list, 1);
        assertEquals("网友", text(row, R.id.user_net_list_item_name_tv));
        assertEquals("阳历:1990年5月6日 时辰不详", text(row, R.id.user_net_list_item_birth_tv));

        assertEquals(BzShowForm.class.getName(), next(net));
        // Hour -1 in the uploaded data sets hourUnknown, and fromCloud is set because the chart
        // was opened from the network list.
        assertTrue(CollectState.fromCloud && CollectState.isCollected && CollectState.hourUnknown);
        assertEquals(1, CollectState.collectionIndex);
        // baseName and suffix become location and birthPlace.
        assertEquals("网友 1990-5-6 -1 上海 徐汇", chart());
    }
}
