package com.example.mls.mdspaipan.pp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.EditableUserNote;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;
import com.nlf.calendar.Solar;

import core.bazi.app.base.data.CollectState;
import core.bazi.app.base.store.AppPrefs;
import core.bazi.app.base.store.NoteEditState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartFlowTest {

    static ActivityController<BzShowForm> ctl;

    @Before
    public void reset() {
        // 静态状态跨测试保留
        CollectState.showType = 0;
        CollectState.listChanged = 0;
        CollectState.nameUpdated = 0;
        NoteEditState.mode = 0;
        UserCollectionListForm.userItems.clear();
        AppPrefs.settingsMayChange = false;
        AppPrefs.forceRechart = false;
    }

    static BzShowForm chart(String year, String month, String day, String hour, String place, int... boxes) throws Exception {
        BzInputForm input = Robolectric.buildActivity(BzInputForm.class).setup().get();
        ((EditText) input.findViewById(R.id.bz_input_form_year_et)).setText(year);
        ((EditText) input.findViewById(R.id.bz_input_form_month_et)).setText(month);
        ((EditText) input.findViewById(R.id.bz_input_form_day_et)).setText(day);
        ((EditText) input.findViewById(R.id.bz_input_form_hour_et)).setText(hour);
        ((EditText) input.findViewById(R.id.bz_input_form_place_et)).setText(place);
        for (int box : boxes) ((CheckBox) input.findViewById(box)).setChecked(true);
        input.findViewById(R.id.bz_input_form_paipan_btn).performClick();
        return show(shadowOf(input).getNextStartedActivity());
    }

    // 打开命盘并等它排完
    static BzShowForm show(Intent next) throws Exception {
        assertEquals(BzShowForm.class.getName(), next.getComponent().getClassName());
        ctl = Robolectric.buildActivity(BzShowForm.class, next).setup();
        BzShowForm form = ctl.get();
        for (int i = 0; i < 200 && form.loadingLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, form.loadingLayout.getVisibility());
        return form;
    }

    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @Test
    public void solarBirthShowsItsPillars() throws Exception {
        BzShowForm form = chart("2000", "1", "1", "12", "");
        assertEquals("戊午", CollectState.dayPillar);
        assertEquals("戊", form.dayGanText.getText().toString());
        assertEquals("午", form.dayZhiText.getText().toString());
    }

    @Test
    public void leapLunarBirthIsChartedOnItsSolarDay() throws Exception {
        BzShowForm form = chart("2023", "2", "1", "10", "", R.id.bz_input_form_lunar_cb, R.id.bz_input_form_leap_cb);
        assertEquals("2023-3-22", CollectState.solarYear + "-" + CollectState.solarMonth + "-" + CollectState.solarDay);
        String day = Solar.fromYmd(2023, 3, 22).getLunar().getDayInGanZhi();
        assertEquals(day, CollectState.dayPillar);
        assertEquals(day, form.dayGanText.getText() + "" + form.dayZhiText.getText());
        assertTrue(form.lunarBirthText.getText().toString().contains("2023年闰二月初一"));
    }

    @Test
    public void unknownHourBlanksTheTimePillar() throws Exception {
        BzShowForm form = chart("2000", "1", "1", "", "", R.id.bz_input_form_hour_unknown_cb);
        assertEquals("戊午", form.dayGanText.getText() + "" + form.dayZhiText.getText());
        assertEquals("", form.timeGanText.getText().toString());
        assertEquals("", form.timeZhiText.getText().toString());
        assertEquals("", form.timeNaYinText.getText().toString());
        assertTrue(form.solarBirthText.getText().toString().endsWith("时辰不详"));
        assertEquals(View.GONE, form.fxNoteText.getVisibility());
    }

    @Test
    public void impossibleDateSaysInputIsWrong() throws Exception {
        BzShowForm form = chart("2000", "13", "6", "7", "");
        assertEquals("输入数据有误", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void cityGivesTrueSolarTimeAndItsHour() throws Exception {
        // 乌鲁木齐东经87.6：北京时12:00约为真太阳时9:47，巳时而非午时
        BzShowForm form = chart("2000", "1", "1", "12", "乌鲁木齐");
        assertEquals(View.VISIBLE, form.trueSolarLayout.getVisibility());
        String note = form.trueSolarText.getText().toString();
        assertTrue(note, note.startsWith("真太阳时:2000年1月1日9时") && note.contains("(乌鲁木齐)"));
        assertEquals("巳", form.timeZhiText.getText().toString());
        assertEquals("丁巳", CollectState.timePillar);
    }

    // 在分析界面点“传统”，从显示方式对话框选一项
    static void pickMode(BzShowForm form, int which) {
        form.findViewById(R.id.bz_show_form_switch_to_tradition_tv).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(which);
    }

    static int shown(BzShowForm form, int id) {
        return form.findViewById(id).getVisibility();
    }

    @Test
    public void viewModesSwitchLayouts() throws Exception {
        BzShowForm form = chart("2000", "1", "1", "12", "");
        View content = form.findViewById(android.R.id.content);
        form.findViewById(R.id.bz_show_form_switch_to_analysis_tv).performClick();
        assertSame(form.analysisView, ((android.view.ViewGroup) content).getChildAt(0));
        assertEquals(3, CollectState.showType);
        pickMode(form, 1);// 全屏
        assertSame(form.traditionView, ((android.view.ViewGroup) content).getChildAt(0));
        assertEquals(View.GONE, shown(form, R.id.bz_show_form_title_rl));
        assertEquals(View.VISIBLE, shown(form, R.id.bz_show_form_simple_title_rl));
        assertEquals(View.GONE, shown(form, R.id.bz_show_form_nlbothday_tv));
        form.findViewById(R.id.bz_show_form_switch_to_analysis_tv).performClick();
        pickMode(form, 2);// 精简
        assertEquals(View.VISIBLE, shown(form, R.id.bz_show_form_title_rl));
        assertEquals(View.GONE, shown(form, R.id.bz_show_form_bz_year_nayin_tv));
        assertEquals(View.VISIBLE, shown(form, R.id.bz_show_form_luck_note_sep_ll));
        assertEquals(View.GONE, shown(form, R.id.bz_show_form_luck_note_ll));
        form.findViewById(R.id.bz_show_form_switch_to_analysis_tv).performClick();
        pickMode(form, 0);// 传统
        assertEquals(0, CollectState.showType);
        assertEquals(View.VISIBLE, shown(form, R.id.bz_show_form_bz_year_nayin_tv));
        assertEquals(View.VISIBLE, shown(form, R.id.bz_show_form_nlbothday_tv));
        assertEquals(View.GONE, shown(form, R.id.bz_show_form_simple_title_rl));
        assertEquals("戊", text(content, R.id.bz_show_form_bz_daygan_tv));
    }

    @Test
    public void tappingEachLevelFillsTheNext() throws Exception {
        BzShowForm form = chart("2000", "1", "1", "12", "");
        form.findViewById(R.id.bz_show_form_switch_to_analysis_tv).performClick();
        GridView luck = form.luckNameGrid;
        luck.performItemClick(null, 2, 0);
        String luckName = form.currentBzData.luckList.get(2).name;
        assertEquals(luckName.substring(0, 1), form.flowLuckGanText.getText().toString());
        assertEquals(form.currentBzData.luckList.get(2).flowYears.size(), form.flowYearGrid.getAdapter().getCount());
        assertEquals("", form.flowYearGanText.getText().toString());
        form.flowYearGrid.performItemClick(null, 3, 0);
        assertEquals(form.yearList.get(3).ganZhi, form.currentFlowYearNoteText.getText().toString());
        assertEquals(12, form.flowMonthGrid.getAdapter().getCount());
        assertEquals("", form.flowMonthGanText.getText().toString());
        form.flowMonthGrid.performItemClick(null, 5, 0);
        assertEquals(form.monthList.get(5).ganZhi.substring(0, 1), form.flowMonthGanText.getText().toString());
        int days = form.flowDayGrid.getAdapter().getCount();
        assertTrue("" + days, days >= 29 && days <= 31);
        assertEquals(View.VISIBLE, form.flowDayGrid.getVisibility());
        form.flowDayGrid.performItemClick(null, 0, 0);
        assertEquals(form.dayList.get(0).ganZhi, form.currentFlowDayNoteText.getText().toString());
        assertEquals(View.VISIBLE, form.flowTimeGrid.getVisibility());
        assertTrue(form.flowTimeGrid.getAdapter().getCount() >= 12);
        assertEquals("", form.flowTimeGanText.getText().toString());
    }

    @Test
    public void copyPutsThePillarsOnTheClipboard() throws Exception {
        BzShowForm form = chart("2000", "1", "1", "12", "");
        form.findViewById(R.id.bz_show_form_bz_note_copy_tv).performClick();
        ClipboardManager cm = (ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = cm.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("己  丙  戊  戊\n卯  子  午  午   乾\n\n"));
    }

    @Test
    public void collectSavesOnceAndTheNoteEditChangesTheRow() throws Exception {
        BzShowForm form = chart("1988", "7", "10", "9", "", R.id.bz_input_form_dst_cb);
        // 未收藏的命例：备注即收藏
        form.collectionIcon.performClick();
        form.collectPopup.popupWindow.getContentView().findViewById(R.id.bz_collect_popup_edit).performClick();
        EditableUserNote note = next(form, EditableUserNote.class);
        note.nameEdit.setText("甲");
        note.noteEdit.setText("初记");
        note.findViewById(R.id.editable_user_note_save_btn).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // 再收藏只提示
        form.collectionIcon.performClick();
        View popup = form.collectPopup.popupWindow.getContentView();
        assertEquals("初记", ((TextView) popup.findViewById(R.id.bz_collect_popup_note)).getText().toString());
        popup.findViewById(R.id.bz_collect_popup_collect).performClick();
        assertEquals("此命例已经收藏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // 备注
        form.collectionIcon.performClick();
        form.collectPopup.popupWindow.getContentView().findViewById(R.id.bz_collect_popup_edit).performClick();
        note = next(form, EditableUserNote.class);
        assertEquals("初记", note.noteEdit.getText().toString());
        note.noteEdit.setText("改后");
        note.findViewById(R.id.editable_user_note_save_btn).performClick();
        UserCollectionListForm.userItems.clear();
        UserCollectionListForm list = Robolectric.buildActivity(UserCollectionListForm.class).setup().get();
        ListView lv = list.findViewById(R.id.userlist_userlist_lv);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(text(row, R.id.user_list_item_name_iv), text(row, R.id.user_list_item_name_iv).startsWith("甲(男"));
        assertEquals("改后", text(row, R.id.user_list_item_analysize_tv));
        // 存的是所输入的夏令时时间，再打开时照样校正
        lv.performItemClick(row, 0, 0);
        assertEquals(9, CollectState.hour);
        // 从收藏打开，未开收藏弹窗即分享案例：带上备注
        BzShowForm opened = show(shadowOf(list).getNextStartedActivity());
        opened.findViewById(R.id.bz_show_form_bz_more_btn_tv).performClick();
        opened.sharePopup.popupWindow.getContentView().findViewById(R.id.bz_share_popup_case).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("改后", shadowOf(opened).getNextStartedActivity().getStringExtra("saved_content"));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void changedSettingBringsTheRechartPrompt() throws Exception {
        BzShowForm form = chart("2000", "1", "1", "12", "");
        form.qyTypeSetText.performClick();
        SetForm set = next(form, SetForm.class);
        set.findViewById(R.id.set_form_shen_sha_cb).performClick();
        set.findViewById(R.id.set_form_back_iv).performClick();
        ctl.pause().stop().restart().start().resume();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("排盘设置已改变，是否重排？", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        assertEquals(BzShowForm.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
