/*
 * Packs a kind selector and two untyped references into one Runnable so that many unrelated
 * deferred actions (keyboard display, camera and navigation callbacks, install publishing,
 * request-batch completion, view indexing and upload, playback timeline updates, one-shot value
 * delivery, session expiry) can be posted to a handler or executor without a class per action.
 * run() switches on kind, casts owner and value back to the types that branch expects and performs
 * one action; a mismatched pairing fails with a ClassCastException. The two constructors differ
 * only in argument order and in whether value must be a String.
 */
package ai.brarelio.ar;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.j_2;
import androidx.profileinstaller.ProfileInstallerInitializer;

import ba.AccessToken;
import ba.ConfigStore;
import ba.GraphException;
import ba.GraphRequest;
import ba.RequestBatch;
import ba.RequestHandler;
import ba.Response;

import ca.SdkUtils;

import cd.Dispatcher;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import da.ViewIndexer;

import dd.AnalyticsKeys;
import dd.Checks;

import d5.ListHolder;

import e3.Subscription;

import sensor.shake.ViewTreeUploader;

import ed.Router;

import ha.BillingWrapper;

import h.TaskRunner;

import ij.SessionManager;

import j50.CharsetHolder;

import ja.EventBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import jj.Worker;

import kg.SingleProvider;

import oa.Identifiers;
import oa.JsonUtils;

import ob.Listeners;
import ob.PlaybackTimeline;
import ob.ConcatTimeline;
import ob.Snapshot;
import ob.Timeline;
import ob.Update;

import of.NavControllerKt;

import org.json.JSONException;
import org.json.JSONObject;

import p4.StrictPolicy;
import p4.Violation;

import rb.Event;

import app.callbacks2.PurchaseContinuation;

import t.AvailabilityTracker;
import t.CameraStateHolder;

import th.Queue;

import u20.Intrinsics;

import v2.DialogHelper;

import ta.CrashGuard;

import x.SubscriptionManager;

import errors.WrappedException;

import yh.Deferred.Setter;
import yh.Value;

import z.CaptureResult;
import z.NavListener;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(); 0 to 28 have their own cases and every other value falls to
     * default.
     */
    public final int kind;
    public final Object value;
    public final Object owner;

    /**
     * Accepts value only as a String, so it fits the kinds whose value is text, such as the
     * use-case, camera-id, location, application-id and tree branches.
     */
    public DispatchRunnable(int kind, Object owner, String value) {
        this.kind = kind;
        this.value = value;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = kind;
        // Only the view-tree branch clears this, when a hash repeats; the playback branch reads it
        // while still true, so its check there reduces to whether two sizes match.
        boolean valid = true;
        switch (action) {
            case 0:
                BrareLio.d((BrareLio) owner, (String) value);
                return;
            case 1:
                TaskRunner.Guard guard = (TaskRunner.Guard) owner;
                Runnable runnable = (Runnable) value;
                // getClass is called only so that a null guard throws NullPointerException here,
                // before the task runs.
                guard.getClass();
                try {
                    runnable.run();
                } finally {
                    // Released in finally, so the guard is freed even when the wrapped task
                    // throws.
                    guard.release();
                }
                return;
            case 2:
                ((NavListener) owner).onNavigate((NavControllerKt) value);
                return;
            case 3:
                ((NavListener) owner).onResult((CaptureResult) value);
                return;
            case 4:
                PurchaseContinuation continuation = (PurchaseContinuation) owner;
                String useCase = (String) value;
                continuation.getClass();
                // The use case is logged, dropped from the active set, and only then is state
                // recomputed, so the recomputation already sees the removal.
                continuation.log("Use case " + useCase + " INACTIVE", null);
                continuation.useCases.remove(useCase);
                continuation.updateState();
                return;
            case 5:
                PurchaseContinuation continuation1 = (PurchaseContinuation) owner;
                List list = (List) value;
                continuation1.getClass();
                try {
                    continuation1.applyUseCases(list);
                } finally {
                    // Released in finally, so the lock is not left held when applying the list
                    // throws.
                    continuation1.lock.release();
                }
                return;
            case 6:
                CameraStateHolder.Callback callback = (CameraStateHolder.Callback) owner;
                CameraDevice device = (CameraDevice) value;
                callback.deviceCallback.onDisconnected(device);
                return;
            case 7:
                AvailabilityTracker.Holder holder = (AvailabilityTracker.Holder) owner;
                String cameraId = (String) value;
                holder.listener.onCameraUnavailable(cameraId);
                return;
            case 8:
                ((SubscriptionManager) owner).unsubscribe((Subscription.Handle) value);
                return;
            case 9:
                InputMethodManager imm = (InputMethodManager) owner;
                DialogHelper helper = (DialogHelper) value;
                Intrinsics.f(imm, "$imm");
                Intrinsics.f(helper, "this$0");
                // Flag 0 asks for the soft keyboard on the dialog's edit text with no extra
                // options.
                imm.showSoftInput(helper.editText, 0);
                return;
            case 10:
                String where = (String) value;
                Violation violation = (Violation) owner;
                StrictPolicy.Penalty penalty = StrictPolicy.DEFAULT;
                Intrinsics.f(violation, "$violation");
                // Logs with the location string, then throws the violation itself, so running this
                // kind always ends in that exception on whichever thread runs it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + where, violation);
                throw violation;
            case 11:
                j_2 queueOwner = (j_2) owner;
                Runnable runnable1 = (Runnable) value;
                Intrinsics.f(queueOwner, "this$0");
                Intrinsics.f(runnable1, "$runnable");
                // A false result from offer becomes an IllegalStateException, so a rejected
                // runnable is never dropped without notice; a() runs only after a successful
                // enqueue.
                boolean success = queueOwner.d.offer(runnable1);
                if (!success) {
                    throw new IllegalStateException("cannot enqueue any more runnables".toString());
                }
                queueOwner.a();
                return;
            case 12:
                {
                    ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) owner;
                    Context appContext = (Context) value;
                    initializer.getClass();
                    // From API 28 the main-looper handler comes from the nested helper; older
                    // versions construct a plain Handler on the main looper.
                    Handler mainHandler = Build.VERSION.SDK_INT >= 28
                            ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                    // max(1000, 1) is 1000, so nextInt draws 0 to 999 and the follow-up runs 5000
                    // to 5999 ms later, e.g. a draw of 250 posts it after 5250 ms.
                    int delay = new Random().nextInt(Math.max(1000, 1));
                    mainHandler.postDelayed(new SwitchRunnable(19, appContext), delay + 5000);
                    return;
                }
            case 13:
                ListHolder holder1 = (ListHolder) owner;
                holder1.getClass();
                Collections.emptyList();
                throw null;
            case 14:
                Context context = (Context) owner;
                String applicationId = (String) value;
                ConfigStore configStore = ConfigStore.INSTANCE;
                Intrinsics.f(applicationId, "$applicationId");
                ConfigStore store = ConfigStore.INSTANCE;
                Intrinsics.e(context, "applicationContext");
                store.getClass();
                // The whole install publish is skipped while the crash guard has ConfigStore
                // disabled, and any Throwable escaping the inner block is handed to the guard
                // instead of propagating.
                if (!CrashGuard.isDisabled(store)) {
                    try {
                        try {
                            Identifiers defaultIds = Identifiers.DEFAULT;
                            Identifiers identifiers = Identifiers.Provider.get(context);
                            SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
                            // The last-ping time is stored under a key derived from the
                            // application id; 0, the default for a missing key, means no
                            // successful ping is recorded.
                            String key = Intrinsics.k("ping", applicationId);
                            long pingTime = preferences.getLong(key, 0);
                            JSONObject postBody = null;
                            try {
                                HashMap eventParameters = EventBuilder.eventParameters;
                                postBody = EventBuilder.buildEvent(
                                        EventBuilder.Type.MOBILE_INSTALL_EVENT,
                                        identifiers,
                                        SdkUtils.getAttributionId(context),
                                        ConfigStore.getDeviceInfo(context),
                                        context);
                            } catch (JSONException exception) {
                                // JSON failures while building the body are rewrapped with a
                                // message naming the install publish.
                                throw new GraphException("An error occurred while publishing install.", exception);
                            }
                            // Builds the graph path "<applicationId>/activities", e.g.
                            // "123/activities" for id 123.
                            String format = String.format("%s/activities", Arrays.copyOf(new Object[]{applicationId}, 1));
                            Intrinsics.e(format, "java.lang.String.format(format, *args)");
                            ConfigStore.settings.getClass();
                            String redirectURI = GraphRequest.TAG;
                            GraphRequest request = GraphRequest.Factory.newRequest(null, format, postBody, null);
                            // The request is built on every run but sent only when no earlier ping
                            // is stored.
                            if (pingTime == 0) {
                                Response response = request.execute();
                                // The timestamp is saved only for a response without an error, so
                                // after a failed send the key stays at 0 and a later run sends
                                // again.
                                if (response.error == null) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putLong(key, System.currentTimeMillis());
                                    editor.apply();
                                }
                            }
                        } catch (Exception exception) {
                            // Exceptions from building or sending are caught here, so they do not
                            // reach the crash guard below.
                            JsonUtils jsonUtils = JsonUtils.INSTANCE;
                        }
                    } catch (Throwable error) {
                        CrashGuard.handle(store, error);
                    }
                }
                return;
            case 15:
                ArrayList callbacks = (ArrayList) owner;
                RequestBatch requests = (RequestBatch) value;
                Intrinsics.f(callbacks, "$callbacks");
                Intrinsics.f(requests, "$requests");
                // Each request's own callback receives its paired response first; only after all
                // of them do the batch-level callbacks each receive the whole batch.
                Iterator<Pair> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    Pair pair = iterator.next();
                    GraphRequest.Callback requestCallback = (GraphRequest.Callback) pair.first;
                    Object second = pair.second;
                    Intrinsics.e(second, "pair.second");
                    requestCallback.onCompleted((Response) second);
                }
                Iterator<RequestBatch.Callback> iterator1 = ((ArrayList<RequestBatch.Callback>) requests.callbacks).iterator();
                while (iterator1.hasNext()) {
                    iterator1.next().onBatchCompleted(requests);
                }
                return;
            case 16:
                RequestBatch.Callback callback3 = (RequestBatch.Callback) owner;
                RequestHandler handler = (RequestHandler) value;
                int maxBatch = RequestHandler.MAX_BATCH;
                Intrinsics.f(callback3, "$callback");
                Intrinsics.f(handler, "this$0");
                ((RequestBatch.CompletionCallback) callback3).onComplete();
                return;
            case 17:
                View view = (View) owner;
                ViewIndexer indexer = (ViewIndexer) value;
                HashMap map = ViewIndexer.pending;
                if (!CrashGuard.isDisabled(ViewIndexer.class)) {
                    try {
                        Intrinsics.f(view, "$view");
                        Intrinsics.f(indexer, "this$0");
                        // Only EditText views are indexed; any other view is ignored, and failures
                        // go to the crash guard for ViewIndexer.
                        if (view instanceof EditText) {
                            indexer.indexView(view);
                        }
                    } catch (Throwable error) {
                        CrashGuard.handle(ViewIndexer.class, error);
                    }
                }
                return;
            case 18:
                String tree = (String) value;
                ViewTreeUploader uploader = (ViewTreeUploader) owner;
                String tag = ViewTreeUploader.TAG;
                if (!CrashGuard.isDisabled(ViewTreeUploader.class)) {
                    try {
                        Intrinsics.f(tree, "$tree");
                        Intrinsics.f(uploader, "this$0");
                        JsonUtils.INSTANCE.getClass();
                        // The tree is hashed as UTF-8 bytes; a hash equal to the uploader's last
                        // one clears valid so an unchanged tree is not sent again, while a null
                        // hash never matches and the upload goes ahead with that null.
                        byte[] bytes = tree.getBytes(CharsetHolder.UTF_8);
                        Intrinsics.e(bytes, "(this as java.lang.String).getBytes(charset)");
                        String hash = JsonUtils.digest("MD5", bytes);
                        Date date = AccessToken.lastRefreshDate;
                        AccessToken accessToken = AccessToken.Companion.getCurrent();
                        if (hash != null && (Intrinsics.a(hash, uploader.lastHash))) {
                            valid = false;
                        }
                        if (valid) {
                            uploader.upload(ViewTreeUploader.Payload.build(tree, accessToken, ConfigStore.getSettings()), hash);
                        }
                    } catch (Throwable error) {
                        CrashGuard.handle(ViewTreeUploader.class, error);
                    }
                }
                return;
            case 19:
                BillingWrapper billing = (BillingWrapper) owner;
                Runnable runnable2 = (Runnable) value;
                BillingWrapper.Config config = BillingWrapper.CONFIG;
                if (!CrashGuard.isDisabled(BillingWrapper.class)) {
                    try {
                        Intrinsics.f(billing, "this$0");
                        Intrinsics.f(runnable2, "$queryPurchaseHistoryRunnable");
                        // A new ArrayList copies the purchase history, so the query receives a
                        // snapshot rather than the live list.
                        billing.queryPurchaseHistory(new ArrayList<>(billing.purchaseHistory), runnable2);
                    } catch (Throwable error) {
                        CrashGuard.handle(BillingWrapper.class, error);
                    }
                }
                return;
            case 20:
                JobService service = (JobInfoSchedulerService) owner;
                JobParameters parameters = (JobParameters) value;
                int limit = JobInfoSchedulerService.x;
                // Passing false tells the job scheduler the work is finished and needs no
                // reschedule.
                service.jobFinished(parameters, false);
                return;
            case 21:
                PlaybackTimeline playback = (PlaybackTimeline) owner;
                Update.Result result = (Update.Result) value;
                // Each result settles result.count outstanding updates; e.g. 3 pending and a
                // result with count 2 leaves 1, and nothing is applied until the count reaches 0.
                int remaining = playback.pendingCount;
                playback.pendingCount = remaining - result.count;
                // Seek and speed requests are carried across results, so the last ones seen before
                // the count hits 0 are the ones applied.
                if (result.positionFlag) {
                    playback.pendingSeek = true;
                    playback.pendingSeekPosition = result.position;
                }
                if (result.speedFlag) {
                    playback.pendingSpeed = result.speed;
                }
                int newCount = playback.pendingCount;
                if (newCount == 0) {
                    Timeline timeline = result.snapshot.timeline;
                    // When the player's current timeline has items but the new one is empty, the
                    // window index is reset to -1 and the position to 0.
                    boolean x = !playback.player.timeline.isEmpty() && timeline.isEmpty();
                    if (x) {
                        playback.windowIndex = -1;
                        playback.positionMs = 0;
                    }
                    // A non-empty timeline is cast to ConcatTimeline; checkArgument is given
                    // whether its period count equals the holder count, then each holder receives
                    // the period at its own index.
                    if (!timeline.isEmpty()) {
                        List<Timeline> periods = Arrays.asList(((ConcatTimeline) timeline).periods);
                        Checks.checkArgument(periods.size() != playback.holders.size() ? false : valid);
                        for (int i = 0; i < periods.size(); i++) {
                            ((PlaybackTimeline.Holder) playback.holders.get(i)).period = periods.get(i);
                        }
                    }
                    // pendingSeek is read and cleared before applying, so a seek is applied once;
                    // the stored seek position and speed are left as they are.
                    boolean seek = playback.pendingSeek;
                    playback.pendingSeek = false;
                    playback.applyUpdate(result.snapshot, seek, playback.pendingSeekPosition, 1, playback.pendingSpeed, false);
                }
                return;
            case 22:
                PlaybackTimeline.dispatchListener((CopyOnWriteArrayList) owner, (Listeners.Entry) value);
                return;
            case 23:
                Dispatcher.Task task = (Dispatcher.Task) owner;
                Dispatcher dispatcher = (Dispatcher) value;
                Dispatcher.Task defaultTask = Dispatcher.Task.DEFAULT;
                task.getClass();
                Dispatcher.Task.dispatch(dispatcher);
                return;
            case 24:
                Router.Holder holder2 = (Router.Holder) owner;
                Event event = (Event) value;
                Router router = holder2.router;
                int constant = AnalyticsKeys.DEFAULT;
                router.handleEvent(event);
                return;
            case 25:
                Router.Holder holder3 = (Router.Holder) owner;
                Snapshot snapshot = (Snapshot) value;
                Router router2 = holder3.router;
                int constant2 = AnalyticsKeys.DEFAULT;
                router2.handleSnapshot(snapshot);
                return;
            case 26:
                SingleProvider provider = (SingleProvider) owner;
                Value provided = (Value) value;
                // provide may take effect only once: any result other than UNSET throws before the
                // lock is taken.
                if (provider.result != SingleProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Setter pendingSetter;
                // The setter is taken and cleared and the result stored under the provider's lock,
                // and the setter is then called outside it, so it runs without holding the lock.
                synchronized(provider) {
                    pendingSetter = provider.setter;
                    provider.setter = null;
                    provider.result = provided;
                }
                pendingSetter.setValue(provided);
                return;
            case 27:
                Queue.Worker worker = (Queue.Worker) owner;
                LinkedBlockingQueue pendingQueue = Queue.pending;
                worker.getClass();
                throw null;
            case 28:
                SessionManager session = (SessionManager) owner;
                Throwable throwable = (Throwable) value;
                // Reports only while an expiry task is set, and clears it first, so a second run
                // for the same session reports nothing; the given throwable becomes the cause of
                // the reported exception.
                if (session.expiryTask != null) {
                    session.expiryTask = null;
                    session.report(new WrappedException("Session expired after expiry interval", throwable));
                }
                return;
            default:
                Worker jobWorker = (Worker) owner;
                int workerLimit = Worker.LIMIT;
                jobWorker.getClass();
                throw null;
        }
    }

    /**
     * Same fields as the other constructor with the arguments reordered and value accepted as any
     * Object.
     */
    public DispatchRunnable(Object owner, int kind, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }
}
