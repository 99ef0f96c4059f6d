/*
 * Serves as a pull-to-refresh header: a centred row holding an arrow image and a label. The
 * refresh layout drives it through IHeaderView. startAnim switches the label to the refreshing
 * text, and onFinish restores the pull prompt, so the label always shows one of these two strings
 * after construction.
 */
package com.selnolin.gym.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * The lists' refresh header: an arrow and a word.
 */
public class RefreshView extends LinearLayout implements IHeaderView {
    private final ImageView arrow;
    private final TextView text;

    public RefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        // The arrow shows nothing until setArrowResource is called.
        arrow = new ImageView(context);
        text = new TextView(context);
        text.setText("下拉刷新");
        addView(arrow);
        addView(text);
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        text.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        text.setText("下拉刷新");
    }
}
