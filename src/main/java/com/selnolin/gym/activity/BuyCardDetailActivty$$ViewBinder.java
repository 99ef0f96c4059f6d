/*
 * Connects the seven views of the card purchase screen to the activity's fields, and clears them
 * again later. bind creates an InnerUnbinder. Its constructor looks up each view by id through the
 * Finder and stores it on the target. unbind sets the same fields back to null and drops the
 * target, so a second call to unbind fails.
 */
package com.selnolin.gym.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.gym.R;

public class BuyCardDetailActivty$$ViewBinder<T extends BuyCardDetailActivty> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder keeps the target, so it can later null out the very fields it filled here.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BuyCardDetailActivty> implements Unbinder {
    protected T target;

    @SuppressWarnings("unchecked")
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType looks up each id in source, casts the view to the given class, and
      // uses the quoted field name when the lookup fails.
      target.rootView = finder.findRequiredViewAsType(source, R.id.lay_root, "field 'rootView'", LinearLayout.class);
      target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
      target.layItem = finder.findRequiredViewAsType(source, R.id.lay_item, "field 'layItem'", FrameLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.recy = finder.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once, so a repeated call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rootView = null;
      target.tvType = null;
      target.tvMoney = null;
      target.tvNum = null;
      target.layItem = null;
      target.tvTitle = null;
      target.recy = null;

      // Dropping the target is the marker that the check above tests on the next call.
      this.target = null;
    }
  }
}
