/*
 * Binds the views of a GymDetailActivity layout to its fields and routes taps on four of them to
 * its onViewClicked method. bind creates an InnerUnbinder. Its constructor looks up each required
 * view in the source through the Finder and stores it on the target; for the four tappable views
 * it also keeps a private reference and attaches a debouncing click listener. unbind later nulls
 * every target field, detaches those listeners and drops the target, so it can run only once.
 */
package com.selnolin.gym.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.gym.R;
import com.youth.banner.Banner;

public class GymDetailActivity$$ViewBinder<T extends GymDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call returns a new unbinder holding its own references, and all the lookup work
        // happens inside its constructor.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * A non-null target marks the bindings as live; unbind clears it, so a second unbind call
     * throws.
     */
    protected static class InnerUnbinder<T extends GymDetailActivity> implements Unbinder {
        protected T target;

        /**
         * This field and the three below hold the four views that got click listeners. They are
         * kept apart from the target's fields so unbind can still reach those views after nulling
         * the fields.
         */
        private View view2131558598;

        private View view2131558602;

        private View view2131558603;

        private View view2131558604;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
            // findRequiredView fails when the id is missing from the source, so every view named
            // here must exist in the layout; castView then checks the view's type.
            View view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
            target.imgBack = (ImageView) finder.castView(view, R.id.imgBack, "field 'imgBack'");
            view2131558598 = view;
            // Each tap reaches doClick, and all four listeners call the same onViewClicked, which
            // tells the views apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.tvContainer = finder.findRequiredViewAsType(source, R.id.tv_container, "field 'tvContainer'", TextView.class);
            target.tvAlready = finder.findRequiredViewAsType(source, R.id.tv_already, "field 'tvAlready'", TextView.class);
            target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
            target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
            view = finder.findRequiredView(source, R.id.lay_address, "field 'layAddress' and method 'onViewClicked'");
            target.layAddress = (LinearLayout) finder.castView(view, R.id.lay_address, "field 'layAddress'");
            view2131558602 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.web = finder.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
            view = finder.findRequiredView(source, R.id.btn_yuyue, "field 'btnYuyue' and method 'onViewClicked'");
            target.btnYuyue = (Button) finder.castView(view, R.id.btn_yuyue, "field 'btnYuyue'");
            view2131558603 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_yiyuyue, "field 'btnYiyuyue' and method 'onViewClicked'");
            target.btnYiyuyue = (Button) finder.castView(view, R.id.btn_yiyuyue, "field 'btnYiyuyue'");
            view2131558604 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // After the first unbind, target is null, so a repeated call stops here with
            // IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.banner = null;
            target.imgBack = null;
            target.tvName = null;
            target.tvContainer = null;
            target.tvAlready = null;
            target.tvDistance = null;
            target.tvAddress = null;
            target.layAddress = null;
            target.web = null;
            target.btnYuyue = null;
            target.btnYiyuyue = null;

            // Listeners are detached through the kept views rather than the target fields, because
            // those fields were set to null just above.
            view2131558598.setOnClickListener(null);
            view2131558598 = null;
            view2131558602.setOnClickListener(null);
            view2131558602 = null;
            view2131558603.setOnClickListener(null);
            view2131558603 = null;
            view2131558604.setOnClickListener(null);
            view2131558604 = null;

            // Clearing target last marks this unbinder as spent for the guard at the top.
            this.target = null;
        }
    }
}
