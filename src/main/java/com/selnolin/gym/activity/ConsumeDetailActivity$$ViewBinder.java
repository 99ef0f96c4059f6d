/*
 * Wires the seven text views of the consume-detail screen into the activity's fields and later
 * clears them. bind passes the work to InnerUnbinder, whose constructor looks up each view by id
 * in the source and assigns it to the target. unbind nulls the same seven fields and then its own
 * target reference, so calling it a second time throws.
 */
package com.selnolin.gym.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.gym.R;

public class ConsumeDetailActivity$$ViewBinder<T extends com.selnolin.gym.activity.ConsumeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity between bind and unbind; a null target marks bindings that were
   * already released.
   */
  protected static class InnerUnbinder<T extends com.selnolin.gym.activity.ConsumeDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: if an id is missing or the view has another type, binding fails,
     * and the message carries the quoted field name.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      target.tvPayType = finder.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvYue = finder.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call is reported as an error rather
      // than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvStatus = null;
      target.tvName = null;
      target.tvMoney = null;
      target.tvPayType = null;
      target.tvTime = null;
      target.tvAddress = null;
      target.tvYue = null;

      // Clearing the reference last is what arms the null check above for any later call.
      this.target = null;
    }
  }
}
