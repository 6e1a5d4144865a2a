/*
 * Bundles many unrelated callbacks into one class that holds a target, an integer kind and an
 * argument, all set once at construction. Each interface method casts target and arg to the types
 * its role expects, and methods that serve several roles switch on kind to choose the branch. The
 * roles cover loading a file into a loader slave, database statements, recording campaign
 * impressions, fetching in-app campaigns over a unary RPC, logging an impression event, building
 * carousel tabs, camera future attachers, remote config fetch status, shake-triggered setup and
 * action callbacks. A kind paired with the wrong target or arg types fails with ClassCastException
 * at the first cast.
 */
package app.callbacks2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.telvero.android.conversations.widgets.composer.gifs.GifsView;
import com.telvero.android.conversations.widgets.composer.stickers.StickersView;
import com.telvero.android.domain.gifs.model.GifCategory;
import com.telvero.android.domain.stickers.model.AssetPayload;
import com.telvero.android.domain.stickers.model.ImageType;
import com.telvero.android.domain.stickers.model.StickerPack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public final class MultiTaskRunner implements futures.FutureAdapter.Attacher, files.FileCallback, sensor.shake.ShakeDetector.ShakeListener, work.WorkQueue.Callback, dispatch.Dispatcher.Callback, provide.ValueProvider, reactive.Task, reactive.ResultHandler, tasks.ResultListener, tasks.ContinuationStep, ops.Operation,
																	   com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
{
	/**
	 * Receiver of the callback; each branch casts it to the type it expects.
	 */
	public final Object target;
	/**
	 * Chooses the branch in apply, onConfigureTab, attach, get and run; methods with a single role
	 * never read it.
	 */
	public final int kind;
	/**
	 * Second operand of the callback, such as a result, a list, a message or an id, cast per
	 * branch like target.
	 */
	public final Object arg;

	public MultiTaskRunner(Object target, int kind, Object arg) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
	}

	@Override
	public void onFileReady(File file)
	{
		loader.Result result = (loader.Result)arg;
		loader.Loader.Slave slave = (loader.Loader.Slave)target;
		// Both checks run before any field is written, so a null slave or file leaves the slave
		// unchanged.
		checks.NullChecks.requireParam(slave, "$slave");
		checks.NullChecks.requireParam(file, "file");
		// Result and file are stored before onReady runs, so the hook can read both; a null hook
		// just leaves them stored.
		slave.result = result;
		slave.file = file;
		Runnable runnable = slave.onReady;
		if (runnable != null) {
			runnable.run();
		}
	}

	@Override 
	public Object apply(Object o)
	{
		// Kind 4 runs a statement, kind 5 targets an auto-closing database, kind 11 appends an
		// impression; every other kind falls through to the campaign fetch below.
		switch (kind) {
			case 4: {
				((sqlite.SqlDatabase) o).execSql((String) target, (Object[]) arg);
				return null;
			}
			case 5: {
				room.AutoClosingHelper.ClosingDatabase target = (room.AutoClosingHelper.ClosingDatabase) this.target;
				sqlite.SqlDatabase database = (sqlite.SqlDatabase) o;
				target.getClass();
				database.setLocale(null);
				target.getClass();
				throw null;
			}
			case 11: {
				inapp.ImpressionStore target = (inapp.ImpressionStore) this.target;
				campaigns.Impression impression = (campaigns.Impression) this.arg;
				campaigns.ImpressionList stored = (campaigns.ImpressionList) o;
				campaigns.ImpressionList emptyList = inapp.ImpressionStore.EMPTY_IMPRESSIONS;
				target.getClass();
				// A new list is built from the stored one plus this impression, so the stored
				// object itself is not changed.
				proto.ProtoMessage.Builder builder = campaigns.ImpressionList.newBuilder(stored);
				builder.copyOnWrite();
				campaigns.ImpressionList.addImpression(impression, (campaigns.ImpressionList) builder.instance);
				campaigns.ImpressionList updated = (campaigns.ImpressionList) builder.build();
				completables.Completion write = target.storage.write(updated);
				uploads.DeferredAction onWritten = new uploads.DeferredAction(target, 7, updated);
				lambdas.FunctionUtils.EmptyConsumer noOp = lambdas.FunctionUtils.EMPTY_CONSUMER;
				// The returned completion wraps the storage write together with a no-op consumer
				// and a deferred action (kind 7) that carries the updated list.
				return new completables.CompletionPeek(write, noOp, onWritten);
			}
		}
		// Fallback branch: arg is the list of already-seen impressions and o is the installation
		// result that supplies the id and auth token.
		inapp.MessageStreamManager manager = (inapp.MessageStreamManager) this.target;
		campaigns.ImpressionList impressions = (campaigns.ImpressionList) this.arg;
		inapp.InstallationResult installation = (inapp.InstallationResult) o;
		inapp.CampaignApi api = manager.apiClient;
		api.getClass();
		support.Utils.logInfo("Fetching campaigns from service.");
		inapp.SecurityInstaller installer = api.providerInstaller;
		installer.getClass();
		try {
			// Security provider setup runs before the RPC; a repairable or unavailable failure is
			// only printed, so the fetch still goes ahead.
			security.ProviderSetup.installIfNeeded(installer.context);
		} catch (playservices.RepairableException | playservices.UnavailableException e) {
			e.printStackTrace();
		}
		inapp.GrpcClient grpcClient = api.clientProvider.get();
		proto.ProtoMessage.Builder requestBuilder = campaigns.FetchRequest.newBuilder();
		appcore.AppInstance app = api.app;
		// Checked before options are read, here and again for the application id below.
		app.checkNotDeleted();
		String projectNumber = app.options.projectNumber;
		requestBuilder.copyOnWrite();
		campaigns.FetchRequest.setProjectNumber((campaigns.FetchRequest) requestBuilder.instance, projectNumber);
		proto.ProtoLists.ProtoList seen = impressions.getImpressions();
		requestBuilder.copyOnWrite();
		campaigns.FetchRequest.addAllSeenCampaigns((campaigns.FetchRequest) requestBuilder.instance, seen);
		proto.ProtoMessage.Builder signalsBuilder = signals.ClientSignals.newBuilder();
		// Client signals carry the SDK level as text (API 33 gives "33"), the default locale
		// string such as "en_US", and the default time zone id.
		String platformVersion = String.valueOf(Build.VERSION.SDK_INT);
		signalsBuilder.copyOnWrite();
		signals.ClientSignals.setPlatformVersion((signals.ClientSignals) signalsBuilder.instance, platformVersion);
		String language = Locale.getDefault().toString();
		signalsBuilder.copyOnWrite();
		signals.ClientSignals.setLanguageCode((signals.ClientSignals) signalsBuilder.instance, language);
		String timeZone = TimeZone.getDefault().getID();
		signalsBuilder.copyOnWrite();
		signals.ClientSignals.setTimeZone((signals.ClientSignals) signalsBuilder.instance, timeZone);
		String versionName;
		try {
			versionName = api.context.getPackageManager().getPackageInfo(api.context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is logged and leaves versionName null, which the check below
			// skips.
			Log.e("FIAM.Headless",
					ai.brarelio.ar.f_2.h("Error finding versionName : ").append(e.getMessage())
					.toString());
			versionName = null;
		}
		// TextUtils.isEmpty treats null and "" alike, so the app version is set only when a
		// non-empty name was found.
		if (!TextUtils.isEmpty(versionName)) {
			signalsBuilder.copyOnWrite();
			signals.ClientSignals.setAppVersion((signals.ClientSignals) signalsBuilder.instance, versionName);
		}
		signals.ClientSignals clientSignals = (signals.ClientSignals) signalsBuilder.build();
		requestBuilder.copyOnWrite();
		campaigns.FetchRequest.setClientSignals((campaigns.FetchRequest) requestBuilder.instance, clientSignals);
		proto.ProtoMessage.Builder appInfoBuilder = campaigns.ClientAppInfo.newBuilder();
		appcore.AppInstance appForInfo = api.app;
		appForInfo.checkNotDeleted();
		String applicationId = appForInfo.options.applicationId;
		appInfoBuilder.copyOnWrite();
		campaigns.ClientAppInfo.setApplicationId((campaigns.ClientAppInfo) appInfoBuilder.instance, applicationId);
		String installationId = installation.getInstallationId();
		appInfoBuilder.copyOnWrite();
		campaigns.ClientAppInfo.setInstallationId((campaigns.ClientAppInfo) appInfoBuilder.instance, installationId);
		String authToken = installation.getTokenResult().getToken();
		appInfoBuilder.copyOnWrite();
		campaigns.ClientAppInfo.setAuthToken((campaigns.ClientAppInfo) appInfoBuilder.instance, authToken);
		campaigns.ClientAppInfo appInfo = (campaigns.ClientAppInfo) appInfoBuilder.build();
		requestBuilder.copyOnWrite();
		campaigns.FetchRequest.setClientApp((campaigns.FetchRequest) requestBuilder.instance, appInfo);
		campaigns.FetchRequest request = (campaigns.FetchRequest) requestBuilder.build();
		grpcstub.ServiceStub stub = grpcClient.stub;
		TimeUnit unit = TimeUnit.MILLISECONDS;
		rpc.RpcChannel channel = stub.channel;
		rpc.RpcOptions baseOptions = stub.callOptions;
		baseOptions.getClass();
		if (unit == null) {
			rpc.RpcDeadline.Ticker ticker = rpc.RpcDeadline.SYSTEM_TICKER;
			throw new NullPointerException("units");
		}
		// 30000 ms becomes 30,000,000,000 ns for the deadline.
		rpc.RpcDeadline deadline = new rpc.RpcDeadline(unit.toNanos(30000L));
		// The deadline goes on a new options object built from the stub's options rather than on
		// the stub's own options.
		rpc.RpcOptions timedOptions = new rpc.RpcOptions(baseOptions);
		timedOptions.deadline = deadline;
		support.Utils.checkNotNull(channel, "channel");
		rpc.RpcMethod<campaigns.FetchRequest, campaigns.FetchResponse> method = campaigns.FetchMethods.fetchMethod;
		// Double-checked lazy setup: the unlocked read skips the lock once the descriptor exists,
		// and the re-read under the class lock stops two threads from each building one.
		if (method == null) {
			synchronized (campaigns.FetchMethods.class) {
				method = campaigns.FetchMethods.fetchMethod;
				if (method == null) {
					rpc.RpcMethod.Kind methodKind = rpc.RpcMethod.Kind.UNARY;
					String fullName = rpc.RpcMethod.fullMethodName("google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
							"FetchEligibleCampaigns");
					campaigns.FetchRequest defaultRequest = campaigns.FetchRequest.getDefaultInstance();
					proto.Extensions extensions = grpcproto.ProtoMarshallers.extensions;
					grpcproto.ProtoMarshallers.MessageMarshaller requestMarshaller = new grpcproto.ProtoMarshallers.MessageMarshaller<>(defaultRequest);
					campaigns.FetchResponse defaultResponse = campaigns.FetchResponse.getDefaultInstance();
					grpcproto.ProtoMarshallers.MessageMarshaller responseMarshaller = new grpcproto.ProtoMarshallers.MessageMarshaller<>(defaultResponse);
					// Unary descriptor whose request and response marshallers are built from the
					// default message instances.
					method = new rpc.RpcMethod<>(methodKind, fullName, requestMarshaller, responseMarshaller, true);
					campaigns.FetchMethods.fetchMethod = method;
				}
			}
		}
		Logger callLogger = grpcstub.CallUtils.LOGGER;
		grpcstub.CallUtils.DrainingExecutor executor = new grpcstub.CallUtils.DrainingExecutor();
		rpc.RpcOptions callOptions = new rpc.RpcOptions(timedOptions);
		// Call callbacks go to this executor, which the loop below drains on the calling thread.
		callOptions.executor = executor;
		rpc.RpcCall call = channel.newCall(method, callOptions);
		boolean interrupted = false;
		Object result;
		try {
			try {
				grpcstub.CallUtils.CallFuture future = grpcstub.CallUtils.futureUnaryCall(call, request);
				// run the call's callbacks on this thread until the response is there
				while (!future.isDone()) {
					try {
						executor.waitAndDrain();
					} catch (InterruptedException e) {
						// Interruption is remembered and the call is cancelled, but draining
						// continues until the future completes.
						interrupted = true;
						call.cancel("Thread interrupted", e);
					}
				}
				// Reached only once the future is done, so this call does not block.
				result = grpcstub.CallUtils.getUnchecked(future);
			} catch (RuntimeException | Error e) {
				// cancelThrow does not return normally
				grpcstub.CallUtils.cancelThrow(call, e);
				throw null;
			}
		} finally {
			if (interrupted) {
				// Restores the interrupt flag that was consumed while waiting, so callers still
				// see the interruption.
				Thread.currentThread().interrupt();
			}
		}
		campaigns.FetchResponse response = (campaigns.FetchResponse) result;
		long expiration = response.getExpiration();
		long now = api.clock.now();
		// The server expiration is kept only within one minute to three days from now; with now =
		// 1,000,000 ms it must lie between 1,060,000 and 260,200,000 ms. Each bound reads the
		// clock separately.
		if (expiration >= TimeUnit.MINUTES.toMillis(1L) + now) {
			long expirationAgain = response.getExpiration();
			long later = api.clock.now();
			if (expirationAgain <= TimeUnit.DAYS.toMillis(3L) + later) {
				return response;
			}
		}
		// expiration out of range: let the response expire one day from now
		proto.ProtoMessage.Builder copyBuilder = (proto.ProtoMessage.Builder) response.invoke(proto.ProtoMessage.Operation.NEW_BUILDER);
		copyBuilder.copyOnWrite();
		// Merging the original into a fresh builder keeps every other field, so only the
		// expiration is replaced.
		proto.ProtoMessage.Builder.mergeFrom(copyBuilder.instance, response);
		proto.ProtoMessage.Builder responseBuilder = (campaigns.FetchResponse.Builder) copyBuilder;
		long current = api.clock.now();
		// With now = 1,000,000 ms the replacement expiration is 87,400,000 ms.
		long fallbackExpiration = TimeUnit.DAYS.toMillis(1L) + current;
		responseBuilder.copyOnWrite();
		campaigns.FetchResponse.setExpiration((campaigns.FetchResponse) responseBuilder.instance, fallbackExpiration);
		response = (campaigns.FetchResponse) responseBuilder.build();
		return response;
	}

	@Override 
	public void accept(Object obj)
	{
		// obj is the campaign id passed in by the caller, used together with the message held in
		// arg.
		inapp.MetricsLogger target = (inapp.MetricsLogger) this.target;
		display.InAppMessage arg = (display.InAppMessage) this.arg;
		String campaignId = (String) obj;
		inapp.MetricsLogger.EventSink sink = target.eventSink;
		events.EventType eventType = events.EventType.IMPRESSION_EVENT_TYPE;
		// The event is typed as an impression, serialized to bytes and handed to the sink cast to
		// MenuAction.
		proto.ProtoMessage.Builder builder = target.newEventBuilder(arg, campaignId);
		builder.copyOnWrite();
		events.EngagementEvent.setEventType((events.EngagementEvent) builder.instance, eventType);
		byte[] bytes = ((events.EngagementEvent) builder.build()).toByteArray();
		((MenuAction) sink).send(bytes);
	}

	@Override 
	public void onConfigureTab(TabLayout.Tab tab, int position)
	{
		int i = this.kind;
		String text = null;
		// Kind 18 builds GIF category tabs; every other kind builds sticker pack tabs. arg holds
		// the sorted items, indexed by tab position.
		switch (i) {
			case 18:
				{
					View target = (GifsView) this.target;
					List list = (List) arg;
					int defaultIndex = GifsView.DEFAULT_INDEX;
					checks.NullChecks.requireParam(target, "this$0");
					checks.NullChecks.requireParam(list, "$sortedItems");
					View view = View.inflate(target.getContext(), com.telvero.android.R.layout.item_gifs_carousel_tab, null);
					if (view == null) {
						throw new NullPointerException("rootView");
					}
					((TextView) view).setText(((GifCategory) list.get(position)).getId());
					// The inflated view is stored on the tab, and e() is called on the tab's view
					// object only when that object exists.
					tab.e = view;
					TabLayout.TabView tabView = tab.h;
					if (tabView != null) {
						tabView.e();
					}
				}
				break;
			default:
				{
					View target = (StickersView) this.target;
					ArrayList list = (ArrayList) arg;
					int defaultIndex = StickersView.DEFAULT_INDEX;
					checks.NullChecks.requireParam(target, "this$0");
					checks.NullChecks.requireParam(list, "$sortedItems");
					View view = View.inflate(target.getContext(), com.telvero.android.R.layout.item_stickers_carousel_tab, null);
					// idSeen is set to the id being looked up at each step, so the exception names
					// whichever required child view is missing.
					int idSeen = com.telvero.android.R.id.has_seen_pack;
					View seenView = views.ViewFinder.findChildViewById(com.telvero.android.R.id.has_seen_pack, view);
					if (seenView != null) {
						idSeen = com.telvero.android.R.id.stickers_tab_icon;
						ImageView iconView = (ImageView) views.ViewFinder.findChildViewById(com.telvero.android.R.id.stickers_tab_icon, view);
						if (iconView != null) {
							RelativeLayout layout = (RelativeLayout) view;
							int hidden = android.view.View.GONE;
							// Position 0 hides the seen marker and loads the pack's drawable
							// resource instead of a remote thumbnail.
							if (position == 0) {
								seenView.setVisibility(hidden);
								((com.bumptech.glide.g) com.bumptech.glide.c_2.f(target).t(((StickerPack) list.get(position)).getDrawableId()).l()).K(iconView);
							}
							else if (checks.NullChecks.isEqual(((StickerPack) list.get(position)).getName(), "empty_slot")) {
								seenView.setVisibility(hidden);
								((com.bumptech.glide.g) com.bumptech.glide.c_2.f(target).t(((StickerPack) list.get(position)).getDrawableId()).l()).K(iconView);
								tab.h.setClickable(false);
							}
							else {
								// The seen marker shows only for packs that have not been sent to
								// the user.
								seenView.setVisibility(!((StickerPack) list.get(position)).getHasSentToUser() ? android.view.View.VISIBLE : android.view.View.GONE);
								Iterable thumbAssets = ((StickerPack) list.get(position)).getThumbAssets();
								if (thumbAssets != null) {
									Iterator iterator = thumbAssets.iterator();
									Object o;
									// Finds the first thumbnail asset of type X8; o ends as null
									// when none matches.
									do {
										if (!iterator.hasNext()) {
											o = null;
											break;
										}
										o = iterator.next();
									} while ((((AssetPayload)o).getType() == ImageType.X8 ? 1 : 0) == 0);
									AssetPayload payload = (AssetPayload)o;
									if (payload != null) {
										text = payload.getUrl();
									}
								}
								// text stays null when there is no thumbnail list or no X8 asset,
								// and is still passed to toImageUrl.
								String url = app.util2.AppUtils.toImageUrl(text);
								((com.bumptech.glide.g) com.bumptech.glide.c_2.f(target).v(url).l()).K(iconView);
								// Clickability is set explicitly here, just as the placeholder
								// branch clears it.
								tab.h.setClickable(true);
							}
							tab.e = view;
							TabLayout.TabView tabView = tab.h;
							if (tabView != null) {
								tabView.e();
							}
						}
						else {
							throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idSeen)));
						}
					}
					else {
						throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idSeen)));
					}
				}
				break;
		}
	}

	@Override 
	public Object execute()
	{
		uploads.Uploader target = (uploads.Uploader) this.target;
		transport.TransportTarget request = (transport.TransportTarget) arg;
		// Returns the event batch stored for the given transport target.
		return target.eventStore.loadBatch(request);
	}

	@Override public void onComplete(Exception e)
	{
		tasks.TaskSource target = (tasks.TaskSource) this.target;
		results.QueryResult result = (results.QueryResult) arg;
		logs.LogSink logger = monitoring.Monitor.logger;
		// A non-null exception fails the task; otherwise the task completes with the result held
		// in arg.
		if (e != null) {
			target.setException(e);
		} else {
			target.setResult(result);
		}
	}

	@Override 
	public String attach(futures.FutureAdapter.Handle completer)
	{
		String s;
		// Each branch returns a tag string for the attached future: kind 0 for still capture, kind
		// 2 for camera initialization, and any other kind for preview surface delivery.
		switch (kind) {
			case 0:
				{
					CapturePipeline.StillCaptureTask target = (CapturePipeline.StillCaptureTask) this.target;
					capture.CaptureRequestConfig.Builder callback = (capture.CaptureRequestConfig.Builder) this.arg;
					target.getClass();
					// The capture callback receives the completer, so the future completes through
					// that callback.
					callback.addCaptureCallback(new StillCaptureCallback(completer));
					return "submitStillCapture";
				}
			case 2:
				{
					androidx.camera.lifecycle.c_2 target = (androidx.camera.lifecycle.c_2) this.target;
					cameracore.CameraRuntime provider = (cameracore.CameraRuntime) arg;
					// Initialization is chained onto target.c while the target's lock is held,
					// with the transform and the completion callback both run on the main
					// executor.
					synchronized (target.a) {
						futureutil.FutureUtils.addCallback(futureutil.ChainedFuture.from(target.c).transformAsync(new CameraInitFunction(1, provider), app.util2.AppUtils.mainExecutor()), new androidx.camera.lifecycle.b_2(provider, completer), app.util2.AppUtils.mainExecutor());
						s = "ProcessCameraProvider-initializeCameraX";
					}
					break;
				}
			default:
				{
					androidx.camera.view.e_2 target = (androidx.camera.view.e_2) this.target;
					Surface surface = (Surface) arg;
					target.getClass();
					cameracore.CameraLog.debug("TextureViewImpl", "Surface set on Preview.");
					// The surface result handler receives the completer, so the future completes
					// when target.h reports the surface result.
					target.h.a(surface, app.util2.AppUtils.mainExecutor(), new preview.SurfaceResultHandler(0, completer));
					// The tag embeds the request and the surface, so logs can tell concurrent
					// requests apart.
					s = "provideSurface[request=" + target.h + " surface=" + surface + "]";
					break;
				}
		}
		return s;
	}

	public final void onShake()
	{
		settings.AppSettings configResult = (settings.AppSettings) this.target;
		String applicationId = (String) this.arg;
		sensor.shake.ShakeDetector shakeDetector = shake.ShakeManager.detector;
		// Skips everything when the crash shield has disabled this manager; later failures are
		// handed to the same shield rather than thrown.
		if (shield.CrashShield.isDisabled(shake.ShakeManager.class)) {
			return;
		}
		try {
			checks.NullChecks.requireParam(applicationId, "$appId");
			// A null settings object counts as codeless events disabled.
			int configAppToDashboard = (configResult != null && configResult.codelessEventsEnabled) ? 1 : 0;
			sdk.SdkCore appEvents = sdk.SdkCore.INSTANCE;
			sdk.UserSettings eventManager = sdk.UserSettings.INSTANCE;
			boolean ffManual = false;
			// The user setting is read under its own shield, so a failure there leaves ffManual
			// false and stops the session from starting.
			if (!shield.CrashShield.isDisabled(sdk.UserSettings.class)) {
				try {
					sdk.UserSettings.INSTANCE.initializeIfNeeded();
					ffManual = sdk.UserSettings.codelessSetup.getValue();
				} catch (Throwable throwable) {
					shield.CrashShield.handleThrowable(sdk.UserSettings.class, throwable);
				}
			}
			if (configAppToDashboard != 0 && ffManual && !shield.CrashShield.isDisabled(shake.ShakeManager.class)) {
				try {
					// The flag is set before the task is queued, so later shakes in the same
					// process do not queue another start.
					if (!shake.ShakeManager.sessionStarted) {
						shake.ShakeManager.sessionStarted = true;
						sdk.SdkCore.getExecutor().execute(new ai.brarelio.ar.c_2(22, applicationId));
					}
				} catch (Throwable throwable) {
					shield.CrashShield.handleThrowable(shake.ShakeManager.class, throwable);
				}
			}
		} catch (Throwable throwable) {
			shield.CrashShield.handleThrowable(shake.ShakeManager.class, throwable);
		}
	}

	@Override 
	public Object get()
	{
		switch (kind) {
			case 16: {
				deferred.DeferredSource target = (deferred.DeferredSource) this.target;
				int defaultValue = deferred.DeferredSource.COUNT;
				target.getClass();
				throw null;
			}
		}
		deferred.DeferredQueue target = (deferred.DeferredQueue) this.target;
		int defaultValue = deferred.DeferredQueue.COUNT;
		target.getClass();
		throw null;
	}

	@Override
	public Object then(tasks.PendingTask task) {
		com.google.firebase.remoteconfig.internal.a_2 repository = (com.google.firebase.remoteconfig.internal.a_2) this.target;
		Date requestDate = (Date) this.arg;
		int[] info = com.google.firebase.remoteconfig.internal.a_2.j;
		repository.getClass();
		// A successful fetch records status -1 and the request time in milliseconds from
		// requestDate.
		if (task.isSuccessful())
		{
			com.google.firebase.remoteconfig.internal.b_2 metadata = repository.g;
			synchronized (metadata.b) {
				metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", requestDate.getTime()).apply();
			}
		} else {
			Exception e = task.getException();
			// An unsuccessful task with no exception leaves the stored status unchanged.
			if (e != null)
			{
				// Throttling is stored as status 2 and any other failure as status 1.
				if (e instanceof configerrors.ThrottledException)
				{
					com.google.firebase.remoteconfig.internal.b_2 metadata = repository.g;
					synchronized (metadata.b) {
						metadata.a.edit().putInt("last_fetch_status", 2).apply();
					}
				} else {
					com.google.firebase.remoteconfig.internal.b_2 metadata = repository.g;
					synchronized (metadata.b) {
						metadata.a.edit().putInt("last_fetch_status", 1).apply();
					}
				}
			}
		}
		// The same task is returned, so later continuations see the original outcome.
		return task;
	}

	@Override 
	public void run()
	{
		switch (kind) {
			// Kind 10 handles a message action; every other kind caches the impression list.
			case 10:
				{
					inapp.MessageCallbacks target = (inapp.MessageCallbacks) this.target;
					display.Action callback = (display.Action) this.arg;
					inapp.MetricsLogger metricsLogger = target.metricsLogger;
					display.InAppMessage message = target.message;
					metricsLogger.getClass();
					boolean isTest = message.metadata.testMessage;
					// Test messages skip both the installation-id lookup, whose success runs a
					// deferred action (kind 10), and the "fiam_action" event.
					if (!isTest) {
						metricsLogger.installations.getId().addSuccessListener(new uploads.DeferredAction(metricsLogger, 10, message));
						metricsLogger.logEvent(message, "fiam_action", true);
					}
					Collection<inapp.ListenerManager.Registration> backlog = (Collection<inapp.ListenerManager.Registration>) metricsLogger.listenerManager.listeners.values();
					// Each registered listener is notified on the shared callback executor with
					// the message and the action, whether or not the message is a test.
					for (inapp.ListenerManager.Registration registration : backlog)
					{
						ThreadPoolExecutor executor = inapp.ListenerManager.CALLBACK_EXECUTOR;
						registration.getClass();
						executor.execute(new MenuUiEvent(registration, message, callback, 5));
					}
				}
				break;
			default:
				{
					inapp.ImpressionStore target = (inapp.ImpressionStore) this.target;
					campaigns.ImpressionList request = (campaigns.ImpressionList) this.arg;
					campaigns.ImpressionList defaultValue = inapp.ImpressionStore.EMPTY_IMPRESSIONS;
					target.getClass();
					// Caches the given impression list as the store's current value.
					target.cachedImpressions = maybe.MaybeValues.just(request);
				}
				break;
		}
	}
}
