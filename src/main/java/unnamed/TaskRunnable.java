/*
 * Runs many small deferred jobs through one Runnable type: the kind field picks a case in run, and
 * target and payload carry that case's two operands, cast to whatever types the case expects. The
 * cases cover showing an overflow popup, passing future outcomes to callbacks or completers,
 * dispatching list diffs, scheduling work, billing timeouts, outlier-ejection passes and LaTeX
 * rendering. renderLatex builds a drawable on the calling thread and posts a kind-14 HandlerTask
 * to the loader's handler. If a kind is paired with operands of the wrong types, the first cast
 * fails with ClassCastException.
 */
package unnamed;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.android.billingclient.api.BillingResult;
import com.google.common.collect.ImmutableList;
import com.lanlator.mangoai.page.bill.ProductDetailsHandler;
import com.lanlator.mangoai.page.bill.PurchaseListener;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Both constructors store the same three fields and differ only in argument order, so callers must
 * match each kind to the operand types its case casts to.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run, and only kind 5 changes toString. Kind 1 and any value outside 0 to
     * 28 reach the default branch.
     */
    public final int kind;
    /**
     * First operand; its type depends on kind, for example a presenter for kind 0, a ChainedFuture
     * for 4 and an OutlierDetector for 24.
     */
    public final Object target;
    /**
     * Second operand; for several kinds it is the Runnable or Future that the case runs or reads.
     */
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same fields as the other constructor but with payload first, so callers can use either
     * argument order.
     */
    public TaskRunnable(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Casts target to StubTarget and then throws null, which the language turns into a
     * NullPointerException; kind 12 reaches here.
     */
    private void crash() {
        ((StubTarget) this.target).getClass();
        throw null;
    }

    /**
     * Builds a LatexDrawable from the pending source, using the block or inline theme settings
     * with the shared theme values as fallback. It then posts a kind-14 HandlerTask that carries
     * the pending entry and the new drawable.
     */
    public final void renderLatex() {
        LatexDrawable drawable;
        PendingDrawable pending = (PendingDrawable) this.payload;
        LatexPendingDrawable latexPending = (LatexPendingDrawable) pending;
        boolean isBlock = latexPending.isBlock;
        Object loaderObject = this.target;
        String latex = latexPending.source;
        // The block and inline branches match except that the block branch also copies
        // blockFitCanvas into the builder.
        if (isBlock) {
            LatexLoader loader = (LatexLoader) loaderObject;
            loader.getClass();
            LatexTheme theme = loader.config.theme;
            theme.getClass();
            LatexPadding padding = theme.blockPadding;
            // A null block padding falls back to the theme-wide padding; if both are null the
            // builder keeps its own default padding.
            padding = padding == null ? theme.padding : padding;
            int color = theme.blockTextColor;
            // Zero means unset: a block color of 0 takes textColor, and if that is also 0 the
            // builder color is not touched.
            color = color == 0 ? theme.textColor : color;
            int defaultStyle = LatexDrawable.defaultStyle;
            LatexDrawableBuilder builder = new LatexDrawableBuilder(latex);
            float textSize = theme.blockTextSize;
            // Only a positive size is used; for example blockTextSize 0 with textSize 14 gives 14.
            builder.textSize = textSize > 0.0f ? textSize : theme.textSize;
            builder.fitCanvas = theme.blockFitCanvas;
            if (padding != null) {
                int left = padding.left;
                int top = padding.top;
                int right = padding.right;
                int bottom = padding.bottom;
                // PaddingInsets takes top, left, bottom, right, so the values are reordered from
                // the padding's left, top, right, bottom.
                builder.padding = new PaddingInsets(top, left, bottom, right);
            }
            if (color != 0) {
                builder.color = color;
            }
            drawable = new LatexDrawable(builder);
        } else {
            LatexLoader loader = (LatexLoader) loaderObject;
            loader.getClass();
            LatexTheme theme = loader.config.theme;
            theme.getClass();
            LatexPadding padding = theme.inlinePadding;
            padding = padding == null ? theme.padding : padding;
            int color = theme.inlineTextColor;
            color = color == 0 ? theme.textColor : color;
            int defaultStyle = LatexDrawable.defaultStyle;
            LatexDrawableBuilder builder = new LatexDrawableBuilder(latex);
            float textSize = theme.inlineTextSize;
            builder.textSize = textSize > 0.0f ? textSize : theme.textSize;
            if (padding != null) {
                int left = padding.left;
                int top = padding.top;
                int right = padding.right;
                int bottom = padding.bottom;
                builder.padding = new PaddingInsets(top, left, bottom, right);
            }
            if (color != 0) {
                builder.color = color;
            }
            drawable = new LatexDrawable(builder);
        }
        LatexLoader latexLoader = (LatexLoader) loaderObject;
        // The pending entry is the message token and the time is the current uptime, so the
        // HandlerTask runs on the handler's thread as soon as it is reached and can be removed by
        // token before that.
        latexLoader.handler.postAtTime(new HandlerTask(latexLoader, 14, pending, drawable), pending, SystemClock.uptimeMillis());
    }

    /**
     * Kind 5 reports the class name plus the ResultCallback's own string; every other kind uses
     * Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 5:
                return TaskRunnable.class.getSimpleName() + "," + ((ResultCallback) this.target);
            default:
                return super.toString();
        }
    }

    /**
     * Dispatches on kind; each case casts target and payload to what it needs and then returns,
     * throws or falls into its own try block.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Shows the overflow popup: first notifies the menu callback of a mode change,
                // then shows the popup only while the presenter's view has a window.
                androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b) this.target;
                OverflowMenu menu = presenter.e;
                if (menu != null) {
                    OverflowMenuCallback menuCallback = menu.callback;
                    if (menuCallback != null) {
                        menuCallback.onMenuModeChange(menu);
                    }
                }
                View view = (View) presenter.j;
                // A null view or a null window token skips the popup entirely, and presenter.v
                // keeps its old value.
                if (view != null && view.getWindowToken() != null) {
                    OverflowPopup popup = (OverflowPopup) this.payload;
                    // A popup that is already showing is only recorded. A hidden one is shown only
                    // when it has an anchor, and without an anchor nothing is recorded.
                    if (popup.isShowing()) {
                        presenter.v = popup;
                    } else if (popup.anchor != null) {
                        popup.showPopup(0, 0, false, false);
                        presenter.v = popup;
                    }
                }
                // Cleared on every path, whether or not the popup was shown.
                presenter.x = null;
                return;
            case 2:
                // Passes the bundle to the session callback's onMessageChannelReady; a
                // RemoteException from that call is logged and not rethrown.
                CardViewCompatDelegate cardViewCompatDelegate = ((SessionHolder) this.target).session;
                Bundle bundle = (Bundle) this.payload;
                cardViewCompatDelegate.getClass();
                try {
                    ((CallbackWrapper) cardViewCompatDelegate.delegate).callback.onMessageChannelReady(bundle);
                    return;
                } catch (RemoteException e) {
                    Log.e("CustomTabsSessionToken", "RemoteException during ICustomTabsCallback transaction");
                    return;
                }
            // Runs the payload on whatever thread runs this task.
            case 3:
                ((Runnable) this.payload).run();
                return;
            case 4:
                // Forwards the finished input future's outcome to the chained future's completer.
                try {
                    // The finally step clears inputFuture on every outcome: a value, cancellation
                    // or failure.
                    CallbackFuture chainedFuture = (ChainedFuture) this.target;
                    // getDone reads a future that has already completed. Cancellation and failure
                    // arrive as the two exceptions caught below.
                    Object value = FutureUtils.getDone((ObservableFuture) this.payload);
                    CallbackToFutureAdapter.Completer completer = chainedFuture.completer;
                    if (completer != null) {
                        // With a null completer the value is dropped, and the same holds for the
                        // failure path below.
                        completer.set(value);
                    }
                } catch (CancellationException e) {
                    ((ChainedFuture) this.target).cancel(false);
                } catch (ExecutionException e) {
                    // The failure's cause is passed on, not the ExecutionException that wraps it.
                    CallbackFuture failedFuture = (ChainedFuture) this.target;
                    Throwable cause = e.getCause();
                    CallbackToFutureAdapter.Completer failedCompleter = failedFuture.completer;
                    if (failedCompleter != null) {
                        failedCompleter.setException(cause);
                    }
                } finally {
                    ((ChainedFuture) this.target).inputFuture = null;
                }
                return;
            case 5:
                // Waits for the payload future without reacting to interrupts, then calls
                // onSuccess with its value or onFailure with the error. Runtime exceptions and
                // Errors thrown while waiting also go to onFailure.
                Object callbackTarget = this.target;
                Object futureResult;
                try {
                    futureResult = FutureUtils.getUninterruptibly((Future) this.payload);
                } catch (ExecutionException e) {
                    // The cause is unwrapped when present; an ExecutionException without a cause
                    // is passed whole.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        ((ResultCallback) callbackTarget).onFailure(e);
                        return;
                    }
                    ((ResultCallback) callbackTarget).onFailure(cause);
                    return;
                } catch (RuntimeException e) {
                    ((ResultCallback) callbackTarget).onFailure(e);
                    return;
                } catch (java.lang.Error e) {
                    ((ResultCallback) callbackTarget).onFailure(e);
                    return;
                }
                ((ResultCallback) callbackTarget).onSuccess(futureResult);
                return;
            // Turns nested scrolling back on for the payload view.
            case 6:
                ((View) this.payload).setNestedScrollingEnabled(true);
                return;
            // Records target as the activity being recreated inside the payload callbacks.
            case 7:
                ((RecreationCallbacks) this.payload).recreatingActivity = this.target;
                return;
            // Removes the callbacks from the application so they stop receiving activity events.
            case 8:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.target);
                return;
            case 9:
                // Stops the activity through a reflected ActivityThread method. It prefers the
                // three-argument form, which takes a reason string, and falls back to the
                // two-argument form when that is null.
                try {
                    Object token = this.target;
                    Object activityThread = this.payload;
                    Method performStop = ActivityRecreation.performStopActivity3Params;
                    if (performStop != null) {
                        performStop.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreation.performStopActivity2Params.invoke(activityThread, token, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e2) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are ignored, and any other Throwable
                    // is logged.
                    if (e2.getClass() != RuntimeException.class || e2.getMessage() == null || !e2.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw e2;
                } catch (Throwable throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                    return;
                }
            // Detaches the observer so it gets no further lifecycle events.
            case 10:
                ((androidx.lifecycle.Lifecycle) this.payload).removeObserver((LifecycleEventObserver) this.target);
                return;
            case 11:
                // Publishes the new list and dispatches the computed diff to the update callback.
                DiffCompletion completion = (DiffCompletion) this.target;
                ListDiffer differ = completion.differ;
                // Each newer submission raises maxScheduledGeneration, so a diff whose generation
                // no longer matches is dropped without touching the list.
                if (differ.maxScheduledGeneration == completion.generation) {
                    List list = completion.newList;
                    DiffResult diffResult = (DiffResult) this.payload;
                    Runnable runnable = completion.commitCallback;
                    differ.list = list;
                    // Readers get an unmodifiable view over the same list object that was just
                    // stored.
                    differ.readOnlyList = Collections.unmodifiableList(list);
                    diffResult.getClass();
                    ListUpdateCallback updateCallback = differ.updateCallback;
                    // Updates go through a BatchingCallback, created unless the callback already
                    // is one, so adjacent events can merge until dispatchLastEvent flushes them.
                    BatchingCallback batchingCallback = updateCallback instanceof BatchingCallback ? (BatchingCallback) updateCallback : new BatchingCallback(updateCallback);
                    ArrayDeque arrayDeque = new ArrayDeque();
                    List diagonals = diffResult.diagonals;
                    // currentListSize follows the list's size as events are emitted, since each
                    // insert or remove shifts the positions after it.
                    int currentListSize = diffResult.oldListSize;
                    int posY = diffResult.newListSize;
                    int posX = currentListSize;
                    // Diagonals, which are runs of matching items, are walked from last to first.
                    // Events emitted at the tail leave earlier positions unshifted, so the old
                    // indices stay valid.
                    for (int index = diagonals.size() - 1; index >= 0; index--) {
                        Diagonal diagonal = (Diagonal) diagonals.get(index);
                        int endX = diagonal.x + diagonal.size;
                        int endY = diagonal.y + diagonal.size;
                        // Old items after this diagonal's end are either removals or the sources
                        // of moves.
                        while (posX > endX) {
                            posX--;
                            int status = diffResult.oldItemStatuses[posX];
                            // Any bit of 12 marks a moved item, and status >> 4 gives its position
                            // in the new list. Bit 4 also means the contents changed. Without
                            // either bit the item is removed and the size shrinks.
                            if ((status & 12) != 0) {
                                int newPos = status >> 4;
                                PostponedUpdate update = DiffResult.findPostponedUpdate(arrayDeque, newPos, false);
                                if (update != null) {
                                    // The move's new position was saved earlier counted from the
                                    // list end, so size minus currentPos minus 1 turns it back
                                    // into a front-based index; for example size 10 and currentPos
                                    // 3 give 6.
                                    int updatedNewPos = (currentListSize - update.currentPos) - 1;
                                    batchingCallback.onMoved(posX, updatedNewPos);
                                    if ((status & 4) != 0) {
                                        diffResult.callback.getChangePayload(posX, newPos);
                                        batchingCallback.onChanged(updatedNewPos, 1, null);
                                    }
                                } else {
                                    // No partner has been seen yet, so the move is postponed. Its
                                    // position is stored as distance from the end, which later
                                    // removes or inserts at lower positions do not change.
                                    arrayDeque.add(new PostponedUpdate(posX, (currentListSize - posX) - 1, true));
                                }
                            } else {
                                batchingCallback.onRemoved(posX, 1);
                                currentListSize--;
                            }
                        }
                        // New items after this diagonal are either insertions or move targets, and
                        // each lands at posX, the current boundary.
                        while (posY > endY) {
                            posY--;
                            int status = diffResult.newItemStatuses[posY];
                            if ((status & 12) != 0) {
                                int oldPos = status >> 4;
                                PostponedUpdate update = DiffResult.findPostponedUpdate(arrayDeque, oldPos, true);
                                if (update == null) {
                                    // A move target seen before its source is postponed with
                                    // currentListSize - posX, its distance from the end.
                                    arrayDeque.add(new PostponedUpdate(posY, currentListSize - posX, false));
                                } else {
                                    // The source was seen earlier; the item moves from its
                                    // restored front-based index to posX.
                                    batchingCallback.onMoved((currentListSize - update.currentPos) - 1, posX);
                                    if ((status & 4) != 0) {
                                        diffResult.callback.getChangePayload(oldPos, posY);
                                        batchingCallback.onChanged(posX, 1, null);
                                    }
                                }
                            } else {
                                batchingCallback.onInserted(posX, 1);
                                currentListSize++;
                            }
                        }
                        // Jumps to the diagonal's start. Its matched items stay in place and may
                        // only need change events.
                        posY = diagonal.y;
                        posX = diagonal.x;
                        int oldIndex = posX;
                        int newIndex = posY;
                        for (int i = 0; i < diagonal.size; i++) {
                            // A low nibble equal to 2 marks a matched item whose contents changed.
                            // It is reported at its old index, because nothing before it has
                            // shifted yet.
                            if ((diffResult.oldItemStatuses[oldIndex] & 15) == 2) {
                                diffResult.callback.getChangePayload(oldIndex, newIndex);
                                batchingCallback.onChanged(oldIndex, 1, null);
                            }
                            oldIndex++;
                            newIndex++;
                        }
                    }
                    // Flushes whatever event the batching callback still holds before listeners
                    // hear that the list changed.
                    batchingCallback.dispatchLastEvent();
                    // Listeners and the commit callback run only after every diff event has been
                    // dispatched.
                    differ.onCurrentListChanged(runnable);
                    return;
                }
                return;
            case 12:
                // Always ends in the NullPointerException raised by crash.
                crash();
                return;
            case 13:
                // Runs the payload, then reports target to Failures whether or not it threw. Both
                // paths then throw null, which replaces any exception from the payload.
                Object reportTarget = this.target;
                try {
                    ((Runnable) this.payload).run();
                } catch (Throwable throwable) {
                    Failures.report(reportTarget);
                    throw null;
                }
                Failures.report(reportTarget);
                throw null;
            case 14:
                // Logs the work id at debug level, then hands the spec to the tracker's scheduler.
                WorkLogger workLogger = WorkLogger.get();
                String tag = DelayedWorkTracker.TAG;
                WorkSpec workSpec = (WorkSpec) this.payload;
                workLogger.debug(tag, String.format("Scheduling work %s", workSpec.id));
                ((DelayedWorkTracker) this.target).scheduler.schedule(workSpec);
                return;
            case 15:
                // Pushes the tracker's current state to each listener. The state is read again for
                // every listener, so a change during the loop reaches the later listeners.
                for (StateListener listener : (List<StateListener>) this.payload) {
                    Object state = ((StateTracker) this.target).currentState;
                    listener.currentValue = state;
                    listener.updateCallback(listener.callback, state);
                }
                return;
            case 16:
                // Runs target; the finally step asks the SerialRunner to schedule the next task
                // even when target throws.
                Object serialRunner = this.payload;
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    ((SerialRunner) serialRunner).scheduleNext();
                }
            case 17:
                // Holding d's lock, a true e completes f with a RetryResult; otherwise f is set to
                // follow the payload future.
                synchronized (((ConstraintTrackingWorker) this.target).d) {
                    if (((ConstraintTrackingWorker) this.target).e) {
                        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                        RetryResult retryResult = new RetryResult();
                        constraintTrackingWorker.f.set(retryResult);
                    } else {
                        ((ConstraintTrackingWorker) this.target).f.setFuture((ObservableFuture) this.payload);
                    }
                }
                return;
            case 18:
                // Timeout path for a product details query: logs a failure event carrying
                // SERVICE_TIMEOUT, then gives the handler that result with an empty list.
                BillingClientCore billingClient = (BillingClientCore) this.payload;
                ProductDetailsHandler detailsHandler = (ProductDetailsHandler) this.target;
                BillingLogger billingLogger = billingClient.logger;
                BillingResult timeoutResult = BillingResults.SERVICE_TIMEOUT;
                billingLogger.logFailure(ColorCompat.buildEvent(24, 7, timeoutResult));
                detailsHandler.onResult(timeoutResult, new ArrayList<>());
                return;
            case 19:
                // Same timeout handling for a purchase query, except the listener receives the
                // list from zzu.zzk.
                BillingClientCore billingClient2 = (BillingClientCore) this.payload;
                PurchaseListener purchaseListener = (PurchaseListener) this.target;
                BillingLogger billingLogger2 = billingClient2.logger;
                BillingResult timeoutResult2 = BillingResults.SERVICE_TIMEOUT;
                billingLogger2.logFailure(ColorCompat.buildEvent(24, 9, timeoutResult2));
                purchaseListener.recordPurchaseToken(timeoutResult2, zzu.zzk());
                return;
            case 20:
                // Watchdog for an async billing task. A future that is done or cancelled needs
                // nothing. Otherwise it is cancelled with interruption, a message is logged, and
                // the timeout callback runs if there is one.
                Future future = (Future) this.payload;
                Runnable timeoutCallback = (Runnable) this.target;
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                future.cancel(true);
                zzb.zzj("BillingClient", "Async task is taking too long, cancel it!");
                if (timeoutCallback != null) {
                    timeoutCallback.run();
                    return;
                }
                return;
            case 21:
                // Gives the billing result to the broadcast listener with no purchases, or only
                // logs when no listener is set.
                BillingClientCore billingClient3 = (BillingClientCore) this.payload;
                BillingResult billingResult = (BillingResult) this.target;
                if (((PurchaseBroadcasts) billingClient3.connection.broadcasts).listener != null) {
                    ((PurchaseBroadcasts) billingClient3.connection.broadcasts).listener.onPurchasesUpdated(billingResult, null);
                    return;
                } else {
                    int receiverState = PurchaseBroadcasts.receiverState;
                    zzb.zzj("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 22:
                // Sets the current thread to background priority (10 in android.os.Process) before
                // running the payload; the priority stays lowered after the payload returns.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.payload).run();
                return;
            case 23:
                // Reports the payload to Failures and returns normally, unlike kind 13.
                Failures.report(this.payload);
                return;
            case 24:
                // Runs one outlier detection pass: swaps call counters, applies the ejection algorithms, then un-ejects expired endpoints.
                OutlierDetector detector = (OutlierDetector) this.target;
                // A single ticker reading is used as the time for every ejection and release in
                // this pass.
                detector.detectionTimeNanos = ((FacebookCallbacks) detector.ticker).nowNanos();
                // Each tracker's counters swap roles. The inactive counter is zeroed and starts
                // collecting the next interval, and the counter just filled becomes the inactive
                // one that the algorithms read.
                for (EndpointTracker tracker : (Collection<EndpointTracker>) ((OutlierDetector) this.target).trackerMap.trackers.values()) {
                    tracker.inactiveCallCounter.reset();
                    CallCounter counter = tracker.activeCallCounter;
                    tracker.activeCallCounter = tracker.inactiveCallCounter;
                    tracker.inactiveCallCounter = counter;
                }
                OutlierConfig outlierConfig = (OutlierConfig) this.payload;
                ImmutableList.Builder builder = ImmutableList.builder();
                // Success-rate ejection is added before failure-percentage ejection, and each is
                // added only when it is configured.
                if (outlierConfig.successRateEjection != null) {
                    builder.add(new EjectionAlgorithm(outlierConfig, 1));
                }
                if (outlierConfig.failurePercentageEjection != null) {
                    builder.add(new EjectionAlgorithm(outlierConfig, 0));
                }
                for (OutlierEjectionAlgorithm algorithm : (ImmutableList<OutlierEjectionAlgorithm>) builder.build()) {
                    OutlierDetector currentDetector = (OutlierDetector) this.target;
                    EndpointTrackerMap trackerMap = currentDetector.trackerMap;
                    long longValue = currentDetector.detectionTimeNanos;
                    EjectionAlgorithm ejectionAlgorithm = (EjectionAlgorithm) algorithm;
                    int type = ejectionAlgorithm.type;
                    OutlierConfig algorithmConfig = ejectionAlgorithm.config;
                    switch (type) {
                        case 0: {
                            // Candidates come from trackersWithVolume with the configured
                            // requestVolume. Nothing is ejected when fewer than minimumHosts
                            // candidates qualify, or when none do.
                            ArrayList candidates = OutlierDetector.trackersWithVolume(trackerMap, algorithmConfig.failurePercentageEjection.requestVolume);
                            EjectionSettings settings = algorithmConfig.failurePercentageEjection;
                            if (candidates.size() >= settings.minimumHosts.intValue() && candidates.size() != 0) {
                                for (EndpointTracker candidate : (ArrayList<EndpointTracker>) candidates) {
                                    // The loop stops once the ejected share reaches
                                    // maxEjectionPercent, so later candidates are spared.
                                    if (trackerMap.ejectionPercentage() >= algorithmConfig.maxEjectionPercent.intValue()) {
                                        break;
                                    }
                                    if (candidate.inactiveVolume() < settings.requestVolume.intValue()) {
                                        continue;
                                    }
                                    // threshold is a whole percent, so 85 gives 0.85. A tracker
                                    // with 90 failures in 100 calls (0.9) is then ejected when a
                                    // random draw from 0 to 99 falls below enforcementPercentage.
                                    double threshold = settings.threshold.intValue() / 100.0d;
                                    if ((double) ((AtomicLong) candidate.inactiveCallCounter.failureCount).get() / candidate.inactiveVolume() > threshold
                                            && new Random().nextInt(100) < settings.enforcementPercentage.intValue()) {
                                        candidate.ejectAddress(longValue);
                                    }
                                }
                            }
                            continue;
                        }
                        default: {
                            ArrayList candidates = OutlierDetector.trackersWithVolume(trackerMap, algorithmConfig.successRateEjection.requestVolume);
                            EjectionSettings settings = algorithmConfig.successRateEjection;
                            if (candidates.size() >= settings.minimumHosts.intValue() && candidates.size() != 0) {
                                ArrayList successRates = new ArrayList();
                                for (EndpointTracker candidate : (ArrayList<EndpointTracker>) candidates) {
                                    successRates.add(Double.valueOf((double) ((AtomicLong) candidate.inactiveCallCounter.successCount).get() / candidate.inactiveVolume()));
                                }
                                double d = 0.0d;
                                double d2 = 0.0d;
                                for (Double rate : (ArrayList<Double>) successRates) {
                                    d2 += rate.doubleValue();
                                }
                                // Mean of the candidates' success rates; for example rates 1.0,
                                // 1.0 and 0.7 give 0.9.
                                double mean = d2 / successRates.size();
                                for (Double rate : (ArrayList<Double>) successRates) {
                                    double difference = rate.doubleValue() - mean;
                                    d += difference * difference;
                                }
                                // Cutoff is the mean minus the population standard deviation times
                                // threshold/1000. For rates 1.0, 1.0 and 0.7 the deviation is
                                // about 0.141, so threshold 1000 gives about 0.759 and the 0.7
                                // tracker is a candidate for ejection.
                                double requiredRate = mean - (Math.sqrt(d / successRates.size()) * (settings.threshold.intValue() / 1000.0f));
                                for (EndpointTracker candidate : (ArrayList<EndpointTracker>) candidates) {
                                    if (trackerMap.ejectionPercentage() >= algorithmConfig.maxEjectionPercent.intValue()) {
                                        break;
                                    }
                                    // A rate below the cutoff ejects the tracker only when the
                                    // random draw also falls below enforcementPercentage.
                                    if ((double) ((AtomicLong) candidate.inactiveCallCounter.successCount).get() / candidate.inactiveVolume() < requiredRate
                                            && new Random().nextInt(100) < settings.enforcementPercentage.intValue()) {
                                        candidate.ejectAddress(longValue);
                                    }
                                }
                            }
                            continue;
                        }
                    }
                }
                OutlierDetector finalDetector = (OutlierDetector) this.target;
                EndpointTrackerMap finalTrackerMap = finalDetector.trackerMap;
                Long detectionTime = finalDetector.detectionTimeNanos;
                // Trackers that are not ejected lower their multiplier by one, stopping at 0.
                // Ejected ones are released once the pass time passes ejectionTimeNanos plus the
                // multiplier times the base time, capped at the larger of base and max. For
                // example base 30s, max 300s and multiplier 3 gives 90s.
                for (EndpointTracker tracker : (Collection<EndpointTracker>) finalTrackerMap.trackers.values()) {
                    if (!tracker.isEjected()) {
                        int multiplier = tracker.ejectionTimeMultiplier;
                        tracker.ejectionTimeMultiplier = multiplier == 0 ? 0 : multiplier - 1;
                    }
                    if (tracker.isEjected() && detectionTime.longValue() > tracker.ejectionTimeNanos + Math.min(Math.max(tracker.config.baseEjectionTimeNanos.longValue(), tracker.config.maxEjectionTimeNanos.longValue()), tracker.ejectionTimeMultiplier * tracker.config.baseEjectionTimeNanos.longValue())) {
                        tracker.unejectAddress();
                    }
                }
                return;
            case 25:
                // Any Throwable from rendering is logged together with the LaTeX source instead of
                // leaving this task.
                try {
                    renderLatex();
                    return;
                } catch (Throwable throwable) {
                    ((LatexLoader) this.target).config.getClass();
                    Log.e("JLatexMathPlugin", "Error displaying latex: `" + ((PendingDrawable) this.payload).source + "`", throwable);
                    return;
                }
            // Asks the view to invalidate the payload drawable so it is redrawn.
            case 26:
                ((InvalidatingView) this.target).invalidateDrawable((Drawable) this.payload);
                return;
            // Hands the queued request to the handler as a BaseRequestHandler.
            case 27:
                RequestHandler requestHandler = (RequestHandler) this.target;
                QueuedRequest request = (QueuedRequest) this.payload;
                ((BaseRequestHandler) requestHandler).handle(request);
                return;
            case 28:
                // Runs target, then always calls onComplete on the payload, even when target
                // throws.
                Object completionObserver = this.payload;
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    ((CompletionObserver) completionObserver).onComplete();
                }
            // Kinds without a case cast both operands and then throw null.
            default:
                ((DeferredValue) this.payload).getClass();
                ((DeferredHost) this.target).getClass();
                throw null;
        }
    }
}
