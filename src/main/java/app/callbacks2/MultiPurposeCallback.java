/*
 * Packs many callback interfaces into one class driven by kind and targetRef. Each method casts
 * targetRef to the type it needs and, where several behaviours share a method, switches on kind.
 * The creator must pair a kind and target that fit the interface it hands the object to; otherwise
 * the cast throws ClassCastException. Several branches take ownership of something passed in, such
 * as an image that must be closed or a completer that must later be set. Others run work on an
 * executor or under a lock owned by the target.
 */
package app.callbacks2;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import abt.AbtException;
import bundles.BundleFactory;
import cameracore.CameraLogger;
import cameracore.CameraX;
import cameracore.Frame;
import cameracore.ImageProcessor;
import cameracore.ProcessTask;
import cameracore.ZoomController;
import cameraimpl.ImageReader;
import camerainterop.Camera2Options;
import cameraprocessing.JpegProcessor;
import camerautil.ContextUtil;
import campaigns.Campaign;
import colorspace.Interpolator;
import concurrent.FutureAdapter.Completer;
import configactivation.ConfigActivator;
import configstorage.ConfigContainer;
import configstorage.ConfigFileStore;
import configstorage.StoreHolder;
import contentinsert.ClipBuilder;
import contentinsert.ContentInserter;
import crashfiles.FileStore;
import crashfiles.ReportFilter;
import crashlytics.CrashReporter;
import crashlytics.CrashlyticsExecutors;
import crashlytics.Report;
import decoding.BufferPool;
import decoding.Recyclable;
import deferred.ValueSource;
import errorreport.ErrorReport;
import extractor.SeekMap;
import inappmessaging.CampaignFilter;
import inappmessaging.ValueHolder;
import inputcontent.ContentRequest;
import jvminternal.Intrinsics;
import matching.Matchable;
import matching.Patterns;
import player.Target;
import reactive.CompletableSource;
import reactive.Unit;
import readiness.Readiness;
import reports.CoroutineUtils;
import sdk.ReportConfig;
import subtitlerecycling.Recycler;
import subtitles.OutputBuffer;
import subtitles.Pool;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.Tasks;
import transport.Payload;
import transport.Priority;
import transport.Sender;
import transportcontext.DefaultSender;
import transportcontext.TransportContext;
import uploader.Releaser;
import util.Util;
import wrappers.Wrapper;

public final /* synthetic */ class MultiPurposeCallback implements concurrent.FutureAdapter.Resolver, CapturePipeline.Holder.Listener, androidx.camera.core.e_2.a_2, androidx.camera.core.h_2.j_2.b_2, functional.ValueMapper, colorspace.ColorConverter, inputcontent.ContentCallback, featureconfig.StateBroadcaster.StateListener, synchronization.Handler.Listener, player.Events.Listener, extractor.Sink.Listener, matching.Patterns.Matcher, decoding.Recyclable.Listener, tasks.Callback, observers.Observer, observers.Subject, tasks.Listener, deferred.ValueProvider.Reader, reactivecore.Action, inappmessaging.Filter.Listener, tasks.Handler, cameraimpl.ImageReader.Listener {
    /**
     * Read only by apply, onImageAvailable, getTraceTag, recycle and onTaskComplete; the other
     * methods behave the same for every kind.
     */
    public final /* synthetic */ int kind;
    /**
     * The object a branch acts on. Its runtime type must match whatever the invoked method casts
     * it to.
     */
    public final /* synthetic */ Object targetRef;

    @Override
    public void onTaskFailure(Exception exception) {
        // Forwards the failure unchanged to the subscriber held in targetRef.
        CompletableSource.Subscriber subscriber = (CompletableSource.Subscriber) this.targetRef;
        subscriber.onError(exception);
    }

    public /* synthetic */ MultiPurposeCallback(int kind, Object targetRef) {
        this.kind = kind;
        this.targetRef = targetRef;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // Kind 8 puts the incoming CameraX on one shared static provider instance, passes the
            // context to ContextUtil and returns that same instance. Each call overwrites what the
            // previous call stored.
            case 8: {
                Context context = (Context) this.targetRef;
                CameraX cameraX = (CameraX) obj;
                androidx.camera.lifecycle.c_2 provider = androidx.camera.lifecycle.c_2.f;
                provider.e = cameraX;
                ContextUtil.applicationContext(context);
                return provider;
            }
            default: {
                TaskCompletionSource source = (TaskCompletionSource) this.targetRef;
                Throwable throwable = (Throwable) obj;
                // Non-Exception throwables, such as an Error, are wrapped in a RuntimeException so
                // the task source always receives an Exception.
                if (throwable instanceof Exception) {
                    source.setException((Exception) throwable);
                } else {
                    source.setException(new RuntimeException(throwable));
                }
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public void onImageAvailable(ImageReader r) {
        switch(this.kind) {
            case 0: {
                CaptureSession session = (CaptureSession) this.targetRef;
                // The latest image may be null when nothing new is queued. In that case nothing is
                // added.
                androidx.camera.core.ImageProxy image = r.acquireLatestImage();
                if (image != null) session.images.add(image);
                break;
            }
            case 1: {
                ImageProcessor processor = (ImageProcessor) this.targetRef;
                // Ownership of the image passes to the processing task. Without the close on
                // rejection, the reader's buffer would never be returned.
                androidx.camera.core.ImageProxy image = r.acquireNextImage();
                try {
                    processor.executor.execute(new ProcessTask(processor, 1, image));
                } catch (RejectedExecutionException ex) {
                    CameraLogger.error("CaptureProcessorPipeline", "The executor for post-processing might have been shutting down or terminated!");
                    image.close();
                }
                break;
            }
            case 2: {
                Completer<androidx.camera.core.ImageProxy> completer = (Completer<androidx.camera.core.ImageProxy>) this.targetRef;
                androidx.camera.core.h_2.h_3 defaults = androidx.camera.core.h_2.I;
                try {
                    androidx.camera.core.ImageProxy image = r.acquireLatestImage();
                    // If set returns false, the completer did not take the image, so it is closed
                    // here. A null image fails the future instead.
                    if (image != null && !completer.set(image)) {
                        image.close();
                    } else if (image == null) {
                        completer.setException(new IllegalStateException("Unable to acquire image"));
                    }
                } catch (IllegalStateException ex) {
                    // An IllegalStateException while acquiring fails the future instead of
                    // escaping the reader callback.
                    completer.setException(ex);
                }
                break;
            }
            default: {
                ZoomController controller = (ZoomController) this.targetRef;
                // Frame handling runs under the controller's own lock, so it cannot interleave
                // with other code holding that lock.
                synchronized(controller.lock) {
                    controller.processFrame(r);
                }
                break;
            }
        }
    }

    @Override
    public long toSampleIndex(long ms) {
        SeekMap seekMap = (SeekMap) this.targetRef;
        // Scales by the timescale, divides by 1,000,000 and clamps to the last sample. With
        // timescale 30 and 50 samples, 2,000,000 maps to 60 and is clamped to 49.
        return Util.constrainValue((ms * seekMap.timescale) / 1000000, 0, seekMap.sampleCount - 1);
    }

    @Override
    public Object releaseAll() {
        Releaser releaser = (Releaser)targetRef;
        // Every context the store lists is released on the dispatcher with the same argument, 1.
        for (TransportContext ctx : releaser.store.listAll()) releaser.dispatcher.release(ctx, 1);
        return null;
    }

    @Override
    public int evaluateMatch(Object matchable) {
        Target target = (Target) this.targetRef;
        Pattern pattern = Patterns.PATTERN;
        try {
            // Returns 1 for a match, 0 for no match, and -1 when matching throws
            // Patterns.MatchException.
            return ((Matchable) matchable).matches(target) ? 1 : 0;
        } catch (Patterns.MatchException e) {
            return -1;
        }
    }

    @Override
    public String getTraceTag(Completer completer) {
        // Each branch arranges for the completer to be finished later and returns a label for the
        // operation. Kinds 0 and 4 post the work to the target's executor, kind 2 only stores the
        // completer, and any other kind stores it under the processor lock.
        switch(this.kind) {
            case 0: {
                CameraSettings cameraSettings = (CameraSettings) this.targetRef;
                cameraSettings.executor.execute(new ActivitiesAnalyticsInteractor(cameraSettings, 1, completer));
                return "updateSessionConfigAsync";
            }
            case 2:
                ((CapturePipeline.Holder) this.targetRef).completer = completer;
                return "waitFor3AResult";
            case 4: {
                Camera2Options camera2Options = (Camera2Options) this.targetRef;
                camera2Options.executor.execute(new ActivitiesAnalyticsInteractor(camera2Options, 7, completer));
                return "clearCaptureRequestOptions";
            }
            default: {
                JpegProcessor processor = (JpegProcessor) this.targetRef;
                synchronized(processor.lock) {
                    processor.closeCompleter = completer;
                    return "YuvToJpegProcessor-close";
                }
            }
        }
    }

    @Override
    public boolean test(Object campaign) {
        CampaignFilter campaignFilter = (CampaignFilter) this.targetRef;
        CampaignFilter campaignFilter2 = campaignFilter;
        Campaign campaign2 = (Campaign) campaign;
        long expiryTime = campaign2.getExpiryTime();
        long now = campaignFilter2.clock.now();
        File file = new File(campaignFilter2.context.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
        // A nonzero expiry decides alone: the campaign is eligible while now is before it.
        if (expiryTime != 0L) {
            if (now >= expiryTime) {
                return false;
            }
        } else if (!file.exists()) {
            return true;
        } else {
            // With no expiry, eligibility depends on the cache file. A missing file means
            // eligible; otherwise the file must be younger than one day. For example, modified 23
            // hours ago gives true, and 24 hours gives false.
            if (now >= file.lastModified() + TimeUnit.DAYS.toMillis(1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m(Frame frame) {
        androidx.camera.core.e_2.a_2 listener = (androidx.camera.core.e_2.a_2) this.targetRef;
        androidx.camera.core.e_2.d_2 defaults = androidx.camera.core.e_2.p;
        // Passes the frame unchanged to the m method of the listener in targetRef.
        listener.m(frame);
    }

    @Override
    public double toLinear(double t) {
        Interpolator interpolator = (Interpolator) this.targetRef;
        Intrinsics.checkNotNullParameter(interpolator, "this$0");
        double d = interpolator.min;
        // Runs the inner converter first, then passes its result with the interpolator's min and
        // max to BundleFactory.lerp.
        return BundleFactory.lerp(interpolator.converter.toLinear(t), d, interpolator.max);
    }

    @Override
    public void setLatestValue(ValueSource source) {
        ValueHolder valueHolder = (ValueHolder) this.targetRef;
        valueHolder.getClass();
        // Reads the source once and overwrites the holder's value, even when the value is null.
        Object value = source.get();
        valueHolder.value = value;
    }

    @Override
    public void checkReady(Readiness.Status status) {
        Wrapper wrapper = (Wrapper) this.targetRef;
        // The status is ignored. getClass only makes a null state throw NullPointerException.
        wrapper.state.getClass();
    }

    public boolean commitContent(ContentRequest contentRequest, int flags, Bundle bundle) {
        View view = (View) this.targetRef;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean committed = false;
        // Permission is requested only on API 25 and up when the lowest flag bit is set. If the
        // request fails, nothing is inserted and false is returned.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                contentRequest.platform.requestPermission();
            } catch (Exception e2) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e2);
                return committed;
            }
            InputContentInfo info = (InputContentInfo) contentRequest.platform.getInfo();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // Copying keeps the caller's bundle unchanged when the content info is added.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clipData = new ClipData(contentRequest.platform.getDescription(), new ClipData.Item(contentRequest.platform.getUri()));
        // Picks the builder by API level, with 31 as the split. Both builders get the same clip
        // and the same source value.
        ClipBuilder.Builder builder = sdkInt >= 31 ? new ClipBuilder.Api31(clipData, 2) : new ClipBuilder.Legacy(clipData, 2);
        builder.setLinkUri(contentRequest.platform.getLinkUri());
        builder.setExtras(bundle);
        // Reports success only when performReceive returns null.
        if (ContentInserter.performReceive(view, builder.build()) == null) {
            committed = true;
        }
        return committed;
    }

    public void onEvent(CameraEvent cameraEvent) {
        EventRouter eventRouter = (EventRouter) this.targetRef;
        // Dispatch is done by EventRouter's static helper, with the router from targetRef passed
        // explicitly.
        EventRouter.dispatch(eventRouter, cameraEvent);
    }

    @Override
    public void onDispose() {
    }

    public void recycle(Recyclable recyclable) {
        switch(this.kind) {
            // Kind 18 clears the buffer and pushes it onto the pool's available stack. It wakes
            // one waiter only when work is queued, all inside the pool lock that notify requires.
            case 18: {
                BufferPool pool = (Pool) this.targetRef;
                OutputBuffer buffer = (OutputBuffer) recyclable;
                synchronized (pool.lock) {
                    buffer.clear();
                    pool.available[pool.availableCount++] = buffer;
                    if (!pool.queued.isEmpty() && pool.availableCount > 0) {
                        pool.lock.notify();
                    }
                    return;
                }
            }
            default: {
                Recycler recycler = (Recycler) this.targetRef;
                OutputBuffer entry = (Recycler.Entry) recyclable;
                recycler.getClass();
                // Other kinds clear the entry and add it back to the recycler's list, with no
                // locking.
                entry.clear();
                recycler.entries.add(entry);
                break;
            }
        }
    }

    public void submitBytes(byte[] bytes) {
        Sender sender = (Sender)this.targetRef;
        // Wraps the bytes at default priority. The sender must be a DefaultSender, and the send
        // result goes to a DispatchCallback of type 12.
        Payload<byte[]> payload = new Payload<byte[]>(bytes, Priority.DEFAULT);
        DefaultSender defaultSender = (DefaultSender) sender;
        defaultSender.send(payload, new DispatchCallback(12));
    }

    @Override
    public Task toTask(Object result) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 settings = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.targetRef;
        ConfigContainer container = (ConfigContainer) result;
        int[] backoffDurations = com.google.firebase.remoteconfig.internal.a_2.j;
        // Returns an already completed task that holds the settings object from targetRef.
        return Tasks.forResult(settings);
    }

    @Override
    public void onStateChanged(boolean v) {
        String path = (String) this.targetRef;
        int limit = ReportConfig.limit;
        // When v is true, the report at the path is loaded and rewritten only if it has both an id
        // and a body. Any exception is swallowed.
        if (v) {
            try {
                ErrorReport report = new ErrorReport(path);
                if (report.id != null && report.body != null) {
                    CoroutineUtils.writeReport(report.name, report.toString());
                }
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public Object onTaskComplete(Task task) {
        boolean z;
        switch (this.kind) {
        case 20: {
            CrashReporter crashReporter = (CrashReporter) this.targetRef;
            // Kind 20 treats a successful task as an enqueued crash report. It deletes every file
            // for that report id from the three report directories and returns true; failure is
            // logged and returns false.
            if (task.isSuccessful()) {
                Report report = (Report) task.getResult();
                String id = report.getId();
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics report successfully enqueued to DataTransport: " + id, null);
                }
                FileStore fileStore = crashReporter.store;
                String reportId = report.getId();
                fileStore.getClass();
                ReportFilter reportFilter = new ReportFilter(reportId);
                for (File file : (ArrayList<File>) FileStore.combine(FileStore.listFiles(fileStore.openDir, reportFilter), FileStore.listFiles(fileStore.sendDir, reportFilter), FileStore.listFiles(fileStore.reportDir, reportFilter))) {
                    file.delete();
                }
                z = true;
                return z;
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                z = false;
                return z;
            }
        }
        case 21: {
            CountDownLatch countDownLatch = (CountDownLatch) this.targetRef;
            ExecutorService executor = CrashlyticsExecutors.EXECUTOR;
            // Kind 21 only counts the latch down, releasing one waiting thread's wait step, and
            // returns null.
            countDownLatch.countDown();
            return null;
        }
        default: {
            ConfigActivator configActivator = (ConfigActivator) this.targetRef;
            // Config activation: on success, the fetched-config cache is reset to a completed null
            // task and its file deleted, each under its own lock. Then experiments are updated
            // from the activated result.
            if (task.isSuccessful()) {
                StoreHolder fetchedConfigsHolder = configActivator.fetchedConfigs;
                synchronized (fetchedConfigsHolder) {
                    fetchedConfigsHolder.cachedTask = Tasks.forResult(null);
                }
                ConfigFileStore configFileStore = fetchedConfigsHolder.fileStore;
                synchronized (configFileStore) {
                    configFileStore.context.deleteFile(configFileStore.fileName);
                }
                if (!(task.getResult() == null)) {
                    JSONArray experimentDescriptions = ((ConfigContainer)task.getResult()).abtExperiments;
                    if (configActivator.experiments != null) {
                        try {
                            try {
                                // A JSON parse error is logged as an error and an update failure
                                // as a warning. Neither stops activation from returning true.
                                ArrayList parsedExperiments = ConfigActivator.parseExperiments(experimentDescriptions);
                                configActivator.experiments.updateExperiments(parsedExperiments);
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            }
                        } catch (AbtException exception) {
                            Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", exception);
                        }
                    }
                } else {
                    // A null activated result is logged but still counts as a successful
                    // activation.
                    Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                }
                z = true;
                return z;
            }
            z = false;
            return z;
        }
        }
    }
}
