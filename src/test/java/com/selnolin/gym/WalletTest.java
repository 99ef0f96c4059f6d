/*
 * Checks the wallet, balance, account-flow, withdrawal and deposit screens against the server's
 * users: "1" has a card, a 100.00 balance and a paid deposit, "2" has no card and has not paid,
 * and "3" is set to deposit state "3", shown as refunding. wallet() logs in and waits until the
 * deposit status is filled, which marks the profile as loaded. withdraw() types an amount, presses
 * confirm and answers the dialog, then settle() lets the resulting toast or request happen so the
 * caller can check it at once.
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
import android.widget.CheckBox;
import android.widget.EditText;

import com.selnolin.gym.activity.ConsumeDetailActivity;
import com.selnolin.gym.activity.DepositActivity;
import com.selnolin.gym.activity.MoneyDetailActivity;
import com.selnolin.gym.activity.RefundActivity;
import com.selnolin.gym.activity.TiXianSuccessActivity;
import com.selnolin.gym.activity.WalletActivity;
import com.selnolin.gym.activity.YuEActivity;
import com.selnolin.gym.utils.PreferencesUtils;

import org.junit.Test;

import java.util.List;

/**
 * The wallet, balance, account flow, withdrawal and deposit status.
 */
public class WalletTest extends AppTest {

    private WalletActivity wallet(String user) {
        login(user);
        WalletActivity wallet = open(WalletActivity.class);
        waitFor(() -> text(wallet, R.id.tv_status).length() > 0);
        return wallet;
    }

    @Test
    public void walletShowsTheReadyUsersCardBalanceCouponsAndDeposit() {
        login("1");
        // Inside this block the deposit row is clicked before the profile has arrived, and the
        // click must start nothing.
        synchronized (server) { // the profile has not come yet
            WalletActivity early = open(WalletActivity.class);
            click(early, R.id.lay_yajing);
            assertNull(started(early));
        }
        WalletActivity wallet = wallet("1");
        assertEquals("跑了么月卡", text(wallet, R.id.cardType));
        assertEquals("20天", text(wallet, R.id.card_data));
        assertEquals("剩余还有20天", text(wallet, R.id.tv_data));
        assertEquals("100.00元", text(wallet, R.id.tv_money));
        assertEquals("3张", text(wallet, R.id.tv_couponNum));
        assertEquals("已交", text(wallet, R.id.tv_status));
        // Each pair is a view id name, resolved through getIdentifier, and the activity its click
        // must start.
        String[][] rows = {{"lay_cards", "CardsActivity"}, {"lay_yue", "YuEActivity"}, {"lay_coupons", "CouponActivity"},
                {"lay_yajing", "DepositActivity"}};
        for (String[] row : rows) {
            click(wallet, wallet.getResources().getIdentifier(row[0], "id", wallet.getPackageName()));
            assertEquals(row[1], started(wallet));
        }
    }

    @Test
    public void walletOfTheNewUserHidesTheCardAndSendsTheDepositToPaying() {
        WalletActivity wallet = wallet("2");
        // A user with no card gets both card areas hidden.
        assertEquals(View.GONE, wallet.findViewById(R.id.fl_top).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.lay_top).getVisibility());
        assertEquals("未交", text(wallet, R.id.tv_status));
        click(wallet, R.id.lay_yajing);
        // An unpaid deposit sends the row to the paying screen and stores tag "0" for the payment
        // that follows.
        assertEquals("JiaoYJActivity", started(wallet));
        assertEquals("0", PreferencesUtils.getString("tag"));

        // Changing user 3's deposit state before opening shows the refunding status, and the row
        // still leads to the paying screen.
        server.users.get("3").deposit = "3";
        WalletActivity refunding = wallet("3");
        assertEquals("退款中", text(refunding, R.id.tv_status));
        click(refunding, R.id.lay_yajing);
        assertEquals("JiaoYJActivity", started(refunding));
    }

    @Test
    public void balanceShowsAndOpensItsScreens() {
        login("1");
        YuEActivity yue = open(YuEActivity.class);
        waitFor(() -> text(yue, R.id.tv_money).equals("100.00元"));
        click(yue, R.id.txtRight);
        assertEquals("MoneyDetailActivity", started(yue));
        click(yue, R.id.btn_cz);
        assertEquals("RechargeActivity", started(yue));
        click(yue, R.id.btn_refund);
        // The refund screen gets the WeChat account, the masked phone as the Alipay account, and
        // the balance as "100.00", all from the profile.
        Intent refund = shadowOf(yue).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("wx_0001", refund.getStringExtra("wx"));
        assertEquals("138****0001", refund.getStringExtra("zfb"));
        assertEquals("100.00", refund.getStringExtra("money"));
    }

    @Test
    public void accountFlowShowsEachKindFiltersAndOpensSpending() {
        login("1");
        MoneyDetailActivity flow = open(MoneyDetailActivity.class);
        waitFor(() -> recy(flow).getAdapter().getItemCount() == 10);
        List<List<String>> rows = rows(recy(flow));
        // Each row holds the kind at index 0, the signed amount at 1 and the channel at 3; incomes
        // carry "+" and spending "-", with amounts 10.00 to 15.00 down the rows.
        assertEquals(List.of("账户充值", "+10.00元"), rows.get(0).subList(0, 2));
        assertEquals("支付宝支付", rows.get(0).get(3));
        assertEquals(List.of("账户提现", "-11.00元"), rows.get(1).subList(0, 2));
        assertEquals("微信提现", rows.get(1).get(3));
        assertEquals(List.of("健身消费", "-12.00元"), rows.get(2).subList(0, 2));
        assertEquals(List.of("账户退款", "+13.00元"), rows.get(3).subList(0, 2));
        assertEquals(List.of("购买会员卡", "-14.00元"), rows.get(4).subList(0, 2));
        assertEquals(List.of("缴纳押金", "-15.00元"), rows.get(5).subList(0, 2));
        pullDownAndScroll(flow);
        // The pull and scroll end with 2 calls in all and the list still at 10 rows.
        waitFor(() -> server.calls.size() == 2 && recy(flow).getAdapter().getItemCount() == 10);

        ((CheckBox) flow.findViewById(R.id.cbShaixuan)).setChecked(true);
        // Choosing withdrawals in the filter popup closes it and reloads with 2 rows, row 1 being
        // a withdrawal.
        popup().findViewById(R.id.lay_tx).performClick();
        waitFor(() -> recy(flow).getAdapter().getItemCount() == 2);
        assertNull(popup());
        assertEquals("账户提现", rows(recy(flow)).get(1).get(0));
        // Picking the filter already in force must send no request, which the unchanged call count
        // after settle() shows, and must still close the popup.
        int asked = server.calls.size();
        ((CheckBox) flow.findViewById(R.id.cbShaixuan)).setChecked(true);
        popup().findViewById(R.id.lay_tx).performClick();
        settle();
        assertEquals(asked, server.calls.size());
        assertNull(popup());

        ((CheckBox) flow.findViewById(R.id.cbShaixuan)).setChecked(true);
        // The spending filter also leaves 2 rows; tapping row 0 opens its detail with id "a3".
        popup().findViewById(R.id.lay_xf).performClick();
        waitFor(() -> recy(flow).getAdapter().getItemCount() == 2);
        rows(recy(flow));
        recy(flow).findViewHolderForAdapterPosition(0).itemView.performClick();
        ConsumeDetailActivity detail = (ConsumeDetailActivity) follow(flow);
        assertEquals("a3", detail.getIntent().getStringExtra("id"));
        // The details load after opening, so the wait is on the status before the other fields;
        // the time must read as yyyy-MM-dd HH:mm:ss.
        waitFor(() -> text(detail, R.id.tv_status).equals("成功"));
        assertEquals("健身消费", text(detail, R.id.tv_name));
        assertEquals("-12.00", text(detail, R.id.tv_money));
        assertEquals("余额支付", text(detail, R.id.tv_payType));
        assertEquals("郑州市中原区健身路3号", text(detail, R.id.tv_address));
        assertEquals("102.00", text(detail, R.id.tv_yue));
        assertTrue(text(detail, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    private RefundActivity refund(String wx, String zfb) {
        login("1");
        // Opens the refund screen with extras given as key, value pairs, passing the balance as
        // "100.00".
        return open(RefundActivity.class, "wx", wx, "zfb", zfb, "money", "100.00");
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    private void withdraw(RefundActivity refund, String amount) {
        ((EditText) refund.findViewById(R.id.et_money)).setText(amount);
        click(refund, R.id.btn_yes);
        choose("确定");
        settle();
    }

    @Test
    public void withdrawalToTheOneAccountOpensTheSuccessScreenAndLowersTheBalance() {
        // With only an Alipay account, it is preselected, the WeChat row is hidden and the amount
        // is prefilled with the balance.
        RefundActivity refund = refund(null, "138****0001");
        assertTrue(checked(refund, R.id.cb_zfb));
        assertEquals(View.GONE, refund.findViewById(R.id.lay_wx).getVisibility());
        assertEquals("100.00", text(refund, R.id.et_money));
        // Withdrawing 30 opens the success screen naming Alipay and lowers the server balance from
        // 100 to 70.
        withdraw(refund, "30");
        waitFor(refund::isFinishing);
        TiXianSuccessActivity success = (TiXianSuccessActivity) follow(refund);
        assertEquals("提现金额：30元", text(success, R.id.tv_money));
        assertEquals("到账账户：支付宝", text(success, R.id.tv_type));
        assertEquals(70.0, server.users.get("1").balance, 0.001);
    }

    @Test
    public void withdrawalWithBothAccountsSwitchesAndRefusesWhatItMust() {
        RefundActivity refund = refund("wx_0001", "138****0001");
        // With both accounts neither is preselected, so confirming asks the user to pick one.
        assertFalse(checked(refund, R.id.cb_wx) || checked(refund, R.id.cb_zfb));
        withdraw(refund, "30");
        assertEquals("请勾选退款账户", toast());

        click(refund, R.id.lay_wx);
        assertTrue(checked(refund, R.id.cb_wx));
        // Picking Alipay after WeChat unchecks WeChat: only one account is checked at a time.
        click(refund, R.id.lay_zfb);
        assertTrue(checked(refund, R.id.cb_zfb) && !checked(refund, R.id.cb_wx));
        // "0", "." and an empty field are all refused on the screen, so no Personage.Withdrawals
        // call is made.
        withdraw(refund, "0");
        assertEquals("请输入正确的退款金额数目", toast());
        withdraw(refund, ".");
        assertEquals("请输入正确的退款金额数目", toast());
        click(refund, R.id.img_clean);
        assertEquals("", text(refund, R.id.et_money));
        withdraw(refund, "");
        assertEquals("请输入正确的退款金额数目", toast());
        assertFalse(server.calls.contains("Personage.Withdrawals"));

        // 150 passes the screen's checks; the over-balance refusal arrives later, hence the wait,
        // the screen stays open and the balance stays 100.
        withdraw(refund, "150");
        waitFor(() -> "退款金额超过余额".equals(toast()));
        assertFalse(refund.isFinishing());
        assertEquals(100.0, server.users.get("1").balance, 0.001);
    }

    @Test
    public void depositShowsThePaidAmount() {
        login("1");
        DepositActivity deposit = open(DepositActivity.class);
        // The deposit screen shows the paid amount after the "已交押金" prefix once the profile loads.
        waitFor(() -> text(deposit, R.id.tv_money).equals("已交押金199.00元"));
    }
}
