/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), which no registry here
 * serves: a vertical layout around one list. A drag down while the list is at its top refreshes,
 * a drag up while it is at its bottom loads more, each only when enabled and not already under
 * way; the header shows while refreshing.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class TwinklingRefreshLayout extends LinearLayout {
    private final int touchSlop;
    private boolean enableRefresh = true, enableLoadmore = true, refreshing, loading;
    private RefreshListenerAdapter listener;
    private IHeaderView header;
    private View content;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setHeaderView(IHeaderView header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        header.getView().setVisibility(refreshing ? VISIBLE : GONE);
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void finishRefreshing() {
        refreshing = false;
        if (header != null) {
            header.onFinish();
            header.getView().setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loading = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event.getY() - downY) != 0;
    }

    /**
     * Unlike the real layout, the content never follows the finger and no footer shows while
     * loading: once the finger lifts more than the touch slop from where it pressed, a refresh or
     * load starts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            int pull = pull(event.getY() - downY);
            if (pull > 0) {
                refreshing = true;
                if (header != null) {
                    header.getView().setVisibility(VISIBLE);
                    header.startAnim();
                }
                listener.onRefresh(this);
            } else if (pull < 0) {
                loading = true;
                listener.onLoadMore(this);
            }
        }
        return true;
    }

    /** 1 for a drag that refreshes, -1 for one that loads more, 0 for neither. */
    private int pull(float dy) {
        if (dy > touchSlop && enableRefresh && !refreshing && !content.canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && enableLoadmore && !loading && !content.canScrollVertically(1)) return -1;
        return 0;
    }
}
