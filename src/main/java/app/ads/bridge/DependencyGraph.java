/*
 * Wires a per-request object graph on top of a parent graph. The constructor creates every
 * Provider field in dependency order, taking shared sources and listener-set contributions from
 * the parent and per-request values from the RequestModule and RequestHolder. Most providers are
 * wrapped in CachingProvider. Listener pairs are merged into SetProviders that feed event
 * aggregates such as PageEvents, ConfigEvents and PolicyEvents. The overridden accessors call
 * get() on these fields, while buildViewState and the two events factories combine several of them
 * with values read directly from the module, holder and parent.
 */
package app.ads.bridge;

import android.content.Context;
import android.view.View;

import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public final class DependencyGraph extends BaseDependencyGraph {
    /**
     * Per-request module; besides feeding the config, token and adapter providers, buildViewState
     * reads token, config and string values from it on each call.
     */
    public final RequestModule module;
    /**
     * The parent graph given as the constructor's first argument. Its shared sources and set
     * contributions are read during wiring, and its a2, O, O0, e and j2 members are also read by
     * the accessor methods.
     */
    public final com.google.android.gms.internal.ads.j_2 recompilationId;
    /**
     * Holds the request's client and renderer listeners; several providers are built from it, and
     * buildViewState reads its client field and rendererListeners directly.
     */
    public final RequestHolder requestHolder;

    /**
     * Each Provider field is assigned exactly once, in the constructor, and the accessors below
     * only call get() on them.
     */
    public Provider<ClientConfig> configProvider;
    public Provider contextProvider;
    public Provider<ListenerPair<RequestStateListener>> eventSetProvider;
    public Provider<DisplayInfo> getDisplay;
    public Provider<JSONObject> jsonProvider;
    public Provider<ParsedResponse> responseProvider;
    public Provider<ResponseStorage> storageProvider;
    public Provider<ResponseCache> cacheProvider;
    public Provider<Database> dbProvider;
    public Provider<Set<ListenerPair<RequestStateListener>>> listenerSetProvider;
    public Provider<AdClient> clientProvider;
    public Provider<Bridge> bridgeProvider;
    public Provider<ListenerPair<RequestStateListener>> callbackProvider;
    public Provider<Set<ListenerPair<RequestStateListener>>> callbackSetProvider;
    public Provider<RequestStateEvents> stateProvider;
    public Provider<StateTracker> requestStateProvider;
    public Provider<ListenerPair<ConfigListener>> sessionProvider;
    public Provider<RequestToken> tokenProvider;
    public Provider<AdapterInfo> adapterProvider;
    public Provider<Dispatcher> dispatcherProvider;
    public Provider<View> viewProvider;
    public Provider<SdkController> sdkProvider;
    public Provider<ListenerPair<ConfigListener>> trackerProvider;
    public Provider<Loader> loaderProvider;
    public Provider<Analytics> analyticsProvider;
    public Provider<ListenerPair<PageListener>> bannerProvider;
    public Provider<ListenerPair<PageListener>> interstitialProvider;
    public Provider<ListenerPair<RewardListener>> rewardProvider;
    public Provider<Set<ListenerPair<RewardListener>>> rewardSetProvider;
    public Provider<FormatEvents> formatProvider;
    public Provider<ListenerPair<PageListener>> videoProvider;
    public Provider<ListenerPair<PageListener>> audioProvider;
    public Provider<Set<ListenerPair<PageListener>>> loaderSetProvider;
    public Provider<Set<ListenerPair<PageListener>>> listSetProvider;
    public Provider<PageEvents> pageProvider;
    public Provider<Renderer> renderProvider;
    public Provider<Set<ListenerPair<ConfigListener>>> trackerSetProvider;
    public Provider<NetworkClient> networkProvider;
    public Provider<View> viewHolderProvider;
    public Provider<com.google.android.gms.internal.ads.a0_2> resultProvider;
    public Provider<ListenerPair<ConfigListener>> feedProvider;
    public Provider<Set<ListenerPair<ConfigListener>>> feedSetProvider;
    public Provider<ConfigEvents> configSetProvider;
    public Provider<ListenerPair<ScheduleListener>> timerProvider;
    public Provider<ListenerPair<ScheduleListener>> delayProvider;
    public Provider<ListenerPair<ScheduleListener>> retryProvider;
    public Provider<Set<ListenerPair<ScheduleListener>>> retrySetProvider;
    public Provider<ScheduleEvents> scheduleProvider;
    public Provider<ServiceMonitor> serviceProvider;
    public Provider<ListenerPair<ErrorListener>> handlerProvider;
    public Provider<Set<ListenerPair<ErrorListener>>> errorSetProvider;
    public Provider<ErrorEvents> errorProvider;
    public Provider<ListenerPair<PolicyListener>> fileStorageProvider;
    public Provider<ListenerPair<PolicyListener>> fileProvider;
    public Provider<com.google.android.gms.internal.ads.y_2> headerProvider;
    public Provider<ListenerPair<PolicyListener>> headerSetProvider;
    public Provider<ListenerPair<PolicyListener>> urlProvider;
    public Provider<Set<ListenerPair<PolicyListener>>> urlSetProvider;
    public Provider<PolicyEvents> policyProvider;
    public Provider<TokenSource> tokenSourceProvider;
    public Provider<ListenerPair<v4.EventBusListener>> mediaProvider;
    public Provider<ListenerPair<v4.EventBusListener>> mediaSetProvider;
    public Provider<Set<ListenerPair<v4.EventBusListener>>> reportProvider;
    public Provider<ListenerPair<v4.EventBusListener>> reportSetProvider;
    public Provider<Set<ListenerPair<v4.EventBusListener>>> localeProvider;
    public Provider<EventBus> eventBusProvider;
    public Provider<Set<ListenerPair<p4.OptionsSource.Listener>>> optionSetProvider;
    public Provider<OptionsEvents> optionProvider;
    public Provider<ListenerPair<LoggerListener>> throttleProvider;
    public Provider<Set<ListenerPair<LoggerListener>>> throttleSetProvider;
    public Provider<Set<ListenerPair<LoggerListener>>> throttleBagProvider;
    public Provider<LoggerEvents> loggerProvider;
    public Provider<ListenerPair<SchedulerListener>> logProvider;
    public Provider<ListenerPair<SchedulerListener>> logSetProvider;
    public Provider<Set<ListenerPair<SchedulerListener>>> logBagProvider;
    public Provider<Set<ListenerPair<SchedulerListener>>> logPoolProvider;
    public Provider<SchedulerEvents> schedulerProvider;
    public Provider<ListenerPair<NotifierListener>> notifierProvider;
    public Provider<Set<ListenerPair<NotifierListener>>> notifierSetProvider;
    public Provider<NotifierBag> notifierBagProvider;
    public Provider<SessionState> sessionStateProvider;
    public Provider<Set<ListenerPair<SessionListener>>> sessionSetProvider;
    public Provider<Set<ListenerPair<SessionListener>>> sessionBagProvider;
    public Provider<SessionPool> sessionPoolProvider;
    public Provider<Ping> pingProvider;
    public Provider<Set<ListenerPair<UploadListener>>> pingSetProvider;
    public Provider<Set<ListenerPair<UploadListener>>> pingBagProvider;
    public Provider<Uploader> uploadProvider;
    public Provider<UploadService> uploadServiceProvider;
    public Provider<u4.Downloader> downloadProvider;
    public Provider<ListenerPair<StringListener>> stringProvider;
    public Provider<Set<ListenerPair<StringListener>>> stringSetProvider;
    public Provider<StringEvents> stringBagProvider;
    public Provider<Orchestrator> orchestratorProvider;

    /**
     * Each step reads only fields assigned by earlier steps. Moving a step above one of its inputs
     * would hand the factory a field that is still null.
     */
    public DependencyGraph(com.google.android.gms.internal.ads.j_2 parent, RequestModule module, RequestHolder holder, androidx.appcompat.widget.o_2 widget) {
        this.recompilationId = parent;
        // This one ContextModule instance is shared by the event-set, file-storage and media
        // providers below; the other three modules each serve a single provider.
        t1.ContextModule contextModule = new t1.ContextModule(3);
        CallbackModule callbackModule = new CallbackModule(1);
        this.module = module;
        this.requestHolder = holder;
        r7.DownloadModule downloadModule = new r7.DownloadModule(1);
        UploadModule uploadModule = new UploadModule(0);
        // Assigned first and left unwrapped because the context, JSON, response, dispatcher, SDK,
        // loader, analytics and many later providers take it as input.
        this.configProvider = (Provider) ModuleValueProvider.forConfig(module);
        Provider provider = ComponentProviders.forContext(
                parent.O,
                this.configProvider,
                parent.j2.contextSource);
        Object unset = CachingProvider.UNSET;
        // The instanceof test wraps a provider in CachingProvider only when it is not one already,
        // so no provider is wrapped twice. The same pattern repeats for most fields below.
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.contextProvider = provider;
        provider = new EventSetProvider(contextModule, this.contextProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.eventSetProvider = provider;
        provider = EventProviders.forDisplay(parent.j2.displaySource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.getDisplay = provider;
        provider = EventProviders.forJson(this.configProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.jsonProvider = provider;
        // Needs configProvider and jsonProvider to be ready, together with the parent's request
        // source. The result feeds both the storage and cache providers built next.
        provider = RenderProviders.forResponse(
                this.configProvider,
                parent.j2.requestSource,
                this.jsonProvider,
                ResponseDefaults.INSTANCE);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.responseProvider = provider;
        provider = PairProviders.forStorage(
                parent.f,
                this.responseProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.storageProvider = provider;
        provider = ComponentProviders.forCache(
                this.responseProvider,
                this.getDisplay,
                (Provider) CacheDefaults.INSTANCE);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.cacheProvider = provider;
        // Depends on the display, storage and cache providers built just above. In turn it feeds
        // the listener-set, loader-set, report, ping-set and orchestrator providers.
        provider = DatabaseProviders.forDatabase(
                this.getDisplay,
                this.storageProvider,
                parent.j2.executorSource,
                this.cacheProvider,
                parent.j2.settingsSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.dbProvider = provider;
        provider = ComponentProviders.forListenerSet(
                this.dbProvider,
                (Provider) ExecutorModule.DEFAULT,
                this.jsonProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.listenerSetProvider = provider;
        // clientProvider, bridgeProvider and callbackProvider are stored without a CachingProvider
        // wrapper.
        this.clientProvider = (Provider) HolderProviders.forClient(holder);
        this.bridgeProvider = (Provider) SessionProviders.forBridge(this.clientProvider);
        // The cast to SessionProviders works only because bridgeProvider holds the object
        // forBridge returned, not a wrapper.
        this.callbackProvider = (Provider) new CallbackProvider(callbackModule, (SessionProviders) this.bridgeProvider);
        // The two builder arguments equal the number of add and addAll calls that follow: here two
        // single pairs and three set contributions. Keep them in step when adding or removing a
        // contribution.
        SetProviderBuilder builder = SetProvider.builder(2, 3);
        builder.addAll(parent.z1);
        builder.addAll(parent.A1);
        builder.add(this.eventSetProvider);
        builder.addAll(this.listenerSetProvider);
        builder.add(this.callbackProvider);
        this.callbackSetProvider = builder.build();
        // Request-state events are built from the merged callback set. getRequestState,
        // buildViewState, sessionStateProvider and the orchestrator all read this provider.
        provider = EventProviders.forState(this.callbackSetProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.stateProvider = provider;
        // Shared by the session, interstitial, reward, delay, media-set and log pairs and by
        // buildViewState, so it must be assigned before all of them.
        provider = StateTrackerProvider.INSTANCE;
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.requestStateProvider = provider;
        provider = PairProviders.forSession(this.requestStateProvider, parent.j2.executorSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.sessionProvider = provider;
        // Token and adapter values come straight from the module and stay unwrapped, because the
        // DispatcherProvider constructor casts adapterProvider back to ModuleValueProvider.
        this.tokenProvider = (Provider) ModuleValueProvider.forToken(module);
        this.adapterProvider = (Provider) ModuleValueProvider.forAdapter(module);
        provider = new DispatcherProvider(
                parent.j2.loggingSource,
                parent.j2.monitorSource,
                this.configProvider,
                (ModuleValueProvider) this.adapterProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.dispatcherProvider = provider;
        // Kept unwrapped because forSdk receives it cast to HolderProviders.
        this.viewProvider = HolderProviders.forView(holder);
        // Needs the token, config, dispatcher and view providers plus parent sources. The tracker,
        // audio, retry, file and log-set pairs each reuse it with ExecutorModule.DEFAULT.
        provider = SdkProviders.forSdk(
                parent.f,
                (Provider) ExecutorModule.DEFAULT,
                parent.j2.infoSource,
                this.tokenProvider,
                this.configProvider,
                parent.R0,
                this.dispatcherProvider,
                (HolderProviders) this.viewProvider,
                parent.j2.trackingSource,
                parent.Y0,
                parent.j2.featureSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.sdkProvider = provider;
        this.trackerProvider = (Provider) PairProviders.forTracker(this.sdkProvider, (Provider) ExecutorModule.DEFAULT);
        // loaderProvider and analyticsProvider are passed together to the banner, timer, throttle
        // and notifier factories, so both must exist before any of those.
        provider = LoaderProviders.forLoader(
                parent.f,
                parent.j2.packageSource,
                parent.j2.measureSource,
                this.tokenProvider,
                this.configProvider,
                parent.j2.loggingSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.loaderProvider = provider;
        provider = AnalyticsProviders.forAnalytics(
                parent.f,
                parent.j2.packageSource,
                this.tokenProvider,
                this.configProvider,
                parent.j2.loggingSource,
                parent.j2.networkSource,
                parent.k);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.analyticsProvider = provider;
        provider = ComponentProviders.forBanner(
                this.loaderProvider,
                (Provider) ExecutorModule.DEFAULT,
                this.analyticsProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.bannerProvider = provider;
        provider = TrackerPairProviders.forInterstitial(this.requestStateProvider, parent.j2.executorSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.interstitialProvider = provider;
        provider = TrackerPairProviders.forReward(this.requestStateProvider, parent.j2.executorSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.rewardProvider = provider;
        // The parent's K1 set plus the reward pair form the set behind FormatEvents, which
        // videoProvider then pairs with the default executor.
        builder = SetProvider.builder(1, 1);
        builder.addAll(parent.K1);
        builder.add(this.rewardProvider);
        this.rewardSetProvider = builder.build();
        provider = TrackerPairProviders.forFormat(this.rewardSetProvider, this.configProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.formatProvider = provider;
        // videoProvider and audioProvider are stored unwrapped, like the other pairs assigned
        // directly with a cast.
        this.videoProvider = (Provider) PairProviders.forVideo(this.formatProvider, (Provider) ExecutorModule.DEFAULT);
        this.audioProvider = (Provider) PairProviders.forAudio(this.sdkProvider, (Provider) ExecutorModule.DEFAULT);
        provider = ComponentProviders.forLoaderSet(
                this.dbProvider,
                (Provider) ExecutorModule.DEFAULT,
                this.jsonProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.loaderSetProvider = provider;
        // Page listeners: six single pairs (G1, H1, banner, interstitial, video, audio) and three
        // sets (I1, J1, loaderSetProvider), merged into the set PageEvents is built from.
        builder = SetProvider.builder(6, 3);
        builder.add(parent.G1);
        builder.add(parent.H1);
        builder.addAll(parent.I1);
        builder.addAll(parent.J1);
        builder.add(this.bannerProvider);
        builder.add(this.interstitialProvider);
        builder.add(this.videoProvider);
        builder.add(this.audioProvider);
        builder.addAll(this.loaderSetProvider);
        this.listSetProvider = builder.build();
        provider = EventProviders.forPage(this.listSetProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.pageProvider = provider;
        // Takes the page events, so it follows pageProvider. trackerSetProvider,
        // throttleSetProvider and logBagProvider each derive a set from holder and this renderer,
        // and buildViewState reads it too.
        provider = RenderProviders.forRenderer(
                this.pageProvider,
                this.configProvider,
                parent.j2.infoSource,
                (Provider) ExecutorModule.DEFAULT);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.renderProvider = provider;
        this.trackerSetProvider = (Provider) RendererSetProviders.forTrackerSet(holder, this.renderProvider);
        // networkProvider and viewHolderProvider stay unwrapped; viewHolderProvider is cast to
        // HolderProviders when passed to z_2.a just below.
        this.networkProvider = NetworkProviders.forNetwork(
                holder,
                parent.f,
                parent.T);
        this.viewHolderProvider = HolderProviders.forContainerView(holder);
        provider = com.google.android.gms.internal.ads.z_2.a(
                this.networkProvider,
                parent.f,
                parent.j2.viewSource,
                (HolderProviders) this.viewHolderProvider,
                ViewDefaults.INSTANCE);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        // Read by feedProvider and by buildViewState, which pairs its value with
        // ExecutorHolder.DEFAULT as one of the view-state listeners.
        this.resultProvider = provider;
        this.feedProvider = (Provider) NetworkProviders.forFeed(holder, this.resultProvider, (Provider) ExecutorModule.DEFAULT);
        // Config listeners: five single pairs (B1, F1, session, tracker, feed) and three sets (C1,
        // D1, trackerSetProvider) form the set behind ConfigEvents.
        builder = SetProvider.builder(5, 3);
        builder.add(parent.B1);
        builder.addAll(parent.C1);
        builder.addAll(parent.D1);
        builder.add(parent.F1);
        builder.add(this.sessionProvider);
        builder.add(this.trackerProvider);
        builder.addAll(this.trackerSetProvider);
        builder.add(this.feedProvider);
        this.feedSetProvider = builder.build();
        provider = EventProviders.forConfigSet(this.feedSetProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.configSetProvider = provider;
        provider = ComponentProviders.forTimer(this.loaderProvider, (Provider) ExecutorModule.DEFAULT, this.analyticsProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.timerProvider = provider;
        provider = TrackerPairProviders.forDelay(this.requestStateProvider, parent.j2.executorSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.delayProvider = provider;
        this.retryProvider = (Provider) TrackerPairProviders.forRetry(this.sdkProvider, (Provider) ExecutorModule.DEFAULT);
        // Schedule listeners: five pairs (L1, M1, timer, delay, retry) and the parent's two sets
        // N1 and O1 make up the set behind ScheduleEvents.
        builder = SetProvider.builder(5, 2);
        builder.add(parent.L1);
        builder.add(parent.M1);
        builder.addAll(parent.N1);
        builder.addAll(parent.O1);
        builder.add(this.timerProvider);
        builder.add(this.delayProvider);
        builder.add(this.retryProvider);
        this.retrySetProvider = builder.build();
        provider = EventProviders.forSchedule(this.retrySetProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.scheduleProvider = provider;
        // Built from the config and the parent's monitor source, then paired with the default
        // executor as the only local error listener. The error set also takes the parent's P1
        // contribution.
        provider = TrackerPairProviders.forService(this.configProvider, parent.j2.monitorSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.serviceProvider = provider;
        this.handlerProvider = (Provider) PairProviders.forHandler(this.serviceProvider, (Provider) ExecutorModule.DEFAULT);
        builder = SetProvider.builder(1, 1);
        builder.addAll(parent.P1);
        builder.add(this.handlerProvider);
        this.errorSetProvider = builder.build();
        provider = EventProviders.forError(this.errorSetProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.errorProvider = provider;
        provider = StorageProviders.forFileStorage(contextModule, this.contextProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.fileStorageProvider = provider;
        this.fileProvider = (Provider) PairProviders.forFile(this.sdkProvider, (Provider) ExecutorModule.DEFAULT);
        // Shared by the header-set and report-set pairs, which both derive from holder.
        provider = com.google.android.gms.internal.ads.x_2.a(
                parent.f,
                this.clientProvider,
                this.configProvider,
                parent.j2.requestSource,
                ViewDefaults.INSTANCE);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.headerProvider = provider;
        this.headerSetProvider = (Provider) HolderPairProviders.forHeaderSet(holder, this.headerProvider);
        this.urlProvider = UrlProviders.forUrl(
                holder,
                parent.O,
                parent.j2.requestSource,
                this.configProvider,
                parent.T);
        // Policy listeners: eight pairs (Q1, R1, S1, W1, file storage, file, header set, url) and
        // three sets (T1, U1, V1).
        builder = SetProvider.builder(8, 3);
        builder.add(parent.Q1);
        builder.add(parent.R1);
        builder.add(parent.S1);
        builder.addAll(parent.T1);
        builder.addAll(parent.U1);
        builder.addAll(parent.V1);
        builder.add(parent.W1);
        builder.add(this.fileStorageProvider);
        builder.add(this.fileProvider);
        builder.add(this.headerSetProvider);
        builder.add(this.urlProvider);
        this.urlSetProvider = builder.build();
        provider = EventProviders.forPolicy(this.urlSetProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.policyProvider = provider;
        // Built from the config events, so it needs configSetProvider first. mediaProvider and
        // buildViewState read it.
        provider = EventProviders.forTokenSource(this.configSetProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.tokenSourceProvider = provider;
        this.mediaProvider = StorageProviders.forMedia(contextModule, this.tokenSourceProvider);
        provider = TrackerPairProviders.forMediaSet(this.requestStateProvider, parent.j2.executorSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.mediaSetProvider = provider;
        // Uses the ComponentProviders constructor directly, passing ExecutorModule.DEFAULT uncast.
        // This differs from the static factories used for the similar listener-set, loader-set and
        // ping-set providers.
        provider = new ComponentProviders(
                this.dbProvider,
                ExecutorModule.DEFAULT,
                this.jsonProvider,
                3);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.reportProvider = provider;
        this.reportSetProvider = (Provider) HolderPairProviders.forReportSet(holder, this.headerProvider);
        // Event-bus listeners: three pairs (media, media set, report set) and two sets (the
        // parent's b2 and reportProvider).
        builder = SetProvider.builder(3, 2);
        builder.addAll(parent.b2);
        builder.add(this.mediaProvider);
        builder.add(this.mediaSetProvider);
        builder.addAll(this.reportProvider);
        builder.add(this.reportSetProvider);
        this.localeProvider = builder.build();
        provider = EventProviders.forEventBus(this.localeProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.eventBusProvider = provider;
        // The options set has only the parent's c2 contribution. OptionsProvider casts it back to
        // SetProvider, so the built set must stay unwrapped.
        builder = SetProvider.builder(0, 1);
        builder.addAll(parent.c2);
        this.optionSetProvider = builder.build();
        provider = new OptionsProvider((SetProvider) this.optionSetProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.optionProvider = provider;
        provider = ComponentProviders.forThrottle(this.loaderProvider, (Provider) ExecutorModule.DEFAULT, this.analyticsProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.throttleProvider = provider;
        this.throttleSetProvider = RendererSetProviders.forThrottleSet(holder, this.renderProvider);
        // Throttle pair plus the renderer-derived throttle set, merged for the logger events.
        builder = SetProvider.builder(1, 1);
        builder.add(this.throttleProvider);
        builder.addAll(this.throttleSetProvider);
        this.throttleBagProvider = builder.build();
        provider = EventProviders.forLogger(this.throttleBagProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.loggerProvider = provider;
        provider = PairProviders.forLog(this.requestStateProvider, parent.j2.executorSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.logProvider = provider;
        this.logSetProvider = (Provider) TrackerPairProviders.forLogSet(this.sdkProvider, (Provider) ExecutorModule.DEFAULT);
        this.logBagProvider = HolderPairProviders.forLogBag(holder, this.renderProvider);
        // Log pool: two pairs (log, log set) and two sets (d2, logBagProvider). The scheduler
        // events built from it are stored unwrapped.
        builder = SetProvider.builder(2, 2);
        builder.addAll(parent.d2);
        builder.add(this.logProvider);
        builder.add(this.logSetProvider);
        builder.addAll(this.logBagProvider);
        this.logPoolProvider = builder.build();
        this.schedulerProvider = (Provider) EventProviders.forScheduler(this.logPoolProvider);
        provider = ComponentProviders.forNotifier(this.loaderProvider, (Provider) ExecutorModule.DEFAULT, this.analyticsProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.notifierProvider = provider;
        // The notifier pair is the only contribution. forNotifierBag casts this set back to
        // SetProvider and also takes schedulerProvider, so the log-pool chain must be built first.
        builder = SetProvider.builder(1, 0);
        builder.add(this.notifierProvider);
        this.notifierSetProvider = builder.build();
        provider = ComponentProviders.forNotifierBag(
                this.schedulerProvider,
                (SetProvider) this.notifierSetProvider,
                (Provider) ExecutorModule.DEFAULT);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.notifierBagProvider = provider;
        // Session chain: state events, then session state, then session set, then session pool,
        // with each step feeding the next. pingProvider then joins the pool with the event bus.
        provider = SessionProviders.forSessionState(this.stateProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.sessionStateProvider = provider;
        this.sessionSetProvider = SessionProviders.forSessionSet(this.sessionStateProvider);
        builder = SetProvider.builder(0, 1);
        builder.addAll(this.sessionSetProvider);
        this.sessionBagProvider = builder.build();
        provider = EventProviders.forSessionPool(this.sessionBagProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.sessionPoolProvider = provider;
        provider = PairProviders.forPing(this.eventBusProvider, this.sessionPoolProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.pingProvider = provider;
        provider = ComponentProviders.forPingSet(this.dbProvider, (Provider) ExecutorModule.DEFAULT, this.jsonProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.pingSetProvider = provider;
        // Ping bag: the parent's h2 set and the local ping set, consumed by the uploader together
        // with context and config.
        builder = SetProvider.builder(0, 2);
        builder.addAll(parent.h2);
        builder.addAll(this.pingSetProvider);
        this.pingBagProvider = builder.build();
        provider = ComponentProviders.forUploader(
                parent.O,
                (SetProvider) this.pingBagProvider,
                this.configProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.uploadProvider = provider;
        // Must precede DownloadProvider and the orchestrator, both of which take it as input.
        provider = UrlProviders.forUploadService(
                uploadModule,
                parent.O,
                parent.j2.requestSource,
                this.configProvider,
                parent.j2.uploadSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.uploadServiceProvider = provider;
        provider = new DownloadProvider(
                downloadModule,
                parent.O,
                this.uploadServiceProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.downloadProvider = provider;
        this.stringProvider = (Provider) HolderPairProviders.forString(holder, parent.j2.executorSource);
        builder = SetProvider.builder(1, 1);
        builder.addAll(parent.i2);
        builder.add(this.stringProvider);
        this.stringSetProvider = builder.build();
        provider = EventProviders.forStringBag(this.stringSetProvider);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.stringBagProvider = provider;
        // Built last because it takes the schedule, config, event-bus, upload, database, download,
        // state, upload-service and string providers, plus the parent's g2, a2 and several shared
        // sources.
        provider = OrchestratorProviders.forOrchestrator(
                this.scheduleProvider,
                this.configSetProvider,
                parent.g2,
                this.eventBusProvider,
                parent.a2,
                parent.j2.executorSource,
                this.uploadProvider,
                this.dbProvider,
                this.downloadProvider,
                this.stateProvider,
                this.uploadServiceProvider,
                parent.j2.trackingSource,
                this.stringBagProvider,
                parent.j2.loggingSource,
                parent.j2.monitorSource,
                parent.j2.measureSource,
                parent.j2.networkSource);
        if (!(provider instanceof CachingProvider)) {
            provider = new CachingProvider<>(provider);
        }
        this.orchestratorProvider = provider;
    }

    /**
     * Each accessor returns whatever its stored provider yields from get().
     */
    @Override
    public final RequestStateEvents getRequestState() {
        return this.stateProvider.get();
    }

    @Override
    public final ConfigEvents getConfigSet() {
        return this.configSetProvider.get();
    }

    @Override
    public final ScheduleEvents getSchedule() {
        return this.scheduleProvider.get();
    }

    @Override
    public final PageEvents getPage() {
        return this.pageProvider.get();
    }

    @Override
    public final ErrorEvents getError() {
        return this.errorProvider.get();
    }

    /**
     * Passes nine values; the fifth comes from the parent's a2 provider rather than a local field.
     */
    @Override
    public final EventsBundle createEventsBundle() {
        return new EventsBundle(
                this.scheduleProvider.get(),
                this.pageProvider.get(),
                this.configSetProvider.get(),
                this.policyProvider.get(),
                this.recompilationId.a2.get(),
                this.eventBusProvider.get(),
                this.optionProvider.get(),
                this.loggerProvider.get(),
                this.notifierBagProvider.get());
    }

    /**
     * Takes the same nine arguments in the same order as createEventsBundle; only the constructed
     * type differs.
     */
    @Override
    public final EventsGroup createEventsGroup() {
        return new EventsGroup(
                this.scheduleProvider.get(),
                this.pageProvider.get(),
                this.configSetProvider.get(),
                this.policyProvider.get(),
                this.recompilationId.a2.get(),
                this.eventBusProvider.get(),
                this.optionProvider.get(),
                this.loggerProvider.get(),
                this.notifierBagProvider.get());
    }

    @Override
    public final Orchestrator getOrchestrator() {
        return this.orchestratorProvider.get();
    }

    @Override
    public final Ping getPing() {
        return this.pingProvider.get();
    }

    @Override
    public final ViewState buildViewState() {
        // Token, config and string are read from the module on every call instead of through
        // tokenProvider or configProvider. Config is fetched twice, once for the inputs and once
        // for the ConfigSummary.
        RequestToken token = ModuleValueProvider.provideToken(this.module);
        ClientConfig config = ModuleValueProvider.provideConfig(this.module);
        RequestStateEvents stateEvents = this.stateProvider.get();
        PolicyEvents policyEvents = this.policyProvider.get();
        // Request params come from a field chain on the parent (e, then m) rather than from a
        // provider.
        RequestParams params = this.recompilationId.e.m;
        ClientConfig summaryConfig = ModuleValueProvider.provideConfig(this.module);
        String str = ModuleValueProvider.provideString(this.module);
        RequestTracker tracker = this.recompilationId.O0.get();
        ConfigSummary summary = new ConfigSummary(summaryConfig, str, tracker);
        StateTracker stateTracker = this.requestStateProvider.get();
        ViewStateInputs inputs = new ViewStateInputs(token, config, stateEvents, policyEvents, params, summary, stateTracker);
        Context context = this.recompilationId.O.get();
        AdClient client = (AdClient) this.requestHolder.client;
        // The view listener set holds every renderer listener the holder derives from the current
        // renderer, followed by one pair of the result value with ExecutorHolder.DEFAULT.
        ListenerSetBuilder setBuilder = ListenerSet.builder(2);
        Set set = this.requestHolder.rendererListeners(this.renderProvider.get());
        // A null set from rendererListeners throws NullPointerException with this message before
        // anything is added to the builder.
        Objects.requireNonNull(
                set,
                "Cannot return null from a non-@Nullable @Provides method");
        setBuilder.addAll(set);
        com.google.android.gms.internal.ads.a0_2 result = this.resultProvider.get();
        ListenerExecutor executor = ExecutorHolder.DEFAULT;
        setBuilder.add(new ListenerPair<>(result, executor));
        ListenerSet listeners = setBuilder.build();
        ListenerGroup group = new ListenerGroup(listeners);
        // The view handle and client both come from requestHolder directly, while the token source
        // and notifier bag come from providers built in the constructor.
        ViewHandle handle = ViewHandles.from(this.requestHolder);
        TokenSource tokenSource = this.tokenSourceProvider.get();
        com.google.android.gms.internal.ads.f2_2 ads = this.recompilationId.j2.adsSource.get();
        NotifierBag notifierBag = this.notifierBagProvider.get();
        return new ViewState(inputs, context, client, group, handle, tokenSource, ads, notifierBag);
    }

    @Override
    public final EventBus getEventBus() {
        return this.eventBusProvider.get();
    }
}
