/*
 * Wires the eight views of the exercise price-detail screen into the activity's fields, seven text
 * views and one linear layout, and clears them again. bind hands off to InnerUnbinder, whose
 * constructor finds each view by id in the source and assigns it to the target. unbind nulls every
 * field it set and then its own target, so a second call fails.
 */
package com.selnolin.gym.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.gym.R;

public class ExerciseDetailActivity$$ViewBinder<T extends com.selnolin.gym.activity.ExerciseDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound activity until unbind; null afterwards, which marks the bindings as released.
   */
  protected static class InnerUnbinder<T extends com.selnolin.gym.activity.ExerciseDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required and typed: a missing id or a view that is not of the requested
     * class stops binding, and the quoted field name appears in the message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvCounpon = finder.findRequiredViewAsType(source, R.id.tv_counpon, "field 'tvCounpon'", TextView.class);
      // layCoupon is bound as a LinearLayout, so the layout's lay_coupon view has to be one.
      target.layCoupon = finder.findRequiredViewAsType(source, R.id.lay_coupon, "field 'layCoupon'", LinearLayout.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvData = finder.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a repeated unbind is reported as
      // an error rather than skipped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMoney = null;
      target.tvTime = null;
      target.tvCounpon = null;
      target.layCoupon = null;
      target.tvAddress = null;
      target.tvData = null;
      target.tvStartTime = null;
      target.tvEndTime = null;

      // Cleared last so that the check above catches any later call.
      this.target = null;
    }
  }
}
