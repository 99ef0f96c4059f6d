/*
 * Stand-in for tkrefreshlayout's header interface (see TwinklingRefreshLayout.java): the view the
 * layout shows while refreshing, told when a refresh starts and ends.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void startAnim();

    void onFinish();
}
