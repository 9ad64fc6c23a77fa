package unnamed;

import java.lang.ref.WeakReference;

/** One queued snackbar: how long it stays and who shows it. */
public final class TimeoutEntry {
    public int duration;
    public final WeakReference<SnackbarManager.Callback> callbackRef;

    public TimeoutEntry(int duration, SnackbarManager.Callback callback) {
        this.duration = duration;
        this.callbackRef = new WeakReference<>(callback);
    }
}
