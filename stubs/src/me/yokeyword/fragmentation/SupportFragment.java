/*
 * Stand-in for Fragmentation's SupportFragment (see SupportActivity.java): _mActivity is the host,
 * onLazyInitView runs once, when the fragment is first shown.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
    protected Activity _mActivity;
    private boolean lazyInitDone;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden()) lazyInit(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) lazyInit(null);
    }

    private void lazyInit(Bundle savedInstanceState) {
        if (lazyInitDone) return;
        lazyInitDone = true;
        onLazyInitView(savedInstanceState);
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** True when the fragment took the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
