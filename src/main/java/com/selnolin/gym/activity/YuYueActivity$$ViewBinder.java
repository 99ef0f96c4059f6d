/*
 * Looks up the eight views of a YuYueActivity in the given source and stores them in its fields,
 * then clears those fields again on unbind. bind creates an InnerUnbinder, whose constructor does
 * every lookup at once; the returned Unbinder holds the target until unbind is called, which can
 * succeed only once.
 */
package com.selnolin.gym.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.gym.R;

public class YuYueActivity$$ViewBinder<T extends YuYueActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends YuYueActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup names its field in the description string, so a missing or wrongly typed view
      // fails with a message naming that field, before any later field is set.
      target.tvLast = finder.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
      target.tvYue = finder.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvContain = finder.findRequiredViewAsType(source, R.id.tv_contain, "field 'tvContain'", TextView.class);
      target.tvAlready = finder.findRequiredViewAsType(source, R.id.tv_already, "field 'tvAlready'", TextView.class);
      target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.layAddress = finder.findRequiredViewAsType(source, R.id.lay_address, "field 'layAddress'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvLast = null;
      target.tvYue = null;
      target.tvName = null;
      target.tvContain = null;
      target.tvAlready = null;
      target.tvDistance = null;
      target.tvAddress = null;
      target.layAddress = null;

      this.target = null;
    }
  }
}
