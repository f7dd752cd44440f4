/*
 * Static helpers that let Robolectric tests act on the app as a user would: start activities and
 * drain the main looper, start the screen another one asked for, cut the network, wait for a
 * RecyclerView that is filled off the main thread, read text and click views. Each helper that can
 * queue main-thread work ends with idle(0), so posted callbacks have run before the test asserts.
 */
package com.torsaren.mods.minecraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torsaren.mods.minecraft.adapters.Data;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app under Robolectric as a user would: starts screens, lets time pass, taps rows.
 */
public final class AppDriver {

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start and resume. The idle(0) after it runs
        // whatever those steps posted to the main looper, so the caller sees the screen's first
        // posted work already done.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(0);
        return activity;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        // Builds an explicit intent that names the screen class, using the application context.
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * An intent for a list screen that carries a promoted app under current_ad.
     */
    public static Intent promoted(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("current_ad", new Data("Promoted App", "com.example.promoted"));
    }

    /**
     * Starts the screen that the given one asked Android to open.
     */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the oldest recorded intent off the shadow's queue. The
        // screen class is read from that intent's component, so this throws if nothing was started
        // or the intent names no component.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    public static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by millis and runs every task due
        // by then; idle(0) runs only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void networkOff() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, code that calls getActiveNetworkInfo gets null and takes
        // its no-network branch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Waits for the list that a fragment fills off the main thread, and lays out its rows.
     */
    public static RecyclerView list(Activity activity, int id) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // Passing null as the old adapter makes the wait end as soon as any adapter is set.
        newAdapter(list, null);
        return list;
    }

    public static RecyclerView.Adapter<?> newAdapter(RecyclerView list, RecyclerView.Adapter<?> old)
            throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about 5 s of real time. The sleep gives the
        // worker thread time to finish, and idle(0) delivers its posted result. The loop ends once
        // the adapter is no longer the same object as old; on timeout the current adapter is
        // returned, which may still be old.
        for (int i = 0; i < 500 && list.getAdapter() == old; i++) {
            Thread.sleep(10);
            idle(0);
        }
        // One more idle lets the layout and any posts after the adapter swap run, so rows exist
        // for findViewHolderForAdapterPosition.
        idle(0);
        return list.getAdapter();
    }

    public static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    public static CharSequence header(StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> adapter,
                                      RecyclerView list, int position) {
        // Creates and binds a fresh header holder rather than reading one on screen; its itemView
        // must be a TextView.
        RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(holder, position);
        return ((TextView) holder.itemView).getText();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    public static void tap(RecyclerView list, int position) {
        // The row must already be laid out, otherwise findViewHolderForAdapterPosition returns
        // null and this throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }
}
