/*
 * Passes only the user's own selections on to the listener. A position set from code, and the
 * first item an adapter selects, is stored in lastPosition beforehand, so its callback finds
 * nothing changed and is dropped.
 */
package watch.richface.androidwear.digitec.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * Wraps a Spinner so that only a user's selection reaches the listener: a selection set from code
 * is remembered and its callback swallowed.
 */
public class SpinnerHelper implements AdapterView.OnItemSelectedListener {
    private final Spinner spinner;
    private AdapterView.OnItemSelectedListener listener;
    private int lastPosition = AdapterView.INVALID_POSITION;

    public SpinnerHelper(Spinner spinner) {
        this.spinner = spinner;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        // An adapter with items gets item 0 selected by the Spinner, so 0 is recorded first and
        // that callback is dropped; an empty adapter has no selection.
        lastPosition = adapter.getCount() > 0 ? 0 : AdapterView.INVALID_POSITION;
        spinner.setAdapter(adapter);
    }

    public void setSelection(int position, boolean animate) {
        // Recorded before the Spinner is told, so the callback this call causes matches and is
        // dropped.
        lastPosition = position;
        spinner.setSelection(position, animate);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
        // The helper itself stays the Spinner's listener, so the filtering in onItemSelected runs
        // before the caller's listener does.
        spinner.setOnItemSelectedListener(this);
    }

    public void setEnabled(boolean enabled) {
        spinner.setEnabled(enabled);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only a change of position is forwarded. If setSelection(3) was just called, the callback
        // for 3 is dropped, and a later user pick of 5 goes through.
        if (position != lastPosition) {
            lastPosition = position;
            if (listener != null) {
                listener.onItemSelected(parent, view, position, id);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Always forwarded, and lastPosition is kept.
        if (listener != null) {
            listener.onNothingSelected(parent);
        }
    }
}
