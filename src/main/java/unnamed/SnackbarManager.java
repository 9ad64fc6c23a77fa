/*
 * Keeps a single shared queue of at most two snackbar entries, the one showing and the next.
 * showNextEntry promotes the next entry to current, shows it through its callback and schedules a
 * timeout that clears current after the entry's duration in milliseconds. Callbacks are reached
 * through weak references, so an entry whose snackbar was collected is dropped instead of shown.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** The queue of snackbars: the one showing and the next. */
public final class SnackbarManager {
    public interface Callback {
        void show();
    }

    private static final SnackbarManager INSTANCE = new SnackbarManager();

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TimeoutEntry currentEntry;
    public TimeoutEntry nextEntry;

    public static SnackbarManager getInstance() {
        return INSTANCE;
    }

    public boolean isCurrent(Callback callback) {
        // Compares by identity against the callback the current entry still references.
        return callback != null && currentEntry != null && currentEntry.callbackRef.get() == callback;
    }

    /** An indefinite entry (-2) has no timeout. */
    public void scheduleTimeout(TimeoutEntry entry) {
        if (entry == null || entry.duration == -2) return;
        // Clears current only if the same entry is still showing when the delay ends; if another
        // entry has taken its place, the timeout does nothing.
        handler.postDelayed(() -> {
            if (currentEntry == entry) currentEntry = null;
        }, entry.duration);
    }

    /** Cancels an entry whose snackbar has gone; false while it is still showing. */
    public boolean cancelEntry(TimeoutEntry entry, int event) {
        // A callback that is still reachable means the snackbar is alive, so the entry is kept.
        if (entry.callbackRef.get() != null) return false;
        handler.removeCallbacksAndMessages(entry);
        return true;
    }

    public void showNextEntry() {
        TimeoutEntry next = nextEntry;
        if (next == null) return;
        currentEntry = next;
        nextEntry = null;
        Callback callback = next.callbackRef.get();
        // If the callback has been collected, current is cleared, nothing is shown and no timeout
        // is scheduled.
        if (callback == null) {
            currentEntry = null;
        } else {
            callback.show();
            scheduleTimeout(next);
        }
    }
}
