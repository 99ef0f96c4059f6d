/*
 * Connects the six text views of the session-end screen to CloseActivity's fields, and clears them
 * again later. bind creates an InnerUnbinder. Its constructor finds each view by id and assigns it
 * to the target. unbind nulls those fields and the target, so a second call throws.
 */
package com.selnolin.gym.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.gym.R;

public class CloseActivity$$ViewBinder<T extends CloseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CloseActivity> implements Unbinder {
    protected T target;

    @SuppressWarnings("unchecked")
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The target is kept so that unbind can clear the same fields this constructor sets.
      this.target = target;

      // A missing id or a view of the wrong class makes the lookup fail, and the quoted name
      // identifies the field.
      target.tvPay = finder.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
      target.tvRealPay = finder.findRequiredViewAsType(source, R.id.tv_realpay, "field 'tvRealPay'", TextView.class);
      target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
      target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target shows the bindings were already cleared, so a repeated unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvPay = null;
      target.tvRealPay = null;
      target.tvType = null;
      target.tvDetail = null;
      target.tvTime = null;
      target.tvMoney = null;

      this.target = null;
    }
  }
}
