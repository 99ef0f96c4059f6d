/*
 * Gives each Robolectric test a new ApiServer, points Http.BASE at it so the app's requests reach
 * it over loopback, and stops it after the test. Subclasses drive screens through the helpers.
 * open builds and resumes an activity and then settles. follow and started read the next intent an
 * activity started. waitFor and settle pump the main looper while answers arrive from other
 * threads. The view helpers read texts, lay out the list, click and send drags.
 */
package com.selnolin.gym;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.gym.net.Http;
import com.selnolin.gym.server.ApiServer;
import com.selnolin.gym.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app in Robolectric against the API server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Http.BASE is pointed at the new server before any screen opens, so even a screen's first
        // request goes to this test's server.
        server = new ApiServer().start();
        Http.BASE = server.base();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void login(String userId) {
        PreferencesUtils.putString("User_ID", userId);
    }

    protected <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        // Extras come as key, value pairs, all strings: open(X, "time", "45") puts time=45. An odd
        // count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(screen, intent);
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the screen's first
        // requests have already been sent; settle then gives them time to answer.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the activity started last, as Android would. */
    protected Activity follow(Activity from) {
        // getNextStartedActivity removes the intent from Robolectric's record, so a second follow
        // or started for the same start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from);
        try {
            // Loads the class named in the intent's component and opens it with that same intent,
            // so the new screen receives the extras.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Returns the simple class name: the greedy pattern drops everything up to the last dot,
        // so ".activity.LoginActivity" becomes "LoginActivity". Returns null when nothing was
        // started.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Allows ten seconds of wall time. Each pass idles the main looper before checking, so
        // callbacks posted by network threads run before the condition is read.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets every request sent so far answer. */
    protected void settle() {
        // Pumps the looper for a fixed 300 ms of wall time and checks nothing, so a slower answer
        // can still arrive after it returns.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static void later(long millis) {
        // Advances Robolectric's clock instead of sleeping, which runs the delayed main-thread
        // work due within millis, such as countdown ticks or posted dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // screen has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling afterwards runs whatever the click posted, such as a dialog or a started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of a view tree's TextViews that show. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE hides its whole subtree, and empty texts are left out.
        // Indexes into the result therefore count only shown, non-empty texts, in depth-first
        // order.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first with the root included, and returns the first match or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The content of the popup window shown last, or null when none shows. */
    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** Clicks the button of the showing dialog that reads label. */
    protected static void choose(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog");
        // Clicks the first TextView, buttons included, whose text equals label exactly. When
        // nothing matches, nothing is clicked and no error is raised.
        clickText(dialog.getWindow().getDecorView(), label);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean clickText(View view, String label) {
        // Returns performClick's result, so a matching view with no click listener returns false
        // and the search goes on to its siblings.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    /** The screen's list, R.id.recy. */
    protected static RecyclerView recy(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recy);
    }

    /** Each row's texts, after a layout pass of the list. */
    protected static List<List<String>> rows(RecyclerView recy) {
        // findViewHolderForAdapterPosition only sees rows that are laid out, so each position is
        // scrolled to and laid out before it is read. A row that is still missing would throw
        // NullPointerException.
        layout(recy);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < recy.getAdapter().getItemCount(); i++) {
            recy.scrollToPosition(i);
            layout(recy);
            rows.add(texts(recy.findViewHolderForAdapterPosition(i).itemView));
        }
        // Ends scrolled to the top, so callers can click the holders of the first rows right
        // after.
        recy.scrollToPosition(0);
        layout(recy);
        return rows;
    }

    private static void layout(View view) {
        // Measures and lays out the view at exactly 480 by 800 pixels, so list rows are bound
        // without waiting for a frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** A drag down over the list at its top. */
    protected static void pullDown(Activity activity) {
        RecyclerView recy = recy(activity);
        // Scrolls to the top first, so the 300 px downward drag over refresh_layout starts where a
        // pull-down refresh can begin.
        recy.scrollToPosition(0);
        layout(recy);
        drag(activity.findViewById(R.id.refresh_layout), 300);
    }

    /** A drag down over the list at its top, then a scroll of it before the next frame. */
    protected static void pullDownAndScroll(Activity activity) {
        RecyclerView recy = recy(activity);
        recy.scrollToPosition(0);
        layout(recy);
        // touch sends the drag without idling, and the 2000 px scroll comes before the looper
        // runs, so the refresh starts while the list is already away from its top.
        touch(activity.findViewById(R.id.refresh_layout), 300);
        recy.scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A drag up over the list at its bottom. */
    protected static void pullUp(Activity activity) {
        RecyclerView recy = recy(activity);
        // Scrolls to the last row so the upward drag lands at the list's bottom.
        recy.scrollToPosition(recy.getAdapter().getItemCount() - 1);
        layout(recy);
        drag(activity.findViewById(R.id.refresh_layout), -300);
    }

    /** Drags a finger over the view by dy pixels (down when positive). */
    protected static void drag(View view, float dy) {
        touch(view, dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag starts at the view's centre. Each of the five moves goes one fifth further,
        // with event times 10 ms apart, and UP lands at the full offset. With dy 300, the moves
        // reach 60, 120, 180, 240 and 300 px below the centre. The times are only stamped on the
        // events; nothing waits.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
