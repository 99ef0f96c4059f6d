/*
 * Checks the workout, coupon, article, real-name, workout summary and banner screens against the
 * server's data. A test logs in by storing a User_ID, opens a screen, waits for its requests to
 * answer and reads what is shown. Several tests also count server.calls, to prove how many
 * requests went out or that a refresh reloaded the first page rather than appending.
 */
package com.selnolin.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.selnolin.gym.activity.BannerDetailActivity;
import com.selnolin.gym.activity.CloseActivity;
import com.selnolin.gym.activity.CouponActivity;
import com.selnolin.gym.activity.ExerciseDetailActivity;
import com.selnolin.gym.activity.ExerciseListActivity;
import com.selnolin.gym.activity.IdentificationFailureActivity;
import com.selnolin.gym.activity.SetCardActivity;
import com.selnolin.gym.activity.UsedCouponActivity;
import com.selnolin.gym.activity.WebActivity;
import com.selnolin.gym.net.Http;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Workouts, coupons, web pages, real-name verification, the workout summary, banner detail.
 */
public class ExerciseTest extends AppTest {

    @Test
    public void workoutsShowTheChargeWithTheDiscountAndPage() {
        login("1");
        ExerciseListActivity list = open(ExerciseListActivity.class);
        // User 1's first page of workouts has 10 rows; waitFor keeps pumping until all of them
        // have arrived.
        waitFor(() -> recy(list).getAdapter().getItemCount() == 10);
        List<List<String>> rows = rows(recy(list));
        // A row's texts run in view order: address, date, start, end, duration, then charge. Row 0
        // shows a 5 yuan discount beside its 10 yuan charge; row 1 has none.
        assertEquals("地址：郑州市金水区健身路1号", rows.get(0).get(0));
        assertTrue(rows.get(0).get(1).startsWith("日期："));
        assertTrue(rows.get(0).get(2).startsWith("开始时间："));
        assertTrue(rows.get(0).get(3).startsWith("结束时间："));
        assertEquals("时间：30分钟", rows.get(0).get(4));
        assertEquals("收费：10元(优惠5元)", rows.get(0).get(5));
        assertEquals("收费：11元", rows.get(1).get(5));

        // Pulling up at the bottom loads the next page, which adds 2 rows for 12 in all.
        pullUp(list);
        waitFor(() -> recy(list).getAdapter().getItemCount() == 12);
        // A pull-down followed by a scroll must still reload. The third call brings the list back
        // to the first page's 10 rows instead of adding to the 12.
        pullDownAndScroll(list);
        waitFor(() -> server.calls.size() == 3 && recy(list).getAdapter().getItemCount() == 10);
    }

    @Test
    public void noWorkoutsOrCouponsShowTheEmptyView() {
        // User 2 has neither workouts nor coupons, so both lists must show lay_empty.
        login("2");
        ExerciseListActivity workouts = open(ExerciseListActivity.class);
        waitFor(() -> workouts.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE);
        CouponActivity coupons = open(CouponActivity.class);
        waitFor(() -> coupons.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void couponsListTheUsersCoupons() {
        login("1");
        List<Map<String, Object>> seeded = server.users.get("1").coupons;
        // Copies the first seven coupons onto the end of the list. At step i the list already
        // holds more than i items, so get(i) always exists, and the list grows by exactly seven.
        for (int i = 0; i < 7; i++) seeded.add(new HashMap<>(seeded.get(i)));
        CouponActivity coupons = open(CouponActivity.class);
        waitFor(() -> recy(coupons).getAdapter().getItemCount() == 10);
        // Row 0's first four texts are the amount, the maximum taken off, the name, and the type
        // with its count.
        assertEquals(List.of("5", "（最高减5元）", "5元健身券", "5元现金抵用券（1张）"), rows(recy(coupons)).get(0).subList(0, 4));
        // Row 2's sixth text is its area. The coupon used by workout e1 names a province instead.
        assertEquals("使用地域 全国", rows(recy(coupons)).get(2).get(5));
        assertEquals(View.GONE, coupons.findViewById(R.id.lay_empty).getVisibility());
        // Only the first load and this refresh may reach the server, so calls is 2 and the list
        // goes back to 10 rows.
        pullDownAndScroll(coupons);
        waitFor(() -> server.calls.size() == 2 && recy(coupons).getAdapter().getItemCount() == 10);
    }

    @Test
    public void workoutDetailShowsTheChargeAndTheCouponItUsed() {
        login("1");
        ExerciseListActivity list = open(ExerciseListActivity.class);
        waitFor(() -> recy(list).getAdapter().getItemCount() == 10);
        // Lays the list out so that row 0's holder exists before it is clicked.
        rows(recy(list));
        recy(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        ExerciseDetailActivity detail = (ExerciseDetailActivity) follow(list);
        // Row 0 is workout e1, which reaches the detail as the id extra.
        assertEquals("e1", detail.getIntent().getStringExtra("id"));
        waitFor(() -> text(detail, R.id.tv_money).equals("￥10"));
        assertEquals("30分钟", text(detail, R.id.tv_time));
        // The coupon line shows the discount as a negative amount.
        assertEquals("-5元", text(detail, R.id.tv_counpon));
        assertTrue(text(detail, R.id.tv_startTime).startsWith("开始时间："));

        // txtRight starts a screen with tag 4, the charge-standard article.
        click(detail, R.id.txtRight);
        Intent fees = shadowOf(detail).getNextStartedActivity();
        assertEquals(4, fees.getIntExtra("tag", 0));
        click(detail, R.id.lay_coupon);
        // lay_coupon opens UsedCouponActivity with the coupon this workout used.
        UsedCouponActivity coupon = (UsedCouponActivity) follow(detail);
        assertEquals("5元健身券", text(coupon, R.id.tv_name));
        assertEquals("（最高减5元）", text(coupon, R.id.tv_1));
        assertEquals("使用地域 河南省", text(coupon, R.id.tv_area));
        assertTrue(text(coupon, R.id.tv_time).startsWith("有效期至 "));

        // follow opened another screen, so the list is laid out again before row 1 is clicked.
        rows(recy(list));
        recy(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        ExerciseDetailActivity plain = (ExerciseDetailActivity) follow(list);
        // Row 1's workout used no coupon, so its line reads -0元 and tapping it starts nothing.
        waitFor(() -> text(plain, R.id.tv_counpon).equals("-0元"));
        click(plain, R.id.lay_coupon);
        assertNull(started(plain));
    }

    @Test
    public void webPagesLoadTheirArticleFromTheServer() throws Exception {
        // Tags 3 and 4 pick the article. Each title is checked, and then the URL the WebView
        // loaded is fetched over HTTP to prove the server serves the matching article.
        for (int tag : new int[]{3, 4}) {
            WebActivity web = open(WebActivity.class, new Intent().putExtra("tag", tag));
            assertEquals(tag == 3 ? "充值协议" : "收费标准", text(web, R.id.bar_title));
            String url = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
            assertEquals(Http.BASE + "service=Common.article&type=" + tag, url);
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = page.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(tag == 3 ? "充值协议" : "收费标准"));
            }
        }
        // An unknown type such as 9 answers 404.
        assertEquals(404, ((HttpURLConnection) new URL(Http.BASE + "service=Common.article&type=9").openConnection()).getResponseCode());
    }

    /**
     * Fills both fields and submits. Callers then wait either for the form to finish or for a
     * toast.
     */
    private SetCardActivity verify(String name, String idCard) {
        SetCardActivity form = open(SetCardActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_card)).setText(idCard);
        click(form, R.id.btn_submit);
        return form;
    }

    @Test
    public void realNameVerifiesAValidIdNumber() {
        login("2");
        // A valid 18-character number ending in X passes: the form closes,
        // IdentificationSuccessActivity starts, and the server marks user 2 as verified.
        SetCardActivity form = verify("张三", "11010519491231002X");
        waitFor(form::isFinishing);
        assertEquals("IdentificationSuccessActivity", started(form));
        assertTrue(server.users.get("2").verified);
    }

    @Test
    public void realNameRefusesAWrongCheckDigitAndSendsNothingWhenEmpty() {
        login("2");
        // The same number with a different last character fails. The form still closes, but it
        // opens IdentificationFailureActivity, and user 2 stays unverified.
        SetCardActivity form = verify("张三", "110105194912310021");
        waitFor(form::isFinishing);
        Activity failure = follow(form);
        assertTrue(failure instanceof IdentificationFailureActivity);
        assertTrue(texts(failure.getWindow().getDecorView()).contains("实名认证失败，请核对姓名和身份证号"));
        assertFalse(server.users.get("2").verified);

        // An empty name stops at a toast. realName is counted only once, from the first attempt,
        // and this form stays open.
        SetCardActivity empty = verify("", "11010519491231002X");
        settle();
        assertEquals("请输入真实姓名", toast());
        assertEquals(1, server.calls.stream().filter("Personage.realName"::equals).count());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void workoutSummaryShowsTheFiguresAndOffersToPayADebt() {
        // All extras are strings; yue -12.50 is a negative balance.
        CloseActivity close = open(CloseActivity.class, "time", "45", "money", "13.50", "yue", "-12.50", "real", "8.50",
                "iscard", "1", "coupon_id", "c1", "exercise_id", "e1");
        // money and real are shown with a minus sign in front, so 13.50 becomes 应支付-13.50元. yue is
        // shown as given, so -12.50 reads 余额-12.50元.
        assertEquals("应支付-13.50元", text(close, R.id.tv_pay));
        assertEquals("实际支付-8.50元", text(close, R.id.tv_realpay));
        // iscard 1 together with coupon_id c1 gives the line that names both the card and the
        // coupon as the deduction.
        assertEquals("抵扣：跑了么月卡和优惠券", text(close, R.id.tv_type));
        assertEquals("45分钟", text(close, R.id.tv_time));
        assertEquals("余额-12.50元", text(close, R.id.tv_money));

        // tv_detail starts a screen that carries exercise_id as its id extra.
        click(close, R.id.tv_detail);
        assertEquals("e1", shadowOf(close).getNextStartedActivity().getStringExtra("id"));
        // The clock is advanced a second before the dialog is answered; 确定 must then start
        // RechargeActivity.
        later(1000);
        choose("确定");
        assertEquals("RechargeActivity", started(close));
    }

    @Test
    public void couponLineOfADetailOpenedFromTheSummaryOnAFreshInstallDoesNothing() {
        // No User_ID is stored and yue is 0. The detail opened from here still loads workout e1,
        // but its coupon line must start nothing.
        CloseActivity close = open(CloseActivity.class, "yue", "0", "exercise_id", "e1");
        click(close, R.id.tv_detail);
        ExerciseDetailActivity detail = (ExerciseDetailActivity) follow(close);
        waitFor(() -> text(detail, R.id.tv_money).equals("￥10"));
        click(detail, R.id.lay_coupon);
        assertNull(started(detail));
    }

    @Test
    public void bannerDetailShowsItsTitleAndContent() {
        // The title and HTML content come only from the extras, and the content must reach the
        // WebView unchanged through loadDataWithBaseURL.
        BannerDetailActivity banner = open(BannerDetailActivity.class, "title", "开业活动", "content", "<p>全场五折</p>");
        assertEquals("开业活动", text(banner, R.id.bar_title));
        assertEquals("<p>全场五折</p>", shadowOf((WebView) banner.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
    }
}
