/*
 * Drives the recharge, card, renewal and deposit payment screens against the test server, with
 * PayTask's static paid flag deciding whether an Alipay payment succeeds. recharge() logs in and
 * waits for the three packages, pay() and wechatThenClose() work the shared pay popup, and
 * wechatAnswers() hands a PayResp to WXPayEntryActivity after storing the "tag" preference. A
 * WeChat payment is recognised by Http.preActivity pointing at the paying screen, and the stored
 * tag decides which screens a WeChat success closes and whether MainActivity is started.
 */
package com.selnolin.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selnolin.gym.activity.BuyCardDetailActivty;
import com.selnolin.gym.activity.CardsActivity;
import com.selnolin.gym.activity.JiaoYJActivity;
import com.selnolin.gym.activity.RechargeActivity;
import com.selnolin.gym.activity.WalletActivity;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.utils.PreferencesUtils;
import com.selnolin.gym.wxapi.WXEntryActivity;
import com.selnolin.gym.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;

import java.util.List;

/**
 * Recharge, buying a card, renewal, the deposit, and the WeChat and Alipay results.
 */
public class PaymentTest extends AppTest {

    @After
    public void unpaid() {
        // PayTask's paid flag is static, so without this reset a test that sets it would make
        // every later Alipay payment succeed.
        PayTask.setPaid(false);
    }

    private RechargeActivity recharge() {
        login("1");
        RechargeActivity recharge = open(RechargeActivity.class);
        // The adapter may still be null right after opening, so it is checked before its item
        // count to keep the wait from throwing.
        waitFor(() -> recy(recharge).getAdapter() != null && recy(recharge).getAdapter().getItemCount() == 3);
        return recharge;
    }

    private static int background(RechargeActivity recharge, int row) {
        // Returns the drawable resource the row's background was created from: ic_action_qz marks
        // the chosen package, ic_action_qz1 an unchosen one. The rows() result is discarded; the
        // call only runs before the holder lookup, as in the other tests that pick a row by
        // position.
        rows(recy(recharge));
        View item = recy(recharge).findViewHolderForAdapterPosition(row).itemView;
        return shadowOf(item.findViewById(R.id.lay_item).getBackground()).getCreatedFromResId();
    }

    /** Confirms the pay popup, with WeChat when wechat is set. */
    private static void pay(boolean wechat) {
        // Without the WeChat click the check box must stay unchecked, so pay(false) also catches
        // WeChat left selected from an earlier popup.
        if (wechat) popup().findViewById(R.id.lay_wx).performClick();
        assertEquals(wechat, ((CheckBox) popup().findViewById(R.id.cb_wx)).isChecked());
        popup().findViewById(R.id.btn_sure).performClick();
    }

    /** Picks WeChat in the pay popup, then closes the popup. */
    private static void wechatThenClose() {
        // Followed by pay(false) in the tests, which asserts cb_wx is unchecked, so a choice made
        // in a closed popup must not carry over.
        popup().findViewById(R.id.lay_wx).performClick();
        popup().findViewById(R.id.imgClose).performClick();
    }

    @Test
    public void rechargePackagesAreChosenAndUnchosen() {
        RechargeActivity recharge = recharge();
        // Each package row shows its amount and its bonus, here 50 with 5 extra.
        assertEquals(List.of("50元", "送5元"), rows(recy(recharge)).get(0));
        ((EditText) recharge.findViewById(R.id.et_number)).setText("30");
        // Tapping a package after typing 30 clears the typed amount, marks row 1 chosen and row 0
        // not, and the popup then shows 100, the package amount rather than the typed 30.
        recy(recharge).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(R.mipmap.ic_action_qz, background(recharge, 1));
        assertEquals(R.mipmap.ic_action_qz1, background(recharge, 0));
        assertEquals("", text(recharge, R.id.et_number));
        click(recharge, R.id.btn_cz);
        assertEquals("100", ((TextView) popup().findViewById(R.id.tv_money)).getText().toString());
        popup().findViewById(R.id.imgClose).performClick();

        // Tapping the chosen package again unchooses it; with the field also empty, the button
        // only toasts the enter-an-amount message and opens no popup.
        recy(recharge).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(R.mipmap.ic_action_qz1, background(recharge, 1));
        click(recharge, R.id.btn_cz);
        assertEquals("请输入充值金额", toast());
        assertNull(popup());

        click(recharge, R.id.tv_agree);
        // The agreement link starts a screen with the int extra "tag" set to 3.
        assertEquals(3, shadowOf(recharge).getNextStartedActivity().getIntExtra("tag", 0));
    }

    @Test
    public void rechargeByAlipayFailsUnpaidAndSucceedsPaid() {
        RechargeActivity recharge = recharge();
        ((EditText) recharge.findViewById(R.id.et_number)).setText("30");
        click(recharge, R.id.btn_cz);
        // WeChat is picked and the popup closed, so the reopened popup must show the typed 30 and
        // be back on Alipay.
        wechatThenClose();
        click(recharge, R.id.btn_cz);
        assertEquals("30", ((TextView) popup().findViewById(R.id.tv_money)).getText().toString());
        pay(false);
        // PayTask is unpaid, so the recharge fails and the screen stays open.
        waitFor(() -> "充值失败".equals(toast()));
        assertFalse(recharge.isFinishing());

        // Now paid, the second attempt succeeds and finishes the screen; both attempts reached the
        // server, so Personage.UserRecharge is counted twice.
        PayTask.setPaid(true);
        click(recharge, R.id.btn_cz);
        pay(false);
        waitFor(() -> "充值成功".equals(toast()));
        assertTrue(recharge.isFinishing());
        assertEquals(2, server.calls.stream().filter("Personage.UserRecharge"::equals).count());
    }

    @Test
    public void rechargeOfAnAmountNotAboveZeroShowsTheServersMessage() {
        RechargeActivity recharge = recharge();
        ((EditText) recharge.findViewById(R.id.et_number)).setText("0");
        // An amount of 0 still opens the popup; the refusal arrives as a toast after paying, and
        // the screen stays open.
        click(recharge, R.id.btn_cz);
        pay(false);
        waitFor(() -> "请输入正确的充值金额".equals(toast()));
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void rechargeByWechatSendsTheRequestAndMarksThePayingScreen() {
        RechargeActivity recharge = recharge();
        ((EditText) recharge.findViewById(R.id.et_number)).setText("30");
        click(recharge, R.id.btn_cz);
        pay(true);
        // The WeChat path is seen through Http.preActivity becoming this screen; tag "0" is the
        // value under which a WeChat success later finishes the paying screen without starting
        // another.
        waitFor(() -> Http.preActivity == recharge);
        assertEquals("0", PreferencesUtils.getString("tag"));
    }

    @Test
    public void aCardIsChosenAndBought() {
        login("1");
        CardsActivity cards = open(CardsActivity.class);
        waitFor(() -> recy(cards).getAdapter().getItemCount() == 3);
        // Row 1 lists the card's name, price and number of visits, which the detail screen
        // repeats.
        assertEquals(List.of("跑了么季卡", "269.00元", "免费健身30次"), rows(recy(cards)).get(1));
        // Tapping a card finishes the list and starts the detail screen, which follow() returns.
        recy(cards).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(cards.isFinishing());
        BuyCardDetailActivty detail = (BuyCardDetailActivty) follow(cards);
        assertEquals("跑了么季卡", text(detail, R.id.tv_type));
        assertEquals("269.00元", text(detail, R.id.tv_money));
        assertEquals("免费健身30次", text(detail, R.id.tv_num));
        assertEquals("跑了么季卡", text(detail, R.id.tv_title));
        assertEquals(List.of("全城门店通用"), rows(recy(detail)).get(0));

        click(detail, R.id.btn_buy);
        assertEquals("269.00元", ((TextView) popup().findViewById(R.id.tv_money)).getText().toString());
        pay(false);
        // PayTask is unpaid, so payment fails, but the purchase request Personage.buyMember was
        // still sent.
        waitFor(() -> "支付失败".equals(toast()));
        assertTrue(server.calls.contains("Personage.buyMember"));
    }

    @Test
    public void renewalPaysForTheUsersCard() {
        login("1");
        WalletActivity wallet = open(WalletActivity.class);
        waitFor(() -> text(wallet, R.id.tv_status).length() > 0);
        click(wallet, R.id.btn_xufei);
        // The WeChat choice is dropped on close; the renewal popup then shows its own title and
        // the 99.00 price, and a paid Alipay run sends Personage.vtrenew.
        wechatThenClose();
        click(wallet, R.id.btn_xufei);
        assertEquals("续费月卡需支付金额", ((TextView) popup().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("99.00元", ((TextView) popup().findViewById(R.id.tv_money)).getText().toString());
        PayTask.setPaid(true);
        pay(false);
        waitFor(() -> "支付成功".equals(toast()));
        assertTrue(server.calls.contains("Personage.vtrenew"));
    }

    @Test
    public void theDepositIsPaidThroughThePopup() {
        // User 2 owes the 199.00 deposit; three attempts follow: unpaid Alipay fails and keeps the
        // screen, WeChat sets Http.preActivity, paid Alipay finishes the screen.
        login("2");
        JiaoYJActivity deposit = open(JiaoYJActivity.class);
        waitFor(() -> text(deposit, R.id.tv_money).equals("199.00元"));
        click(deposit, R.id.btn_pay);
        assertEquals("199.00元", ((TextView) popup().findViewById(R.id.tv_money)).getText().toString());
        pay(false);
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(deposit.isFinishing());

        click(deposit, R.id.btn_pay);
        pay(true);
        waitFor(() -> Http.preActivity == deposit);

        PayTask.setPaid(true);
        click(deposit, R.id.btn_pay);
        pay(false);
        waitFor(deposit::isFinishing);
        assertEquals("支付成功", toast());
    }

    @Test
    public void wechatSuccessClosesTheDepositScreenAfterACardOrder() {
        login("2");
        PreferencesUtils.putString("tag", "2"); // as a card or renewal order by WeChat leaves it
        JiaoYJActivity deposit = open(JiaoYJActivity.class);
        waitFor(() -> text(deposit, R.id.tv_money).equals("199.00元"));
        click(deposit, R.id.btn_pay);
        pay(true);
        waitFor(() -> Http.preActivity == deposit);
        // A new PayResp has errCode 0, a success, so with tag "2" the deposit screen set as
        // Http.preActivity finishes, unlike the RechargeActivity that tag "2" leaves open below.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class);
        entry.onResp(new PayResp());
        assertTrue(deposit.isFinishing());
    }

    private WXPayEntryActivity wechatAnswers(String tag, int errCode) {
        // Stores the tag, opens the entry screen and delivers a response with the given errCode,
        // returning the entry so the caller can check it finished.
        PreferencesUtils.putString("tag", tag);
        WXPayEntryActivity entry = open(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void wechatResultsCloseTheRightScreens() {
        // For a success, every tag toasts and finishes the entry; the paying RechargeActivity
        // finishes for tags "0" and "1" but not "2", and only tag "1" starts MainActivity.
        for (String tag : new String[]{"0", "1", "2"}) {
            RechargeActivity paying = open(RechargeActivity.class);
            Http.preActivity = paying;
            WXPayEntryActivity entry = wechatAnswers(tag, 0);
            assertEquals("支付成功！", toast());
            assertTrue(entry.isFinishing());
            assertEquals(!tag.equals("2"), paying.isFinishing());
            assertEquals(tag.equals("1") ? "MainActivity" : null, started(entry));
        }
        // errCode -2 is reported as a cancelled payment and -1 as a failed one; the entry finishes
        // in both cases.
        assertTrue(wechatAnswers("0", -2).isFinishing());
        assertEquals("您取消了微信支付！", toast());
        assertTrue(wechatAnswers("0", -1).isFinishing());
        assertEquals("支付失败！", toast());
    }

    @Test
    public void wechatEntryCloses() {
        // WXEntryActivity finishes as soon as it is opened.
        assertTrue(open(WXEntryActivity.class).isFinishing());
    }
}
