/*
 * Binds RechargeActivity's views into its fields and wires the tv_agree view to its onViewClicked
 * method. bind returns an InnerUnbinder that holds the target and the clicked view, so unbind can
 * later null each bound field and remove the listener. Every lookup is required, so a view id
 * missing from source fails during binding rather than leaving a null field.
 */
package com.selnolin.gym.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.gym.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RechargeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener set in the constructor.
     */
    private View viewAgree;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the field in the error raised when the id is not found in
      // source.
      target.btnCz = finder.findRequiredViewAsType(source, R.id.btn_cz, "field 'btnCz'", Button.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.lay_root, "field 'rootView'", LinearLayout.class);
      target.recy = finder.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
      target.imgview = finder.findRequiredViewAsType(source, R.id.imgview, "field 'imgview'", ImageView.class);
      target.etNumber = finder.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
      target.layShuoming = finder.findRequiredViewAsType(source, R.id.lay_shuoming, "field 'layShuoming'", LinearLayout.class);
      viewAgree = finder.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
      // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
      viewAgree.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnCz = null;
      target.rootView = null;
      target.recy = null;
      target.imgview = null;
      target.etNumber = null;
      target.layShuoming = null;

      viewAgree.setOnClickListener(null);
      viewAgree = null;

      this.target = null;
    }
  }
}
