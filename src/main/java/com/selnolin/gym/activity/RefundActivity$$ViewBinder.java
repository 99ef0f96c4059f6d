/*
 * Connects RefundActivity's view fields to the views in its layout and sends clicks on five of
 * them to onViewClicked. bind returns an InnerUnbinder. Its constructor looks up every view by id
 * from the given source and stores it on the target activity. For the two payment rows, the clear
 * icon and the two buttons, it also installs a click listener and keeps the view. unbind reverses
 * this: it nulls the activity fields, detaches those listeners and drops the target, and it may
 * run only once.
 */
package com.selnolin.gym.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.gym.R;

public class RefundActivity$$ViewBinder<T extends RefundActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned object is what the caller keeps to undo the bindings; all lookups happen inside
    // its constructor, so a missing view fails here at bind time.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; a null target marks that
   * unbind has already run.
   */
  protected static class InnerUnbinder<T extends RefundActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the lay_wx view only so unbind can remove its click listener; the four fields below do
     * the same for lay_zfb, img_clean, btn_no and btn_yes.
     */
    private View view2131558607;

    private View view2131558605;

    private View view2131558641;

    private View view2131558642;

    private View view2131558643;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an error quoting the given description when the id is
      // missing from source or the view is not of the stated class.
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      target.cbWx = finder.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
      // Views that take clicks are looked up untyped first and then cast, so the same reference
      // can get a listener and be saved for unbind.
      view = finder.findRequiredView(source, R.id.lay_wx, "field 'layWx' and method 'onViewClicked'");
      target.layWx = (LinearLayout) finder.castView(view, R.id.lay_wx, "field 'layWx'");
      view2131558607 = view;
      // All five listeners call the same onViewClicked, which tells the views apart by id;
      // DebouncingOnClickListener drops clicks that arrive in quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.cbZfb = finder.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
      view = finder.findRequiredView(source, R.id.lay_zfb, "field 'layZfb' and method 'onViewClicked'");
      target.layZfb = (LinearLayout) finder.castView(view, R.id.lay_zfb, "field 'layZfb'");
      view2131558605 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etMoney = finder.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
      view = finder.findRequiredView(source, R.id.img_clean, "field 'imgClean' and method 'onViewClicked'");
      target.imgClean = (ImageView) finder.castView(view, R.id.img_clean, "field 'imgClean'");
      view2131558641 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onViewClicked'");
      target.btnNo = (Button) finder.castView(view, R.id.btn_no, "field 'btnNo'");
      view2131558642 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onViewClicked'");
      target.btnYes = (Button) finder.castView(view, R.id.btn_yes, "field 'btnYes'");
      view2131558643 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvWeixin = finder.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
      target.tvZfb = finder.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tvZfb'", TextView.class);
    }

    @Override
    public void unbind() {
      // Reads the field into a local so the already-cleared check and the clearing below use the
      // same reference.
      T target = this.target;
      // A second unbind finds target null and throws rather than clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the activity from holding its views after unbind; any later
      // access through them fails with a null reference.
      target.tvMoney = null;
      target.cbWx = null;
      target.layWx = null;
      target.cbZfb = null;
      target.layZfb = null;
      target.etMoney = null;
      target.imgClean = null;
      target.btnNo = null;
      target.btnYes = null;
      target.tvWeixin = null;
      target.tvZfb = null;

      // Listeners are removed before the references are dropped; each anonymous listener captures
      // target, so leaving them on the views would keep the activity reachable.
      view2131558607.setOnClickListener(null);
      view2131558607 = null;
      view2131558605.setOnClickListener(null);
      view2131558605 = null;
      view2131558641.setOnClickListener(null);
      view2131558641 = null;
      view2131558642.setOnClickListener(null);
      view2131558642 = null;
      view2131558643.setOnClickListener(null);
      view2131558643 = null;

      // Clearing target last is what makes the already-cleared check above fire on a repeated
      // call.
      this.target = null;
    }
  }
}
