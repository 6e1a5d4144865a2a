/*
 * Core of the logging SDK. The constructor creates three executors and a LogSender, gathers
 * device, version, battery, locale and timing details, and hands them to ContactProfileBuilder on
 * the scheduler. createEntry turns a message into a LogEntry with its caller location taken from
 * the stack, and buildTask wraps an entry in a SendTask with the current config. enqueueOrSend
 * buffers tasks in pendingLogs until ready is true, then flushes that buffer and sends through
 * logSender. Every entry and task shares the sequence counter.
 */
package bugfender.core;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.observer.TaggedHolder;
import appinfo.AppVersionInfo;
import auth.ApiKeyInfo;
import identity.IdMapper;
import app.review.ProxyHandler;
import serialization.Serializer;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public final class Logger2 {
    public final String deviceName;
    /**
     * Holds tasks queued while ready is false; flushPending drains it, and enqueueOrSend discards
     * the whole list once it grows past 500.
     */
    public final CopyOnWriteArrayList<Callable> pendingLogs;
    public final LockHolder lockHolder;
    public final ScheduledExecutorService scheduler;
    public final ExecutorService ioExecutor;
    public final EventListener listener;
    public final TaggedHolder dataHolder;
    public final KeyValueQueue<String> dataQueue;
    /**
     * Replaced by ErrorHandler and read by buildTask; volatile makes each write visible to the
     * thread that builds tasks.
     */
    public volatile RemoteConfig config;
    public volatile boolean ready;
    public long maxStorageBytes;
    public final String packagePrefix;
    public final String apiKey;
    /**
     * Supplies the sequence numbers that order log entries; it is also handed to each SendTask and
     * StorageCheckTask.
     */
    public final AtomicLong sequence;
    public final ExecutorService sendExecutor;
    public final LogSender logSender;
    public final HttpTransport transport;
    public final Storage storage;
    public final DeviceInfoProvider deviceInfoProvider;
    public final FileWriterFactory writer;
    public DataStore store;

    public Logger2(HttpTransportImpl transport, Storage storage, FileWriterFactory writer, KeyValueQueueImpl dataQueue, EventListener listener, DeviceInfoHolder deviceInfoProvider, TaggedHolder dataHolder) {
        this.ready = false;
        // 5242880 bytes is 5 × 1024 × 1024, a 5 MiB cap passed to StorageCheckTask.
        this.maxStorageBytes = 5242880L;
        this.apiKey = "YOUR_BUGFENDER_APP_KEY";
        this.sequence = new AtomicLong();

        this.transport = transport;
        this.storage = storage;
        this.dataQueue = dataQueue;
        this.listener = listener;
        this.deviceInfoProvider = deviceInfoProvider;
        this.writer = writer;
        this.dataHolder = dataHolder;
        this.deviceName = null;
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.sendExecutor = Executors.newFixedThreadPool(1);
        // Executors.newFixedThreadPool returns a ThreadPoolExecutor, so the cast holds and gives
        // LogSender and the rejection handler below the concrete type.
        ThreadPoolExecutor sendPool = (ThreadPoolExecutor) this.sendExecutor;
        MediaReviewerViewModel onSent = new MediaReviewerViewModel(this);
        this.logSender = new LogSender(sendPool, onSent);
        this.ioExecutor = Executors.newFixedThreadPool(1);
        this.lockHolder = new LockHolder();
        this.pendingLogs = new CopyOnWriteArrayList<>();
        // first two parts of this package, used to skip the SDK's own frames when looking up the caller
        String[] parts = Logger2.class.getPackage() != null ? Logger2.class.getPackage().getName().split(Pattern.quote(".")) : null;
        String localPkgPrefix = null;
        if (parts != null) {
            // For package bugfender.core the split gives [bugfender, core] and the prefix
            // bugfender.core; a one-part name keeps just that part.
            localPkgPrefix = parts.length > 1 ? parts[0] + '.' + parts[1] : parts[0];
        }

        this.packagePrefix = localPkgPrefix;
        long initialDate = System.currentTimeMillis();
        ApiKeyInfo apiKeyInfo = new ApiKeyInfo("YOUR_BUGFENDER_APP_KEY", 1);

        // Used when the package lookup throws; collectDeviceInfo falls back to the same defaults.
        String versionName = "3.1.1";
        try {
            versionName = String.valueOf(deviceInfoProvider.context.getPackageManager().getPackageInfo(deviceInfoProvider.context.getPackageName(), 0).versionName);
        } catch (Exception ex) {
        }

        String versionCode;
        try {
            versionCode = String.valueOf(deviceInfoProvider.context.getPackageManager().getPackageInfo(deviceInfoProvider.context.getPackageName(), 0).versionCode);
        } catch (Exception ex) {
            versionCode = String.valueOf(20230306);
        }

        AppVersionInfo appVersionInfo = new AppVersionInfo(apiKeyInfo, versionName, versionCode);
        // A null receiver returns the current sticky battery broadcast without registering
        // anything, or null if there is none.
        Intent batteryStatus = deviceInfoProvider.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        float batteryLevel;
        if (batteryStatus != null) {
            int level = batteryStatus.getIntExtra("level", -1);
            int scale = batteryStatus.getIntExtra("scale", -1);
            if (level != -1 && scale != -1) {
                // For example, level 45 at scale 100 gives 0.45; a missing extra or a missing
                // broadcast gives 0.
                batteryLevel = level / (float) scale;
            } else {
                batteryLevel = 0;
            }
        } else {
            batteryLevel = 0;
        }

        DeviceInfo deviceInfo = this.collectDeviceInfo();
        long appStartTime = deviceInfoProvider.timing.snapshot.available;
        String language = Locale.getDefault().getLanguage();
        int orientation = deviceInfoProvider.context.getResources().getConfiguration().orientation;
        String version = Build.VERSION.RELEASE;
        ChatAnalyticsInteractor.Snapshot snapshot = deviceInfoProvider.timing.snapshot;
        long appStartTimeMs = snapshot.total;
        // This is the snapshot's total minus its available value, e.g. 1000 − 400 = 600.
        long timeSinceAppStartMs = appStartTimeMs - snapshot.available;
        String timezone = "GMT+00:00";
        try {
            // Uses the short standard-time display name of the default zone; if anything is
            // thrown, the GMT+00:00 default stays.
            timezone = TimeZone.getDefault().getDisplayName(false, 0);
        } catch (Throwable ex) {
        }
        Date date = new Date();
        // The device id must be a UUID string; otherwise UUID.fromString throws
        // IllegalArgumentException, which escapes the constructor.
        String traceId = IdMapper.fromUuid(UUID.fromString(((DeviceInfoHolder) this.deviceInfoProvider).getDeviceId())).toString();
        DeviceSessionInfo sessionInfo = new DeviceSessionInfo(
                deviceInfo,
                appVersionInfo, batteryLevel, appStartTime, date,
                version, language,
                timezone, appStartTimeMs,
                timeSinceAppStartMs,
                orientation, "Android", initialDate,
                0L,
                traceId
        );

        // DiscardPolicy silently drops tasks submitted after shutdown, for example after
        // ErrorHandler handles a FatalError, instead of throwing RejectedExecutionException; the
        // scheduler keeps its default handler.
        ThreadPoolExecutor.DiscardPolicy fallback = new ThreadPoolExecutor.DiscardPolicy();
        ((ThreadPoolExecutor) this.ioExecutor).setRejectedExecutionHandler(fallback);
        sendPool.setRejectedExecutionHandler(fallback);
        // Session info is processed on the scheduler thread, so the constructor returns without
        // waiting for it.
        this.scheduler.execute(new ContactProfileBuilder(this, sessionInfo));
    }

    /**
     * Level is 1-based and stored as level − 1. Method, file and line default to empty, empty and
     * 0 when no caller frame is found.
     */
    public final LogEntry createEntry(int level, String text, String tag) {
        HashMap<Integer, String> caller = new HashMap<>(3);
        caller.put(0, "");
        caller.put(1, "");
        caller.put(2, String.valueOf(0));

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // first frame outside the SDK's own package
        StackTraceElement element = null;
        // Scans from index 4, skipping the innermost frames, for the first class outside
        // packagePrefix; a null prefix skips the scan.
        if (this.packagePrefix != null && stackTrace.length > 4) {
            for (int index = 4; index < stackTrace.length; index++) {
                if (!stackTrace[index].getClassName().startsWith(this.packagePrefix)) {
                    element = stackTrace[index];
                    break;
                }
            }
        }

        // If the scan found nothing, frame 6 is used when it exists; with six or fewer frames the
        // defaults remain.
        if (element != null || stackTrace.length > 6) {
            if (element == null) {
                element = stackTrace[6];
            }

            String sourceFile = element.getFileName();
            caller.put(0, element.getClassName() + "." + element.getMethodName());
            caller.put(1, sourceFile);
            // The line number may be negative when it is unknown, and Integer.valueOf parses it
            // back unchanged.
            caller.put(2, String.valueOf(element.getLineNumber()));
        }

        Date date = new Date(System.currentTimeMillis());
        String threadName = Thread.currentThread().getName();
        String threadId = String.valueOf(Thread.currentThread().getId());
        String methodName = caller.get(0);
        // The number is taken before the level check, so a rejected level 0 still uses one up.
        long sequenceNumber = this.sequence.getAndIncrement();
        String fileName = caller.get(1);
        // levels are 1-based
        if (level == 0) {
            // throw null raises NullPointerException, so level 0 never yields an entry.
            throw null;
        }
        int lineNumber = Integer.valueOf(caller.get(2));

        // Level 1 is stored as 0, level 2 as 1, and so on.
        return new LogEntry(
                lineNumber, level - 1, sequenceNumber, date, text, methodName,
                fileName, tag,
                threadName, threadId
        );
    }

    /**
     * Builds the device description: id, display name, model, app and SDK versions, locale, time
     * zone, test-lab flag, and the total and free bytes of the data partition.
     */
    public final DeviceInfo collectDeviceInfo() {
        String deviceId = ((DeviceInfoHolder) this.deviceInfoProvider).getDeviceId();
        String name = this.deviceName;
        DeviceInfoHolder holder = (DeviceInfoHolder) this.deviceInfoProvider;
        // deviceName is always null here, so the name comes from the global device_name setting,
        // or from Build.MANUFACTURER when that setting is empty or null.
        if (TextUtils.isEmpty(name)) {
            String setting = Settings.Global.getString(holder.context.getContentResolver(), "device_name");
            name = TextUtils.isEmpty(setting) ? Build.MANUFACTURER : setting;
        }

        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        DeviceInfoHolder versionHolder = (DeviceInfoHolder) this.deviceInfoProvider;
        String versionName = "3.1.1";
        try {
            versionName = String.valueOf(versionHolder.context.getPackageManager().getPackageInfo(versionHolder.context.getPackageName(), 0).versionName);
        } catch (Exception ex) {
        }

        DeviceInfoHolder codeHolder = (DeviceInfoHolder) this.deviceInfoProvider;
        String versionCode;
        try {
            versionCode = String.valueOf(codeHolder.context.getPackageManager().getPackageInfo(codeHolder.context.getPackageName(), 0).versionCode);
        } catch (Exception ex) {
            versionCode = String.valueOf(20230306);
        }

        String language = Locale.getDefault().getLanguage();
        String timezone = "GMT+00:00";
        try {
            timezone = TimeZone.getDefault().getDisplayName(false, 0);
        } catch (Throwable ex) {
        }

        File dataDirectory = Environment.getDataDirectory();
        StatFs totalStat = new StatFs(dataDirectory.getPath());
        long totalBlockSize = totalStat.getBlockSizeLong();
        // Capacity is block count times block size; for example, 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000 bytes.
        long totalSpace = totalStat.getBlockCountLong() * totalBlockSize;
        File freeDirectory = Environment.getDataDirectory();
        StatFs freeStat = new StatFs(freeDirectory.getPath());
        long freeBlockSize = freeStat.getBlockSizeLong();
        // Free space counts only the blocks available to the app, not every free block.
        long freeSpace = freeStat.getAvailableBlocksLong() * freeBlockSize;
        String key = this.apiKey;
        String sdkVersion = String.valueOf(20230306);
        // This is true only when the system setting equals the string "true"; a missing setting
        // gives false.
        boolean testLab = "true".equals(Settings.System.getString(((DeviceInfoHolder) this.deviceInfoProvider).context.getContentResolver(), "firebase.test.lab"));
        return new DeviceInfo(
                deviceId, name, model, osVersion, versionName, versionCode,
                language, timezone, "Android", key, sdkVersion,
                totalSpace, freeSpace,
                testLab
        );
    }

    /**
     * Captures config as it stands now, so a later replacement by ErrorHandler does not affect a
     * task already built.
     */
    public final SendTask buildTask(LogEntry logEntry) {
        HttpTransport transport = this.transport;
        ProxyHandler handler = new ProxyHandler(8, transport);
        Serializer serializer = new Serializer();
        return new SendTask<>(
                transport, handler, logEntry, this.writer, serializer,
                this.sequence, this.config
        );
    }

    /**
     * Stores the key/value pair through KeyValueSetTask on the I/O thread; the callback then logs
     * an entry for the pair, but only on success.
     */
    public final <T> void sendKeyValue(TaggedHolder dataHolder) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onError(Throwable throwable) {
                // A failure is reported only to Logcat; no entry is queued.
                Log.e("BF/Bugfender-SDK",
                        ai.brarelio.ar.f_2.h("Set device data \"").append((String) dataHolder.primary).append("\"=\"").append(dataHolder.secondary)
                        .append("\" failed").toString(), throwable);
            }

            @Override
            public final void onResult(Object result) {
                // The result is unboxed as a Boolean; false queues nothing, and a null result
                // would throw NullPointerException.
                if ((Boolean) result) {
                    String text = ai.brarelio.ar.f_2.h("Set device data \"").append((String) dataHolder.primary).append("\"=\"").append(dataHolder.secondary)
                            .append("\"").toString();
                    Date date = new Date();
                    long sequenceNumber = Logger2.this.sequence.getAndIncrement();
                    // Line and level are 0 and the thread fields are null; "bf_key_value" sits
                    // where createEntry puts the message, and the pair text sits where it puts the
                    // tag.
                    LogEntry entry = new LogEntry(0, 0, sequenceNumber, date, "bf_key_value", "", "", text, null, null);
                    SendTask task = Logger2.this.buildTask(entry);
                    Logger2.this.enqueueOrSend(task);
                }
            }
        };

        KeyValueSetTask mToTmp = new KeyValueSetTask(this.dataQueue, dataHolder, callback, 0);

        this.ioExecutor.submit(mToTmp);
    }

    /**
     * When ready, buffered tasks are flushed first so they reach logSender before this one;
     * otherwise the task is buffered.
     */
    public final void enqueueOrSend(SendTask task) {
        if (this.ready) {
            if (this.pendingLogs.size() > 0) {
                this.flushPending();
            }

            this.logSender.send(task);
        } else {
            this.pendingLogs.add(task);
            // Adding the 501st task clears the whole buffer, that task included, so buffering
            // restarts from empty.
            if (this.pendingLogs.size() > 500) {
                this.pendingLogs.clear();
            }
        }
    }

    /**
     * Runs on the single I/O thread, so uploads wait behind key/value sets and storage checks
     * instead of running alongside them.
     */
    public final Future<Result<Integer>> submitUpload(RemoteConfig config) {
        return this.ioExecutor.submit(new UploadTask(this.transport, this.writer, this.apiKey, this.deviceInfoProvider, config));
    }

    public final Future<Boolean> submitStorageCheck() {
        return this.ioExecutor.submit(new StorageCheckTask(this.transport, this.storage, this.maxStorageBytes, this.sequence));
    }

    /**
     * Iterates over a snapshot of the list; remove returns true for only one caller, so concurrent
     * flushes never send the same task twice.
     */
    public final void flushPending() {
        for (Callable task : this.pendingLogs) {
            if (this.pendingLogs.remove(task)) {
                this.logSender.send(task);
            }
        }
    }
}
