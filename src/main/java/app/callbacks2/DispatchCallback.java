/*
 * Packs many small callbacks into one class, with the type field choosing the behaviour where it
 * matters. The behaviours are player release, value mapping over lists, holders, cursors and the
 * transport database, feature-state reactions that start trackers or upload stored error reports,
 * track filtering, extractor creation, a colour transfer curve, marker matching and listener
 * delivery. Only onPlayerRelease, apply and onStateChanged read type; the other methods act the
 * same for every instance. The database branch of apply hands its cursor to a new instance of type
 * 15, which turns the rows into transport contexts.
 */
package app.callbacks2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;

import cameraimpl.TrackSelector;
import collections.ReportSorter;
import colorspace.ColorSpaces;
import crashshield.CrashGuard;
import errorreport.ErrorReport;
import eventlog.EventLogger;
import eventlog.EventTask;
import events.Dispatcher;
import eventstore.TransportDatabase;
import extractor.Extractor;
import featureconfig.ConfigManager;
import featureconfig.ErrorReportFilter;
import featureconfig.JsonUtils;
import jvminternal.Intrinsics;
import metrics.MetricsTracker;
import metrics.TrackerTask;
import monitor.SessionMonitor;
import player.PlayerError;
import player.ReleaseAware;
import reports.CoroutineUtils;
import scheduling.PriorityMapping;
import sdk.ConfigStore;
import sdk.ReportCallback;
import sdk.ReportingSettings;
import sessions.SessionTracker;
import streams.StreamExtractor;
import synchronization.SynchronizationException;
import transport.Logger;
import transportcontext.ContextData;
import transportcontext.TransportContext;
import values.Holder;
import values.Source;

public final /* synthetic */ class DispatchCallback implements functional.ValueMapper, cameraimpl.TrackSelector.TrackFilter, colorspace.ColorConverter, featureconfig.StateBroadcaster.StateListener, transport.FailureListener, eventstore.TransportDatabase.MarkerMatcher, player.Player.Listener, util.ErrorCallback, extractor.ExtractorsFactory, metadata.TagDecoder.ResultConsumer {
    /**
     * Selects the branch in onPlayerRelease, apply and onStateChanged. An instance of the wrong
     * type cast to another interface still runs that interface's single behaviour.
     */
    public final /* synthetic */ int type;

    public /* synthetic */ DispatchCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onPlayerRelease(ReleaseAware.ReleaseHandler releaseHandler) {
        // Only type 17 reports a release timeout as a player error. Every other type tells the
        // handler the release finished.
        switch (this.type) {
            case 17:
                TimeoutException timeoutException = new TimeoutException("Player release timed out.");
                releaseHandler.onError(new PlayerError(5, timeoutException, null, -1, null, 4, 1));
                return;
            default:
                releaseHandler.onRelease();
                return;
        }
    }

    /**
     * Failures reported here are deliberately dropped for every type.
     */
    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final Object apply(Object obj) {
        // Types 1, 2, 6 to 12, 16 and any unlisted value share the cursor branch. That branch
        // advances the cursor one row and reports whether a row was there.
        switch (this.type) {
            case 0:
                // Yields true if any element equals Boolean.TRUE. For example, [false, true] gives
                // true, and an empty list gives false.
                return Boolean.valueOf(((List) obj).contains(Boolean.TRUE));
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 16:
            default:
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            case 3:
                return ((Holder) obj).getValue();
            case 4:
                return ((Holder) obj).getError();
            case 5:
                return ((Source) obj).read();
            case 13: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                Logger logger = TransportDatabase.LOGGER;
                // The join keeps only contexts with at least one stored event, and distinct
                // collapses a context with many events into one row.
                return (List) TransportDatabase.readAll(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new DispatchCallback(15));
            }
            case 14: {
                Throwable throwable = (Throwable) obj;
                Logger logger = TransportDatabase.LOGGER;
                // Any throwable passed in ends the mapping with a SynchronizationException that
                // keeps it as the cause; this branch never returns.
                throw new SynchronizationException("Timed out while trying to open db.", throwable);
            }
            case 15: {
                Cursor cursor = (Cursor) obj;
                Logger logger = TransportDatabase.LOGGER;
                ArrayList list = new ArrayList<>();
                // Each row becomes one TransportContext. Column 1 is the backend name, column 2
                // the stored priority number and column 3 the extras.
                while (cursor.moveToNext()) {
                    ContextData.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // Extras are stored Base64-encoded with default flags. A null column stays
                    // null instead of decoding to an empty array.
                    builder.extras = extras == null ? null : Base64.decode(extras, 0);
                    list.add(builder.build());
                }
                return list;
            }
        }
    }

    /**
     * A track passes only when it is both enabled and visible.
     */
    @Override
    public final boolean isSelected(TrackSelector.TrackInfo trackInfo) {
        return trackInfo.enabled && trackInfo.visible;
    }

    /**
     * Each call builds a fresh extractor, so instances are never shared between callers.
     */
    public final Extractor[] createExtractors() {
        return new Extractor[]{new StreamExtractor()};
    }

    /**
     * The URI and map are ignored; every source gets the same extractor set.
     */
    @Override
    public final Extractor[] getExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    @Override
    public final void onStateChanged(boolean z) {
        int type = this.type;
        int i = 0;
        // Every branch does nothing when z is false, and type 7 does nothing either way.
        switch (type) {
            case 6: {
                ConfigStore configStore = ConfigStore.INSTANCE;
                if (z) {
                    int trackerValue = MetricsTracker.VALUE;
                    // A component disabled in CrashGuard is skipped entirely. Any throwable while
                    // queuing the task goes to CrashGuard instead of the state broadcaster.
                    if (!CrashGuard.isDisabled(MetricsTracker.class)) {
                        try {
                            TrackerTask trackerTask = new TrackerTask();
                            ConfigManager.pending.add(trackerTask);
                            ConfigManager.refresh();
                        } catch (Throwable throwable) {
                            CrashGuard.report(MetricsTracker.class, throwable);
                        }
                    }
                    return;
                }
                return;
            }
            case 7: {
                ConfigStore configStore = ConfigStore.INSTANCE;
                return;
            }
            case 8:
                if (z) {
                    EventLogger eventLogger = EventLogger.INSTANCE;
                    if (CrashGuard.isDisabled(EventLogger.class)) {
                        return;
                    }
                    try {
                        try {
                            // An exception from the executor, such as a rejection, ends this
                            // branch quietly. Other throwables reach the outer catch and are
                            // reported.
                            ConfigStore.executor().execute(new EventTask(0));
                            return;
                        } catch (Exception unused) {
                            JsonUtils jsonUtils = JsonUtils.INSTANCE;
                            ConfigStore configStore = ConfigStore.INSTANCE;
                            return;
                        }
                    } catch (Throwable throwable) {
                        CrashGuard.report(EventLogger.class, throwable);
                        return;
                    }
                }
                return;
            case 9:
                if (z) {
                    SessionTracker sessionTracker = SessionTracker.INSTANCE;
                    if (CrashGuard.isDisabled(SessionTracker.class)) {
                        return;
                    }
                    try {
                        TaskRunnable taskRunnable = new TaskRunnable(9);
                        JsonUtils jsonUtils = JsonUtils.INSTANCE;
                        try {
                            // As in type 8, failure to schedule is swallowed, while throwables
                            // from building the task are reported.
                            ConfigStore.executor().execute(taskRunnable);
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    } catch (Throwable throwable) {
                        CrashGuard.report(SessionTracker.class, throwable);
                        return;
                    }
                }
                return;
            case 10:
                if (z) {
                    SessionMonitor sessionMonitor = SessionMonitor.INSTANCE;
                    if (CrashGuard.isDisabled(SessionMonitor.class)) {
                        return;
                    }
                    try {
                        // The enabled flag is set before start, so it is already true when start
                        // runs.
                        SessionMonitor.enabled.set(true);
                        SessionMonitor.start();
                        return;
                    } catch (Throwable throwable) {
                        CrashGuard.report(SessionMonitor.class, throwable);
                        return;
                    }
                }
                return;
            default:
                if (z) {
                    ConfigStore configStore = ConfigStore.INSTANCE;
                    // Uploads only when reporting is enabled and JsonUtils reports nothing cached.
                    if (ReportingSettings.isEnabled() && !JsonUtils.isCached()) {
                        File reportDir = CoroutineUtils.reportDir();
                        File[] files;
                        // A missing report directory yields an empty array. The loop then adds
                        // nothing, and an empty JSON array is still uploaded.
                        if (reportDir == null) {
                            files = new File[0];
                        } else {
                            files = reportDir.listFiles(new ErrorReportFilter(3));
                            Intrinsics.checkNotNullExpressionValue(files, "reportDir.listFiles { dir, name ->\n      name.matches(Regex(String.format(\"^%s[0-9]+.json$\", InstrumentUtility.ERROR_REPORT_PREFIX)))\n    }");
                        }
                        ArrayList arrayList = new ArrayList();
                        for (File file : files) {
                            ErrorReport errorReport = new ErrorReport(file);
                            // Files that load without an id or a body are left out of the upload.
                            if (errorReport.id != null && errorReport.body != null) {
                                arrayList.add(errorReport);
                            }
                        }
                        ReportSorter.sort(arrayList, new ReportComparator(6));
                        JSONArray jsonArray = new JSONArray();
                        // At most 1000 reports are sent. With 1500 valid files, the first 1000 in
                        // sorted order go into the JSON array, while the callback still receives
                        // the full list of 1500.
                        while (i < arrayList.size() && i < 1000) {
                            jsonArray.put(arrayList.get(i));
                            i++;
                        }
                        CoroutineUtils.upload("error_reports", jsonArray, new ReportCallback(3, arrayList));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Applies a piecewise transfer curve to the magnitude and then restores the sign.
     */
    @Override
    public final double toLinear(double d) {
        float[] table = ColorSpaces.table;
        double d2 = d < -0.0d ? -d : d;
        // At or above 0.04045 the magnitude is scaled, offset and raised to 2.4; below it, it is
        // only scaled. For example, 0.5 gives about 0.214, 0.02 gives about 0.00155, and -0.5
        // gives about -0.214.
        return Math.copySign(d2 >= 0.04045d ? Math.pow(0.9478672985781991d * d2 + 0.05213270142180095d, 2.4d) : d2 * 0.07739938080495357d, d);
    }

    @Override
    public final boolean matchesMarker(int i, int i2, int i3, int i4, int i5) {
        // Matches either of two fixed four-value sequences in the last four arguments. When the
        // first argument is 2, the last value of either sequence is not checked, so (2, 67, 79,
        // 77, 0) is true but (1, 67, 79, 77, 0) is false.
        return i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)
                || i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2);
    }

    @Override
    public final void accept(Object obj) {
        // Any object other than a Dispatcher.Listener fails with ClassCastException. Delivery
        // happens on the caller's thread.
        Dispatcher.Listener listener = (Dispatcher.Listener) obj;
        listener.deliver();
    }
}
