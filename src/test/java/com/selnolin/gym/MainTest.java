/*
 * Exercises MainActivity's notice list and back press. Each test presets or skips a stored user,
 * opens the screen, then polls with waitFor until the list, a view's visibility or the toast
 * reaches the expected state. The notice test runs paging, refresh and a server shutdown as one
 * sequence, so each count it waits for depends on the steps before it.
 */
package com.selnolin.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selnolin.gym.activity.GymListActivity;

import org.junit.Test;

/**
 * The main screen's notices and its back press.
 */
public class MainTest extends AppTest {

    @Test
    public void noticesPageAndReload() {
        login("1");
        MainActivity main = open(MainActivity.class);
        RecyclerView recy = recy(main);
        // The first page holds 10 rows, and notice 12 comes first, so the server's 12 notices are
        // expected newest first.
        waitFor(() -> recy.getAdapter().getItemCount() == 10);
        assertEquals("公告12", rows(recy).get(0).get(0));

        pullUp(main);
        // Pulling up fetches the next page, which holds only the remaining 2 notices: 10 + 2 = 12
        // rows, with notice 1 last at index 11.
        waitFor(() -> recy.getAdapter().getItemCount() == 12);
        assertEquals("公告1", rows(recy).get(11).get(0));

        pullDown(main);
        // The calls so far are first page, second page and this refresh. Waiting for all 3 makes
        // sure the refresh reached the server before the list is checked to be back at 10 rows.
        waitFor(() -> server.calls.size() == 3);
        waitFor(() -> recy.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, main.findViewById(R.id.lay_empty).getVisibility());

        // With the server stopped, the next refresh fails with the network-failure toast and the
        // refresh layout's first child is expected hidden.
        server.stop();
        pullDown(main);
        waitFor(() -> "网络请求数据失败".equals(toast()));
        assertEquals(View.GONE, ((ViewGroup) main.findViewById(R.id.refresh_layout)).getChildAt(0).getVisibility());
    }

    @Test
    public void noNoticesShowTheEmptyView() {
        // Clearing the notices before opening makes the very first response empty.
        server.notices.clear();
        MainActivity main = open(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, recy(main).getAdapter().getItemCount());
    }

    @Test
    public void secondBackWithinTwoSecondsClosesEveryActivity() {
        GymListActivity list = open(GymListActivity.class);
        MainActivity main = open(MainActivity.class);
        // The first press only toasts and keeps the screen open. The second, straight after,
        // finishes both MainActivity and the list screen opened before it.
        main.onBackPressed();
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(list.isFinishing());
    }
}
