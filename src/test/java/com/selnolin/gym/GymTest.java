/*
 * Checks the gym screens against the server's gyms and users. list opens the gym list and waits
 * for its first 10 rows. book taps a row's tv_yuyue label and settles. label reads a row's last
 * text, which switches between 一键预约 and 取消预约 as a booking is made or cancelled. The tests cover
 * paging and distance text, search, the detail with its images and map, who may book, the daily
 * limit, and the running booking screen with its countdown.
 */
package com.selnolin.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.selnolin.gym.activity.BaiduActivity;
import com.selnolin.gym.activity.GymDetailActivity;
import com.selnolin.gym.activity.GymListActivity;
import com.selnolin.gym.activity.SearchListActivity;
import com.selnolin.gym.activity.SetCardActivity;
import com.selnolin.gym.activity.YuYueActivity;
import com.selnolin.gym.server.ApiServer;
import com.selnolin.gym.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The gym list, search, detail, booking, cancelling and my booking.
 */
public class GymTest extends AppTest {

    private GymListActivity list() {
        GymListActivity list = open(GymListActivity.class);
        // The list's first page holds 10 gyms.
        waitFor(() -> recy(list).getAdapter().getItemCount() == 10);
        return list;
    }

    /** Taps the booking label of the row, and lets the answer come. */
    private void book(Activity activity, int row) {
        // Lays the list out first. rows ends scrolled to the top, so only rows that fit the 480 by
        // 800 frame have holders here.
        rows(recy(activity));
        recy(activity).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_yuyue).performClick();
        settle();
    }

    private static String label(Activity activity, int row) {
        List<String> texts = rows(recy(activity)).get(row);
        // The booking label is the row's last shown text.
        return texts.get(texts.size() - 1);
    }

    @Test
    public void listPagesByDistanceWithItsBandsAndOpensTheDetail() {
        login("1");
        GymListActivity list = list();
        List<List<String>> rows = rows(recy(list));
        assertEquals("跑了么健身金水店", rows.get(0).get(0));
        // Capacity and occupancy share one text.
        assertEquals("容纳：50人   已入：5人", rows.get(0).get(1));
        // Rows 0 and 1 show the <100m and <500m bands. Row 3 shows metres with one decimal,
        // 700.0m, and row 5 shows kilometres with two decimals, 1.50km.
        assertEquals("距离：<100m", rows.get(0).get(3));
        assertEquals("距离：<500m", rows.get(1).get(3));
        assertEquals("距离：700.0m", rows.get(3).get(3));
        assertEquals("距离：1.50km", rows.get(5).get(3));
        assertEquals("一键预约", rows.get(0).get(4));

        // The second page adds 2 gyms, and the last of them reads 15.00km.
        pullUp(list);
        waitFor(() -> recy(list).getAdapter().getItemCount() == 12);
        assertEquals("距离：15.00km", rows(recy(list)).get(11).get(3));
        // The third call is the refresh, which leaves the list at the first page's 10 rows.
        pullDownAndScroll(list);
        waitFor(() -> server.calls.size() == 3 && recy(list).getAdapter().getItemCount() == 10);

        // Row 1 is gym 2; the detail gets its id and a mark of 2.
        recy(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GymDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals(2, detail.getIntExtra("mark", -1));
    }

    @Test
    public void searchNeedsAKeywordListsMatchesAndFallsBackToTheSearchBar() {
        SearchListActivity search = open(SearchListActivity.class);
        // Opening the search screen must send no search request.
        assertFalse(server.calls.contains("GHome.homeSearch"));
        EditText keyword = (EditText) search.findViewById(R.id.etSeach);
        click(search, R.id.imgSearch);
        // An empty keyword only shows a toast.
        assertEquals("请输入关键字", toast());

        keyword.setText("二七");
        click(search, R.id.imgSearch);
        // A matching keyword gives one row, hides laySearch and retitles the bar.
        waitFor(() -> recy(search).getAdapter().getItemCount() == 1);
        assertEquals("跑了么健身二七店", rows(recy(search)).get(0).get(0));
        assertEquals(View.GONE, search.findViewById(R.id.laySearch).getVisibility());
        assertEquals("搜索列表", text(search, R.id.bar_title));

        keyword.setText("上海");
        // Uses performClick here instead of click, so the looper is not idled; waitFor pumps it
        // instead.
        search.findViewById(R.id.imgSearch).performClick();
        // With no match, lay_empty shows, laySearch comes back and the list is empty.
        waitFor(() -> search.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.laySearch).getVisibility());
        assertEquals(0, recy(search).getAdapter().getItemCount());
    }

    @Test
    public void detailShowsTheGymAndOpensImagesAndTheMap() {
        GymDetailActivity detail = open(GymDetailActivity.class, new Intent().putExtra("id", "6").putExtra("mark", 2));
        waitFor(() -> text(detail, R.id.tv_name).equals("跑了么健身高新店"));
        assertEquals("容纳：100人", text(detail, R.id.tv_container));
        assertEquals("已入：20人", text(detail, R.id.tv_already));
        assertEquals("距离：1.50km", text(detail, R.id.tv_distance));
        assertEquals("郑州市高新区健身路6号", text(detail, R.id.tv_address));
        // The gym's content is loaded into the WebView as data.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("器械区"));
        ViewPager banner = (ViewPager) detail.findViewById(R.id.banner);
        assertEquals(2, banner.getAdapter().getCount());

        // Tapping the second banner image opens a dialog viewer whose ViewPager starts at item 1
        // of 2.
        banner.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ViewPager viewer = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class);
        assertEquals(1, viewer.getCurrentItem());
        assertEquals(2, viewer.getAdapter().getCount());

        // lay_address starts the map screen with the gym's name and coordinates. Opening that
        // screen with the same intent shows the name in its title bar.
        click(detail, R.id.lay_address);
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals("跑了么健身高新店", map.getStringExtra("name"));
        assertEquals(34.8056, map.getDoubleExtra("lat", 0), 0.0001);
        BaiduActivity baidu = open(BaiduActivity.class, map);
        assertEquals("跑了么健身高新店", text(baidu, R.id.bar_title));

        // imgBack finishes the detail.
        click(detail, R.id.imgBack);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void readyUserBooksFromTheListAndCancels() {
        login("1");
        GymListActivity list = list();
        // User 1 may book straight away; the label turns to 取消预约 and a yuyue_id is stored.
        book(list, 0);
        waitFor(() -> label(list, 0).equals("取消预约"));
        assertNotNull(PreferencesUtils.getString("yuyue_id"));

        // Tapping the label again asks for confirmation; 确定 cancels and the label returns to 一键预约.
        book(list, 0);
        choose("确定");
        waitFor(() -> label(list, 0).equals("一键预约"));
    }

    @Test
    public void bookingAsksForWhatIsMissing() {
        GymListActivity list = list();
        // With no User_ID stored, booking starts LoginActivity.
        book(list, 0);
        assertEquals("LoginActivity", started(list));

        // User 2 is not verified, so after 确定 the app starts SetCardActivity.
        login("2");
        book(list, 0);
        choose("确定");
        assertEquals("SetCardActivity", started(list));
        // After the form verifies user 2, the next attempt leads to JiaoYJActivity instead.
        SetCardActivity form = open(SetCardActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_card)).setText("11010519491231002X");
        click(form, R.id.btn_submit);
        waitFor(form::isFinishing);
        book(list, 0);
        choose("确定");
        assertEquals("JiaoYJActivity", started(list));

        // User 3 is sent to RechargeActivity.
        login("3");
        book(list, 0);
        choose("确定");
        assertEquals("RechargeActivity", started(list));
    }

    @Test
    public void aFourthBookingInADayShowsTheLimit() {
        login("1");
        GymListActivity list = list();
        // Books rows 0 to 2 in turn; the wait on row 2 makes sure the third booking has landed.
        for (int row = 0; row < 3; row++) {
            book(list, row);
        }
        waitFor(() -> label(list, 2).equals("取消预约"));
        // A fourth booking on the same day is refused with a dialog. 我知道了 closes it, and row 3
        // keeps its 一键预约 label.
        book(list, 3);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您今日已超过预约次数，暂时无法预约！"));
        choose("我知道了");
        assertEquals("一键预约", label(list, 3));
    }

    @Test
    public void detailBooksAndCancelsAndSaysWhenThereIsNothingToCancel() {
        login("1");
        GymDetailActivity detail = open(GymDetailActivity.class, new Intent().putExtra("id", "3").putExtra("mark", 2));
        // On gym 3's detail, btn_yuyue books and swaps to btn_yiyuyue; confirming on btn_yiyuyue
        // cancels and swaps back.
        click(detail, R.id.btn_yuyue);
        waitFor(() -> detail.findViewById(R.id.btn_yiyuyue).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_yuyue).getVisibility());

        click(detail, R.id.btn_yiyuyue);
        choose("确定");
        waitFor(() -> detail.findViewById(R.id.btn_yuyue).getVisibility() == View.VISIBLE);

        // Gym 4 opened with mark 1 shows btn_yiyuyue. Cancelling there gives the toast 您在该健身房没有预约,
        // and the button stays.
        GymDetailActivity other = open(GymDetailActivity.class, new Intent().putExtra("id", "4").putExtra("mark", 1));
        click(other, R.id.btn_yiyuyue);
        choose("确定");
        waitFor(() -> "您在该健身房没有预约".equals(toast()));
        assertEquals(View.VISIBLE, other.findViewById(R.id.btn_yiyuyue).getVisibility());
    }

    @Test
    public void aRefusalAtTheDetailKeepsTheBookingHeld() {
        login("1");
        GymDetailActivity detail = open(GymDetailActivity.class, new Intent().putExtra("id", "3").putExtra("mark", 2));
        click(detail, R.id.btn_yuyue);
        waitFor(() -> detail.findViewById(R.id.btn_yiyuyue).getVisibility() == View.VISIBLE);
        String booked = PreferencesUtils.getString("yuyue_id");
        // With user 1's balance below zero, booking gym 4 still ends with btn_yiyuyue showing, and
        // the stored yuyue_id must still be the first booking's.
        server.users.get("1").balance = -1;
        GymDetailActivity other = open(GymDetailActivity.class, new Intent().putExtra("id", "4").putExtra("mark", 2));
        click(other, R.id.btn_yuyue);
        waitFor(() -> other.findViewById(R.id.btn_yiyuyue).getVisibility() == View.VISIBLE);
        assertEquals(booked, PreferencesUtils.getString("yuyue_id"));
    }

    @Test
    public void myBookingCountsDownAndOpensTheMap() {
        login("1");
        GymListActivity list = list();
        // Books row 1 so that YuYueActivity has a booking to show.
        book(list, 1);
        waitFor(() -> label(list, 1).equals("取消预约"));
        // Built by hand instead of with open, so the controller is kept for pausing and destroying
        // later.
        ActivityController<YuYueActivity> screen = Robolectric.buildActivity(YuYueActivity.class).setup();
        YuYueActivity yuyue = screen.get();
        waitFor(() -> text(yuyue, R.id.tv_name).equals("跑了么健身二七店"));
        assertTrue(text(yuyue, R.id.tv_yue).startsWith("预约时间："));
        // One second in, the time left reads 00:29 or 00:30 of the half-hour booking, and one more
        // second must change it.
        later(1000);
        String first = text(yuyue, R.id.tv_last);
        assertTrue(first, first.matches("00:(29|30):\\d\\d"));
        later(1000);
        assertTrue(!first.equals(text(yuyue, R.id.tv_last)));

        click(yuyue, R.id.lay_address);
        assertEquals("跑了么健身二七店", shadowOf(yuyue).getNextStartedActivity().getStringExtra("name"));

        // After destroy the countdown must stop: three more seconds leave tv_last unchanged.
        screen.pause().stop().destroy();
        String last = text(yuyue, R.id.tv_last);
        later(3000);
        assertEquals(last, text(yuyue, R.id.tv_last));
    }

    @Test
    public void anExpiredBookingShowsTerminated() {
        // With yuyue_id 1 stored, the screen must settle on 已终止.
        PreferencesUtils.putString("yuyue_id", "1");
        YuYueActivity yuyue = open(YuYueActivity.class);
        waitFor(() -> text(yuyue, R.id.tv_last).equals("已终止"));

        ApiServer.Booking ending = new ApiServer.Booking(); // three seconds left of its half hour
        ending.id = "2";
        ending.userId = "1";
        ending.gymId = "3";
        // Created 30 minutes less 3 seconds ago, so 3 seconds remain; after 5 seconds of clock the
        // countdown must read 已终止.
        ending.created = System.currentTimeMillis() - 30 * 60 * 1000 + 3000;
        server.bookings.add(ending);
        PreferencesUtils.putString("yuyue_id", "2");
        YuYueActivity running = open(YuYueActivity.class);
        later(5000);
        assertEquals("已终止", text(running, R.id.tv_last));
    }
}
