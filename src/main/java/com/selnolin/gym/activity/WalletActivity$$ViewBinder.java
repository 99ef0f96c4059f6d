/*
 * Binds fifteen views of a WalletActivity and wires five of them, the renew button and four rows,
 * to its onViewClicked method. The constructor does every lookup as a required one. For each
 * clickable view it keeps its own reference next to the activity's field. unbind first nulls the
 * activity's fields, then uses those kept references to detach the click listeners, and last drops
 * its target, so it can run only once per binding.
 */
package com.selnolin.gym.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.gym.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WalletActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from the activity's btnXufei field so unbind can still reach this view to remove
     * its listener after that field has been set to null; the four fields below serve the same
     * purpose for their rows.
     */
    private View btnXufeiView;

    private View layCardsView;

    private View layYueView;

    private View layCouponsView;

    private View layYajingView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rootView = finder.findRequiredViewAsType(source, R.id.lay_root, "field 'rootView'", LinearLayout.class);
      target.cardType = finder.findRequiredViewAsType(source, R.id.cardType, "field 'cardType'", TextView.class);
      target.cardData = finder.findRequiredViewAsType(source, R.id.card_data, "field 'cardData'", TextView.class);
      // The untyped lookup is used here because the raw view is needed both for the cast into the
      // field and for attaching the click listener.
      View view = finder.findRequiredView(source, R.id.btn_xufei, "field 'btnXufei' and method 'onViewClicked'");
      target.btnXufei = (Button) finder.castView(view, R.id.btn_xufei, "field 'btnXufei'");
      btnXufeiView = view;
      // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap does
      // not run onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All five listeners call the same method, which tells the views apart by their id.
          target.onViewClicked(p0);
        }
      });
      target.tvData = finder.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
      // The view variable is reused for each clickable view, so its value must be stored in the
      // matching field before the next lookup replaces it.
      view = finder.findRequiredView(source, R.id.lay_cards, "field 'layCards' and method 'onViewClicked'");
      target.layCards = (LinearLayout) finder.castView(view, R.id.lay_cards, "field 'layCards'");
      layCardsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.lay_yue, "field 'layYue' and method 'onViewClicked'");
      target.layYue = (LinearLayout) finder.castView(view, R.id.lay_yue, "field 'layYue'");
      layYueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvCouponNum = finder.findRequiredViewAsType(source, R.id.tv_couponNum, "field 'tvCouponNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.lay_coupons, "field 'layCoupons' and method 'onViewClicked'");
      target.layCoupons = (LinearLayout) finder.castView(view, R.id.lay_coupons, "field 'layCoupons'");
      layCouponsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      view = finder.findRequiredView(source, R.id.lay_yajing, "field 'layYajing' and method 'onViewClicked'");
      target.layYajing = (LinearLayout) finder.castView(view, R.id.lay_yajing, "field 'layYajing'");
      layYajingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // These two containers get no listener; the activity only switches their visibility.
      target.flTop = finder.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
      target.layTop = finder.findRequiredViewAsType(source, R.id.lay_top, "field 'layTop'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rootView = null;
      target.cardType = null;
      target.cardData = null;
      target.btnXufei = null;
      target.tvData = null;
      target.layCards = null;
      target.tvMoney = null;
      target.tvTime = null;
      target.layYue = null;
      target.tvCouponNum = null;
      target.layCoupons = null;
      target.tvStatus = null;
      target.layYajing = null;
      target.flTop = null;
      target.layTop = null;

      // Listeners are removed through the kept views because the activity's fields were nulled
      // just above.
      btnXufeiView.setOnClickListener(null);
      btnXufeiView = null;
      layCardsView.setOnClickListener(null);
      layCardsView = null;
      layYueView.setOnClickListener(null);
      layYueView = null;
      layCouponsView.setOnClickListener(null);
      layCouponsView = null;
      layYajingView.setOnClickListener(null);
      layYajingView = null;

      // Cleared last, so the check at the top of unbind rejects any later call.
      this.target = null;
    }
  }
}
