/*
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword:fragmentation), which no registry
 * here serves: a back press goes first to the shown fragments' onBackPressedSupport, and closes
 * the activity only when none of them takes it.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportActivity extends FragmentActivity {

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SupportFragment && fragment.isVisible()
                        && ((SupportFragment) fragment).onBackPressedSupport()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }
}
