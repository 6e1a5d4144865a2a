/*
 * Packs an integer kind and a target object into one callback that implements many single-method
 * interfaces. Each method casts the target to the type its branch expects, acts on it, and
 * returns. Methods with several uses (accept, apply, attach and two-argument accept) switch on
 * kind, and any unlisted kind reaches that method's default branch. The actions cover camera
 * session start and capture requests, a gzip JSON POST that returns a status and wait time,
 * grouping cursor rows into a map, delivery to a single emitter, impression logging and
 * acknowledgement handling. The only state is the two final fields set in the constructor.
 */
package app.callbacks2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.util.Log;

import androidx.camera.view.PreviewView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import analytics.EventHandler;
import arch.Mapper;
import cameracore.CameraOperationException;
import cameracore.ProcessorPipeline;
import cameraimpl.CaptureRequestConfig;
import cameraimpl.DeferredSurface;
import cameraimpl.ImmutableOptions;
import cameraimpl.MutableOptions;
import cameraimpl.ProcessorSurface;
import cameraimpl.SessionSetup;
import capture.RepeatingRequestWaiter;
import channels.ChannelContext;
import checks.Guards;
import codes.ReasonCode;
import colorspace.DoubleOperator;
import colorspace.RgbSpace;
import combine.ActivationCallback;
import completion.ResultFuture;
import config.ConfigActivator;
import configdata.ConfigSnapshot;
import connect.ConnAckMessage;
import connector.ConnectorBridge;
import disconnect.Disconnector;
import dispatch.ListenerTask;
import disposables.Handle;
import encoders.EncodeException;
import errors.ConnAckException;
import errors.SubAckException;
import eventstore.SqlEventStore;
import eventstore.StoreWorker;
import executors.DirectExec;
import formats.PayloadEncoding;
import futures.CompleterFuture;
import futureutil.FutureChain;
import handlers.ConnectHandler;
import inappmessaging.DisplayPipeline;
import inappmessaging.ImpressionRecorder;
import inappmessaging.ImpressionTask;
import inappmessaging.ListenerRegistry;
import inappmessaging.TriggeredMessage;
import interop.CaptureOptions;
import lambdas.TriggerCallback;
import listenable.ListenableResult;
import logging.Logs;
import mathutil.Ranges;
import maybe.MaybeStep;
import maybe.PeekingMaybe;
import media.SampleCallback;
import messages.BannerModel;
import messages.CardModel;
import messages.ImageOnlyModel;
import messages.InAppMessageModel;
import messages.ModalModel;
import model.LogResponse;
import options.CaptureOptionsSession;
import pairs.PairCallback;
import processing.Processor;
import reactive.Callback;
import reactive.Mapping;
import reasons.DisconnectReason;
import rxcore.EmitterHandle;
import rxdisposables.DisposableState;
import rxinternal.FunctionHelpers;
import rxsingle.CreatedSingle;
import samples.MediaSample;
import suback.SubAckMessage;
import sync.TransactionGuard;
import tasks.PendingTask;
import tasks.ResultListener;
import tasks.SuccessStep;
import tasks.TaskUtils;
import transport.CctBackend;
import work.WorkItem;

/**
 * One instance serves one role, and the caller must invoke the interface method that matches its
 * kind, since no code here checks that they agree.
 */
public final class ContactDetailsViewModel implements CompleterFuture.Attacher, Mapper, androidx.camera.core.p_2.e_2,
        DoubleOperator, TransactionGuard.Section, SqlEventStore.Operation, WorkItem, EventHandler, Callback,
        SuccessStep, Mapping, ResultListener, PairCallback
{
    /**
     * Picks the branch inside the multi-purpose methods; the values handled here are 0 to 5, 7 to
     * 10, 14 to 16, 19 and 28, and any other value takes a default branch.
     */
    public final int kind;
    /**
     * The object every method acts on; its expected type depends on both kind and the method
     * called, and each cast is unchecked.
     */
    public final Object target;

    public ContactDetailsViewModel(int k, Object o)
    {
        this.kind = k;
        this.target = o;
    }

    /**
     * Starts a transaction on the target SQLiteDatabase and returns null, so this method is called
     * only for that side effect.
     */
    public final Object produce() {
        final SQLiteDatabase database = (SQLiteDatabase) this.target;
        PayloadEncoding encoding = SqlEventStore.DEFAULT_ENCODING;
        database.beginTransaction();
        return null;
    }

    @Override
    public final void accept(Object a) {
        switch (this.kind) {
            case 14: {
                final MediaSample sample = (MediaSample) this.target;
                ((SampleCallback) a).onSample(sample);
                return;
            }
            case 15: {
                final Throwable throwable = (Throwable) this.target;
                ((SampleCallback) a).onError(throwable);
                return;
            }
            default: {
                final Exception exception = (Exception) this.target;
                ((Processor.Listener) a).onFailure(exception);
                return;
            }
        }
    }

    @Override
    public final Object apply(Object a) {
        // All branches share one try, so checked exceptions from I/O leave through sneakyThrow
        // without being declared on apply.
        try {
            switch (this.kind) {
                // Starts a processing session: it requires state 2 and requires every surface to
                // be a ProcessorSurface, then starts the processor, sets state 3, and applies any
                // setup and any single capture request that were held back before the start.
                case 2: {
                    final ProcessingSession session = (ProcessingSession) this.target;
                    SessionProcessorHandle handle = session.handle;
                    // checkState fails with the built message when configured is false, and the
                    // message includes the current state.
                    boolean configured = session.state == 2;
                    Guards.checkState(ai.brarelio.ar.f_2.h("Invalid state state:").append(ai.brarelio.ar.g.r(session.state)).toString(),
                            configured);
                    List<DeferredSurface> surfaces = session.sessionConfig.getSurfaces();
                    ArrayList<ProcessorSurface> processorSurfaces = new ArrayList<>();
                    // A single surface of another type stops the start before the processor is
                    // touched.
                    for (DeferredSurface surface : surfaces) {
                        Guards.checkState("Surface must be SessionProcessorSurface", surface instanceof ProcessorSurface);
                        processorSurfaces.add((ProcessorSurface) surface);
                    }
                    new SessionStartRequest(handle, processorSurfaces);
                    session.processor.startSession();
                    // State changes to 3 before the held-back setup and request are applied.
                    session.state = 3;
                    SessionSetup setup = session.pendingSessionSetup;
                    if (setup != null) {
                        session.applySessionSetup(setup);
                    }
                    if (session.pendingRequest != null) {
                        List requests = Arrays.asList(new CaptureRequestConfig[]{session.pendingRequest});
                        // The pending field is cleared before the request is issued, so this path
                        // issues it at most once.
                        session.pendingRequest = null;
                        session.issueCaptureRequests(requests);
                    }
                    return null;
                }
                case 10: {
                    final androidx.camera.view.a_2 holder = (androidx.camera.view.a_2) this.target;
                    // Sets the preview stream state to STREAMING on the target.
                    holder.a(PreviewView.StreamState.STREAMING);
                    return null;
                }
                case 16: {
                    final CctBackend backend = (CctBackend) this.target;
                    // Sends the request body as gzip-compressed JSON by POST and turns the outcome
                    // into a response made of a status, a redirect URL and a wait time.
                    final CctBackend.HttpRequest request = (CctBackend.HttpRequest) a;
                    Logs.debug(request.url, "CctTransportBackend", "Making request to: %s");
                    final HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 seconds), and the read timeout
                    // comes from the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; a 301, 302 or 307 goes back to the caller
                    // with the Location URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;

                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing both streams at the end of the try ends the gzip stream before the
                    // response code is read.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        backend.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(gzipStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        Log.e(Logs.tag("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
                        return new CctBackend.HttpResponse(500, null, 0L);
                    } catch (EncodeException | IOException e) {
                        Log.e(Logs.tag("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
                        return new CctBackend.HttpResponse(400, null, 0L);
                    }
                    final int responseCode = connection.getResponseCode();
                    String statusLine = androidx.fragment.app.a1_2.e("Status Code: ", responseCode);
                    Log.i(Logs.tag("CctTransportBackend"), statusLine);
                    String typeLine = "Content-Type: " + connection.getHeaderField("Content-Type");
                    Log.i(Logs.tag("CctTransportBackend"), typeLine);
                    String encodingLine = "Content-Encoding: " + connection.getHeaderField("Content-Encoding");
                    Log.i(Logs.tag("CctTransportBackend"), encodingLine);
                    // For example, a 307 with a Location header gives a response of 307, that URL
                    // and a wait of 0; if the header is absent, new URL fails and the exception is
                    // rethrown through sneakyThrow.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        final String redirect = connection.getHeaderField("Location");
                        return new CctBackend.HttpResponse(responseCode, new URL(redirect), 0L);
                    }
                    // Any other status that is not 200, such as 404, is returned as it is, and the
                    // body is not read.
                    if (responseCode != 200) {
                        return new CctBackend.HttpResponse(responseCode, null, 0L);
                    }
                    // The body is unzipped only when the response's Content-Encoding is gzip, then
                    // parsed as JSON, and its waitMillis is returned along with status 200.
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream in = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream)
                                 : inputStream) {
                        long waitTime = LogResponse.fromJson(new BufferedReader(new InputStreamReader(in))).waitMillis;
                        return new CctBackend.HttpResponse(responseCode, null, waitTime);
                    }
                }
                // Groups cursor rows into the target map by the id in column 0; each id maps to a
                // set of StringPair values built from columns 1 and 2.
                case 19: {
                    final Map map = (Map) this.target;
                    final Cursor cursor = (Cursor) a;
                    PayloadEncoding encoding = SqlEventStore.DEFAULT_ENCODING;
                    while (cursor.moveToNext()) {
                        // For rows (7,a,1), (7,b,2) and (9,a,1), the map ends with id 7 holding
                        // two pairs and id 9 holding one; an identical row for the same id merges
                        // into an existing entry only if StringPair defines equality.
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(id, set);
                        }
                        String key = cursor.getString(1);
                        String value = cursor.getString(2);
                        set.add(new SqlEventStore.StringPair(key, value));
                    }
                    return null;
                }
                default: {
                    // Loads the triggered message through the pipeline's loader and wraps the
                    // resulting step in a PeekingMaybe with a no-op and a TriggerCallback that
                    // carries the pipeline, code 12 and the message.
                    final DisplayPipeline pipeline = (DisplayPipeline) this.target;
                    final TriggeredMessage message = (TriggeredMessage) a;
                    MaybeStep source = pipeline.loader.load(message);
                    TriggerCallback callback = new TriggerCallback(pipeline, 12, message);
                    FunctionHelpers.NoOp noOp = FunctionHelpers.NO_OP;
                    return new PeekingMaybe(source, noOp, callback);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so the throw keyword here only marks this path as ending.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onResult(Object value) {
        // Delivers a value at most once: the handle slot is swapped to DISPOSED, and only the
        // caller whose swap returned something other than DISPOSED signals downstream.
        final CreatedSingle.Emitter emitter = (CreatedSingle.Emitter) (EmitterHandle) this.target;
        Object current = emitter.get();
        DisposableState disposed = DisposableState.DISPOSED;
        // The first check skips the swap when the slot is already disposed; the value returned by
        // getAndSet decides which of several concurrent callers goes ahead.
        if (current != disposed) {
            Handle previous = (Handle) emitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    // A null value reaches downstream as a NullPointerException error, not as a
                    // success.
                    if (value == null) {
                        emitter.downstream.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                    } else {
                        emitter.downstream.onSuccess(value);
                    }
                } finally {
                    // The previous handle is disposed even when the downstream call throws.
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
        // release runs on every path, including when the emitter was already disposed.
        emitter.release();
    }

    @Override
    public final String attach(CompleterFuture.Completer completer) {
        switch (this.kind) {
            // If the camera is inactive, the future fails at once; otherwise a repeating-surface
            // request with the AE precapture trigger set to 1 is submitted, and its callback
            // settles the completer.
            case 0: {
                final CapturePipeline.PreCaptureStep step = (CapturePipeline.PreCaptureStep) this.target;
                final CaptureStateController controller = step.camera.stateController;

                if (!controller.active) {
                    completer.setException(new CameraOperationException("Camera is not active.", 0));
                } else {
                    CaptureRequestConfig.Builder builder = new CaptureRequestConfig.Builder();
                    builder.template = controller.template;
                    builder.repeatingSurface = true;
                    MutableOptions options = MutableOptions.create();
                    CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    Integer trigger = 1;
                    options.put(CaptureOptions.keyOf(key), trigger);
                    builder.addOptions(new CaptureOptions(ImmutableOptions.copyOf(options)));
                    builder.addCallback(new CompleterCaptureCallback(completer));
                    controller.control.submitRequests(Collections.singletonList(builder.build()));
                }

                // The triggered flag is set in both branches, including the one where the camera
                // was inactive.
                step.result.triggered = true;
                return "AePreCapture";
            }
            case 1:
                ((CapturePipeline.TorchStep) this.target).camera.torchControl.enable(completer, true);
                return "TorchOn";
            case 3: {
                final RepeatingRequestWaiter requester = (RepeatingRequestWaiter) this.target;
                // Only stores the completer on the waiter; nothing in this branch completes it.
                requester.completer = completer;
                return "WaitForRepeatingRequestStart[" + requester + "]";
            }
            case 4: {
                final CaptureOptionsSession session = (CaptureOptionsSession) this.target;
                // Passes the session, code 8 and the completer to the session's executor, so the
                // work runs there and not on the calling thread.
                session.executor.execute(new ai.brarelio.ar.d_2(session, 8, completer));
                return "addCaptureRequestOptions";
            }
            case 5: {
                final ProcessorPipeline pipeline = (ProcessorPipeline) this.target;
                // The completer is assigned while holding the pipeline's lock, so code that reads
                // it under the same lock sees the assignment.
                synchronized (pipeline.lock) {
                    pipeline.closeCompleter = completer;
                    return "CaptureProcessorPipeline-close";
                }
            }
            case 7: {
                final androidx.camera.core.p_2 reader = (androidx.camera.core.p_2) this.target;
                // The assignment is made while holding the target's lock object a.
                synchronized (reader.a) {
                    reader.k = completer;
                    return "ProcessingImageReader-close";
                }
            }
            case 8: {
                final DeferredSurface surface = (DeferredSurface) this.target;
                // Only the assignment is made under the surface's lock; the label is built after
                // the lock is released and includes the surface's toString.
                synchronized (surface.lock) {
                    surface.terminationCompleter = completer;
                }
                return "DeferrableSurface-termination(" + surface + ")";
            }
            case 9: {
                final ListenableResult future = (ListenableResult) this.target;
                // Forwards the target future's outcome to the completer on a direct executor, with
                // the first argument set to false.
                FutureChain.propagate(false, future, completer, DirectExec.get());
                return "nonCancellationPropagating[" + future + "]";
            }
            default:
                ((androidx.camera.view.e_2) this.target).k.set(completer);
                return "textureViewImpl_waitForNextFrame";
        }
    }

    @Override
    public final PendingTask then(Object a) {
        final ConfigActivator activator = (ConfigActivator) this.target;
        PendingTask<ConfigSnapshot> fetched = activator.fetchedStore.load();
        PendingTask<ConfigSnapshot> active = activator.activeStore.load();
        return TaskUtils.whenAll(fetched, active).continueWith(activator.executor, new ActivationCallback(activator, fetched, active, 5));
    }

    @Override
    public final void onEvent(Bundle bundle) {
        ((ConnectorBridge) this.target).listener.handleEvent(bundle);
    }

    @Override
    public final double applyAsDouble(double value) {
        final RgbSpace space = (RgbSpace) this.target;
        // The input goes through Ranges.clamp with the space's min and max before the transfer
        // function is applied.
        return space.transfer.applyAsDouble(Ranges.clamp(value, space.min, space.max));
    }

    @Override
    public final void run() {
        // Test messages skip the id lookup and the impression event, but every registered
        // impression listener is still notified.
        final ImpressionTask task = (ImpressionTask) this.target;
        final ImpressionRecorder recorder = task.recorder;
        final InAppMessageModel message = task.message;
        if (!message.metadata.isTest) {
            // Attaches an IndexedListener, built with code 14 and the message, to the installation
            // id task.
            recorder.installationIds.getId().addListener(new IndexedListener(recorder, 14, message));
            boolean conversion = false;
            boolean missing;
            switch (message.type) {
                // A card counts as a conversion only when both its primary and secondary actions
                // are present; a modal, banner or image-only message needs its single action.
                case CARD: {
                    CardModel card = (CardModel) message;
                    boolean hasPrimary = !ImpressionRecorder.isMissing(card.primaryAction);
                    boolean hasSecondary = !ImpressionRecorder.isMissing(card.secondaryAction);
                    if (hasPrimary && hasSecondary) {
                        conversion = true;
                    }
                    break;
                }
                case MODAL:
                    missing = ImpressionRecorder.isMissing(((ModalModel) message).action);
                    conversion = !missing;
                    break;
                case BANNER:
                    missing = ImpressionRecorder.isMissing(((BannerModel) message).action);
                    conversion = !missing;
                    break;
                case IMAGE_ONLY:
                    missing = ImpressionRecorder.isMissing(((ImageOnlyModel) message).action);
                    conversion = !missing;
                    break;
                // An unknown message type logs an error and records the impression with conversion
                // set to false.
                default: {
                    Log.e("FIAM.Headless", "Unable to determine if impression should be counted as conversion.");
                    break;
                }
            }
            recorder.logEvent(message, "fiam_impression", conversion);
        }

        // Each listener gets its own ListenerTask on the registry's shared executor.
        for (ListenerRegistry.ImpressionListener listener : (Collection<ListenerRegistry.ImpressionListener>) recorder.registry.impressionListeners.values()) {
            ListenerRegistry.EXECUTOR.execute(new ListenerTask(listener, 4, message));
        }
    }

    @Override
    public final void accept(Object a, Object b) {
        switch (this.kind) {
            case 28: {
                final ResultFuture requester = (ResultFuture) this.target;
                final SubAckMessage subAck = (SubAckMessage) a;
                final Throwable error = (Throwable) b;
                // A transport error takes priority; otherwise, one error reason code among any
                // number of successes fails the future with SubAckException.
                if (error != null) {
                    requester.fail(error);
                } else {
                    try {
                        for (ReasonCode subAckReasonCode : subAck.reasonCodes()) {
                            if (subAckReasonCode.isError()) {
                                throw new SubAckException(subAck, "SUBACK contains at least one error code.", 2);
                            }
                        }
                        requester.complete(subAck);
                    } catch (Throwable t) {
                        requester.fail(t);
                    }
                }
                return;
            }
            default: {
                final ConnAckMessage connAck = (ConnAckMessage) this.target;
                final ChannelContext context = (ChannelContext) a;
                int order = ConnectHandler.ORDER;
                String message = "Server CONNACK with reason code SUCCESS not accepted.";
                // Disconnects the channel with NOT_AUTHORIZED and passes along the acknowledgement
                // inside a ConnAckException.
                Disconnector.disconnect(context.channel(), DisconnectReason.NOT_AUTHORIZED,
                        new ConnAckException(connAck, message, 0));
                return;
            }
        }
    }

    @Override
    public final Object execute() {
        // Runs the store worker's compute and returns its result.
        return ((StoreWorker) this.target).compute();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the original throwable, whether checked
        // or not, propagates unchanged, and the RuntimeException return type is never actually
        // produced.
        throw (T) thrown;
    }
}
