/*
 * Connects six TextView fields of a UsedCouponActivity to views looked up by id in the bound
 * source, and later clears them. bind only creates an InnerUnbinder, whose constructor does every
 * lookup as a required one. unbind nulls those fields and then its own target, so it can run once
 * per binding.
 */
package com.selnolin.gym.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.gym.R;

public class UsedCouponActivity$$ViewBinder<T extends UsedCouponActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UsedCouponActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed, so a missing id or a view that is not a TextView stops
      // the binding here rather than leaving a null field.
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of quietly doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMoney = null;
      target.tvNum = null;
      target.tvName = null;
      target.tv1 = null;
      target.tvTime = null;
      target.tvArea = null;

      // Dropping the reference is what makes a repeated unbind fail the check above.
      this.target = null;
    }
  }
}
