/*
 * Reads a watch settings screen's list straight from its adapter, without laying out a
 * RecyclerView, and acts on rows by their visible title. rows creates one holder per position and
 * binds it. titles, row and summary read the settings_title and settings_summary text views of
 * those bound rows. Because each read rebuilds the rows from the adapter, a read after tap
 * reflects whatever the adapter holds at that moment. open builds a screen, passing a parent's
 * intent when one is given, and nextStarted pulls the next intent a screen started.
 */
package watch.richface.androidwear.digitec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;

/**
 * Reads the rows of a watch settings list as the user sees them, and taps them.
 */
class SettingsRows {

    /**
     * Passing a parent's started intent lets the child screen receive its extras. With a null
     * intent the screen is built as if launched on its own.
     */
    static <T extends BaseSettingsWearableActivity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    /**
     * Every row bound as the list binds it, header first.
     */
    static List<View> rows(BaseSettingsWearableActivity screen) {
        // The adapter field is read directly from the screen, so this helper only works for
        // subclasses of BaseSettingsWearableActivity.
        RecyclerView.Adapter<?> adapter = screen.adapter;
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder inflated against a throwaway FrameLayout parent.
            // Holders are never recycled or attached to the screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(screen), adapter.getItemViewType(i));
            bind(adapter, holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * The adapter is wildcard-typed, so this generic helper captures its holder type; the
     * unchecked cast is what lets bindViewHolder accept the holder.
     */
    @SuppressWarnings("unchecked")
    private static <VH extends RecyclerView.ViewHolder> void bind(RecyclerView.Adapter<VH> adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.bindViewHolder((VH) holder, position);
    }

    /**
     * Every row, including the header, is cast and read through settings_title. A row type without
     * that view would fail with a null pointer here.
     */
    static List<String> titles(BaseSettingsWearableActivity screen) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(screen)) {
            titles.add(((TextView) row.findViewById(R.id.settings_title)).getText().toString());
        }
        return titles;
    }

    /**
     * This returns the first row whose title matches exactly. If none matches, the AssertionError
     * lists all titles so the failure shows what the screen offered.
     */
    static View row(BaseSettingsWearableActivity screen, String title) {
        for (View row : rows(screen)) {
            if (title.equals(((TextView) row.findViewById(R.id.settings_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + titles(screen));
    }

    static String summary(BaseSettingsWearableActivity screen, String title) {
        return ((TextView) row(screen, title).findViewById(R.id.settings_summary)).getText().toString();
    }

    /**
     * Taps the row and waits out the screen's delay before it acts.
     */
    static void tap(BaseSettingsWearableActivity screen, String title) {
        row(screen, title).performClick();
        // Any screen whose delay before acting exceeds 600 ms would not have acted yet when the
        // caller checks the result.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static Intent nextStarted(Activity from) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started activities in order and return null when none are left.
        return Shadows.shadowOf(from).getNextStartedActivity();
    }
}
