/*
 * Wires a graph of providers for one ad scope and hands out the objects they yield. The
 * constructor builds the graph in dependency order, from the parent component's providers, the ad
 * module and the scope module. Each provider is stored in a public field and is built only from
 * fields assigned before it. Many inputs are merged into set providers, and those feed single
 * aggregate providers. The overriding accessor methods either return one provider's value or build
 * a fresh object from several of them, so the constructor must finish before any accessor is
 * called.
 */
package app.ads.bridge;

import android.content.Context;
import android.view.View;

import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import app.ads.bridge.*;

/**
 * Holds every provider as a public, non-final field, so code outside may replace one after
 * construction. The accessors read whatever each field holds at the time of the call.
 */
public final class AdsComponent extends rz {

    /**
     * The parent component, kept for the accessors: g, h, p and s read its a2, Q, Q0, g2, e and j2
     * members on every call. It is not read only once here.
     */
    public final com.google.android.gms.internal.ads.k_2 appComponent;

    /**
     * Kept so that p() can call tq.f, tq.d and tq.b on it at call time, on top of the providers
     * made from it in the constructor.
     */
    public final hn adModule;

    /**
     * Besides feeding the aw, bw, cw, dw and up factories, p() reads its i and h fields and calls
     * its v method on each call.
     */
    public final sz scopeModule;

    /**
     * Built first from adModule, because most of the later providers take it as an input.
     */
    public mr0<ic0> hostProvider;

    /**
     * Raw-typed, so it can hold either the result of ko.j or its gr0 wrapper. Both adSetProvider
     * and styleSourceProvider are built from it with the same factory.
     */
    public mr0 sourceProvider;
    public mr0<iv<is>> adSetProvider;
    public mr0<s8_2> paramsProvider;
    public mr0<JSONObject> jsonProvider;
    public mr0<gz0> responseDataProvider;
    public mr0<ho> eventsProvider;
    public mr0<go> dataFactoryProvider;
    public mr0<io> bidProvider;

    public mr0<Set<iv<is>>> listenerSetProvider;
    public mr0<d00> configProvider;
    public mr0<iv<is>> loaderProvider;
    /**
     * Shared by configProvider and assetProvider. It is left unwrapped.
     */
    public mr0<lk_2> adConfigSource;
    public mr0<Set<iv<is>>> eventSetProvider;

    public mr0<qt> cacheProvider;
    public mr0<hs> bannerSettingsProvider;

    public mr0<iv<tr>> storageProvider;
    public mr0<iv<tr>> trackerProvider;
    /**
     * The next two are left unwrapped. identityProvider is later cast to tq, so it must stay the
     * object that tq.g returned.
     */
    public mr0<rc0> contextProvider;
    public mr0<mc0> identityProvider;
    public mr0<xc0> sessionProvider;
    public mr0<View> viewProvider;
    public mr0<do_> rendererProvider;
    public mr0<w00> timerProvider;
    public mr0<b30> clockProvider;

    public mr0<iv<gs>> impressionProvider;
    public mr0<iv<gs>> clickProvider;
    public mr0<iv<jt>> viewableProvider;
    public mr0<Set<iv<jt>>> viewableSetProvider;
    public mr0<ht> visibilityProvider;
    public mr0<iv<gs>> measureProvider;
    public mr0<iv<gs>> exposureProvider;
    public mr0<Set<iv<gs>>> exposureSetProvider;
    public mr0<Set<iv<gs>>> exposureSetProvider2;
    public mr0<fs> eventFactoryProvider;
    public mr0<ir> dispatcherProvider;
    public mr0<Set<iv<tr>>> trackerSetProvider;
    public mr0<ag_2> loaderFactoryProvider;
    public mr0<View> viewProvider2;
    public mr0<com.google.android.gms.internal.ads.a0_2> webViewProvider;
    public mr0<iv<tr>> webTrackerProvider;
    public mr0<Set<iv<tr>>> reporterSetProvider;
    public mr0<ks> sessionDataProvider;

    public mr0<iv<h11>> pageProvider;
    public mr0<iv<h11>> pageSourceProvider;
    public mr0<iv<h11>> pageViewProvider;
    public mr0<Set<iv<h11>>> pageSetProvider;
    public mr0<sr> pageSourceProvider2;
    public mr0<mv> storeProvider;
    public mr0<iv<lv>> storeSetProvider;
    public mr0<Set<iv<lv>>> storeSetProvider2;
    public mr0<kv> styleProvider;
    public mr0<iv<ws>> styleSourceProvider;
    public mr0<iv<ws>> styleViewProvider;
    public mr0<com.google.android.gms.internal.ads.y_2> assetProvider;
    public mr0<iv<ws>> assetSetProvider;
    public mr0<iv<ws>> assetLoaderProvider;
    public mr0<Set<iv<ws>>> assetSetProvider2;
    public mr0<ss> rendererSettingsProvider;
    public mr0<uq> formatProvider;
    public mr0<iv<v4.n_2>> requestListProvider;
    public mr0<iv<v4.n_2>> requestSourceProvider;
    public mr0<Set<iv<v4.n_2>>> requestLoaderProvider;
    public mr0<iv<v4.n_2>> responseProvider2;
    public mr0<Set<iv<v4.n_2>>> responseSetProvider;
    public mr0<ct> infoProvider;
    public mr0<Set<iv<p4.p_2.a_2>>> infoSetProvider;
    public mr0<qv> infoCacheProvider;
    public mr0<iv<hu>> ruleProvider;
    public mr0<Set<iv<hu>>> ruleSetProvider;
    public mr0<Set<iv<hu>>> ruleSetProvider2;
    public mr0<du> optionsProvider;
    public mr0<iv<ds>> optionProvider;
    public mr0<iv<ds>> optionSourceProvider;
    public mr0<Set<iv<ds>>> optionSetProvider;
    public mr0<Set<iv<ds>>> optionSetProvider2;
    public mr0<as> optionsFactoryProvider;
    public mr0<iv<wr>> stateProvider;
    public mr0<Set<iv<wr>>> stateSetProvider;
    public mr0<yr> stateHolderProvider;
    public mr0<ow> loggerProvider;
    public mr0<Set<iv<cv>>> loggerSetProvider;
    public mr0<Set<iv<cv>>> loggerSetProvider2;
    public mr0<fv> loggerFactoryProvider;
    public mr0<gw> reporterProvider;
    public mr0<pz> listenerProvider;
    public mr0<iv<i6_2>> listenerFactoryProvider;
    public mr0<Set<iv<i6_2>>> listenerFactorySetProvider;
    public mr0<ov> cacheStateProvider;
    public mr0<Set<iv<hz0>>> tagProvider;
    public mr0<Set<iv<hz0>>> tagSetProvider;
    public mr0<hv> tagManagerProvider;
    public mr0<vf_2> networkProvider;
    public mr0<u4.a_2> networkFactoryProvider;
    public mr0<iv<eu>> localeProvider;
    public mr0<Set<iv<eu>>> localeSetProvider;
    public mr0<au> localeFactoryProvider;
    public mr0<wz> runtimeProvider;
    public mr0<v50> timerProvider2;

    /**
     * The sharedState parameter is not read here. Every provider field is assigned in this
     * constructor, and an input must be assigned before the provider that uses it. A field read
     * too early is still null.
     */
    public AdsComponent(com.google.android.gms.internal.ads.k_2 appComponent, hn adModule, sz scopeModule, androidx.appcompat.widget.o_2 sharedState) {
        this.appComponent = appComponent;
        // The same factory instance is shared by adSetProvider, styleSourceProvider and
        // requestListProvider.
        t1.x_2 factory = new t1.x_2(3);
        // Each local factory is used by a fixed set of providers: factory2 only by loaderProvider,
        // factory3 only by networkFactoryProvider and factory4 only by networkProvider.
        sh_2 factory2 = new sh_2(1);
        this.adModule = adModule;
        this.scopeModule = scopeModule;
        r7.e_2 factory3 = new r7.e_2(1);
        qr factory4 = new qr(0);
        this.hostProvider = tq.c(adModule);
        // The application-wide Q and j2.f0 providers are combined with the scope's hostProvider.
        this.sourceProvider = ko.j(appComponent.Q, this.hostProvider, appComponent.j2.f0);

        Object obj = gr0.c;

        // Providers that are not gr0 instances yet get wrapped in one
        if (!(sourceProvider instanceof gr0)) {
            this.sourceProvider = new gr0(this.sourceProvider);
        }

        // The instanceof guards after each assignment wrap a provider only if it is not already a
        // gr0. So a factory that already returns a gr0 is not wrapped a second time.
        this.adSetProvider = new am(factory, this.sourceProvider);

        if (!(adSetProvider instanceof gr0)) {
            this.adSetProvider = new gr0(this.adSetProvider);
        }

        this.paramsProvider = hm.b(appComponent.j2.g0);

        if (!(paramsProvider instanceof gr0)) {
            this.paramsProvider = new gr0(this.paramsProvider);
        }

        this.jsonProvider = hm.c(this.hostProvider);

        if (!(jsonProvider instanceof gr0)) {
            this.jsonProvider = new gr0(this.jsonProvider);
        }

        // Takes jsonProvider, which must already be wrapped here, so that this provider and
        // listenerSetProvider read the same field value.
        this.responseDataProvider = mo.a(this.hostProvider,
                appComponent.j2.h, this.jsonProvider, appComponent.b0);

        if (!(responseDataProvider instanceof gr0)) {
            this.responseDataProvider = (mr0) new gr0<>(this.responseDataProvider);
        }

        // Uses responseDataProvider after its wrapping step, so the wrapper, not the raw provider,
        // is what eventsProvider sees.
        this.eventsProvider = bm.a(appComponent.f, responseDataProvider);

        if (!(eventsProvider instanceof gr0)) {
            this.eventsProvider = new gr0(this.eventsProvider);
        }

        // fe0.a is a static constant, cast to the raw mr0 type so it fits the parameter.
        this.dataFactoryProvider = ko.a(responseDataProvider, paramsProvider, (mr0) fe0.a);

        if (!(dataFactoryProvider instanceof gr0)) {
            this.dataFactoryProvider = new gr0(this.dataFactoryProvider);
        }

        // bidProvider feeds listenerSetProvider, exposureSetProvider, requestLoaderProvider,
        // tagProvider and runtimeProvider. It needs paramsProvider, eventsProvider and
        // dataFactoryProvider set first.
        this.bidProvider = lo.a(paramsProvider, eventsProvider, appComponent.j2.o, dataFactoryProvider, appComponent.j2.q);

        if (!(bidProvider instanceof gr0)) {
            this.bidProvider = new gr0(this.bidProvider);
        }

        // One static constant, passed as a raw mr0 to many factory calls below. It is held in a
        // local so that every call gets the same reference.
        p00 defaultProvider = ge0.a;
        this.listenerSetProvider = ko.c(this.bidProvider, (mr0) defaultProvider, this.jsonProvider);

        if (!(listenerSetProvider instanceof gr0)) {
            this.listenerSetProvider = new gr0(this.listenerSetProvider);
        }

        this.adConfigSource = aw.c(scopeModule);

        // configProvider is never wrapped. The cast on the next line needs it to still be the
        // object that fw.b returned.
        this.configProvider = fw.b(this.adConfigSource);

        fw configFactory = (fw) this.configProvider;

        this.loaderProvider = new ro(factory2, configFactory);

        // The two arguments to kr0.a match the calls that follow: the first counts the j calls and
        // the second the k calls. Here that is 2 j calls (adSetProvider, loaderProvider) and 3 k
        // calls (z1, A1, listenerSetProvider). Going by the field types, j takes providers of
        // single elements and k takes providers of sets. Keep both counts in step when adding a
        // contributor.
        o0_2 eventSetBuilder = kr0.a(2, 3);
        eventSetBuilder.k(appComponent.z1);
        eventSetBuilder.k(appComponent.A1);
        eventSetBuilder.j(this.adSetProvider);
        eventSetBuilder.k(this.listenerSetProvider);
        eventSetBuilder.j(this.loaderProvider);
        this.eventSetProvider = eventSetBuilder.m();

        // Turns the merged event set into bannerSettingsProvider. The b() accessor and
        // loggerProvider both read it.
        this.bannerSettingsProvider = hm.j(this.eventSetProvider);

        if (!(bannerSettingsProvider instanceof gr0)) {
            this.bannerSettingsProvider = new gr0(this.bannerSettingsProvider);
        }

        // Taken from the static bu.a, not built from any input. It is then shared by the storage,
        // click, viewable, page source, request source and option providers, and read directly in
        // p().
        this.cacheProvider = bu.a;

        if (!(cacheProvider instanceof gr0)) {
            this.cacheProvider = (mr0) new gr0<>(this.cacheProvider);
        }

        this.storageProvider = bm.p(this.cacheProvider, appComponent.j2.o);

        if (!(storageProvider instanceof gr0)) {
            this.storageProvider = new gr0(this.storageProvider);
        }

        this.contextProvider = tq.e(adModule);
        this.identityProvider = tq.g(adModule);
        // Needs identityProvider to be a tq at runtime. That holds because identityProvider is
        // assigned from tq.g and is never wrapped.
        this.sessionProvider = new yc0(appComponent.j2.K,
                appComponent.j2.L, this.hostProvider, (tq) this.identityProvider);

        if (!(sessionProvider instanceof gr0)) {
            this.sessionProvider = new gr0(this.sessionProvider);
        }

        this.viewProvider = aw.b(scopeModule);
        // rendererProvider gathers many app-level and scope-level inputs. It then backs
        // trackerProvider, exposureProvider, pageViewProvider, styleViewProvider and
        // optionSourceProvider, each paired with defaultProvider.
        this.rendererProvider = eo.a(appComponent.f,
                (mr0) defaultProvider,
                appComponent.j2.m,
                this.contextProvider,
                this.hostProvider,
                appComponent.T0,
                this.sessionProvider,
                (aw) this.viewProvider,
                appComponent.j2.I,
                appComponent.d1,
                appComponent.j2.h0);

        if (!(rendererProvider instanceof gr0)) {
            this.rendererProvider = new gr0(this.rendererProvider);
        }

        this.trackerProvider = bm.m(this.rendererProvider, (mr0) defaultProvider);
        // timerProvider and clockProvider share most of their inputs. Together they feed four
        // providers built the same way: impressionProvider, pageProvider, ruleProvider and
        // stateProvider, each from ko.i, g, h or f with defaultProvider between them.
        this.timerProvider = y00.a(appComponent.f,
                appComponent.j2.a0,
                appComponent.j2.M,
                this.contextProvider,
                this.hostProvider, appComponent.j2.K);

        if (!(timerProvider instanceof gr0)) {
            this.timerProvider = new gr0(this.timerProvider);
        }

        this.clockProvider = cr.b(appComponent.f, appComponent.j2.a0, this.contextProvider, this.hostProvider, appComponent.j2.K, appComponent.j2.n, appComponent.m);

        if (!(clockProvider instanceof gr0)) {
            this.clockProvider = new gr0(this.clockProvider);
        }

        this.impressionProvider = ko.i(this.timerProvider, (mr0) defaultProvider, this.clockProvider);

        if (!(impressionProvider instanceof gr0)) {
            this.impressionProvider = new gr0(this.impressionProvider);
        }

        // clickProvider and viewableProvider are built from the same cacheProvider and j2.o inputs
        // by two different zl factories.
        this.clickProvider = zl.m(cacheProvider, appComponent.j2.o);

        if (!(clickProvider instanceof gr0)) {
            this.clickProvider = new gr0(this.clickProvider);
        }

        this.viewableProvider = zl.o(cacheProvider, appComponent.j2.o);

        if (!(viewableProvider instanceof gr0)) {
            this.viewableProvider = new gr0(this.viewableProvider);
        }

        // One set provider (K1) and one element provider (viewableProvider), matching the counts 1
        // and 1.
        o0_2 viewableSetBuilder = kr0.a(1, 1);
        viewableSetBuilder.k(appComponent.K1);
        viewableSetBuilder.j(viewableProvider);
        this.viewableSetProvider = viewableSetBuilder.m();

        this.visibilityProvider = zl.p(viewableSetProvider, hostProvider);

        if (!(visibilityProvider instanceof gr0)) {
            this.visibilityProvider = new gr0(this.visibilityProvider);
        }

        this.measureProvider = bm.k(this.visibilityProvider, (mr0) defaultProvider);
        this.exposureProvider = bm.n(this.rendererProvider, (mr0) defaultProvider);

        this.exposureSetProvider = ko.b(this.bidProvider, (mr0) defaultProvider, this.jsonProvider);

        if (!(exposureSetProvider instanceof gr0)) {
            this.exposureSetProvider = new gr0<>(exposureSetProvider);
        }

        // This is the largest merge of gs contributors: 6 element providers (G1, H1, impression,
        // click, measure, exposure) and 3 set providers (I1, J1, exposureSetProvider).
        o0_2 exposureSetBuilder = kr0.a(6, 3);
        exposureSetBuilder.j(appComponent.G1);
        exposureSetBuilder.j(appComponent.H1);
        exposureSetBuilder.k(appComponent.I1);
        exposureSetBuilder.k(appComponent.J1);
        exposureSetBuilder.j(impressionProvider);
        exposureSetBuilder.j(clickProvider);
        exposureSetBuilder.j(measureProvider);
        exposureSetBuilder.j(exposureProvider);
        exposureSetBuilder.k(exposureSetProvider);
        this.exposureSetProvider2 = exposureSetBuilder.m();

        // eventFactoryProvider aggregates the merged set. It is both returned by e() and passed to
        // dispatcherProvider, timerProvider2 and the f60, b60 and c60 objects.
        this.eventFactoryProvider = hm.i(this.exposureSetProvider2);

        if (!(eventFactoryProvider instanceof gr0)) {
            this.eventFactoryProvider = new gr0(this.eventFactoryProvider);
        }

        // dispatcherProvider is reused by three scope-module factories (trackerSetProvider,
        // ruleSetProvider, optionSetProvider), and its value is passed to scopeModule.v in p().
        this.dispatcherProvider = mo.b(this.eventFactoryProvider, this.hostProvider,
                appComponent.j2.m, (mr0) defaultProvider);

        if (!(dispatcherProvider instanceof gr0)) {
            this.dispatcherProvider = new gr0(this.dispatcherProvider);
        }

        this.trackerSetProvider = cw.b(scopeModule, this.dispatcherProvider);
        this.loaderFactoryProvider = dw.a(scopeModule, appComponent.f, appComponent.k);
        this.viewProvider2 = aw.a(scopeModule);

        // Needs viewProvider2 to remain the object that aw.a returned for the cast to hold, so
        // viewProvider2 is never wrapped.
        this.webViewProvider = com.google.android.gms.internal.ads.z_2.a(this.loaderFactoryProvider, appComponent.f,
                appComponent.j2.E, (aw) this.viewProvider2, appComponent.l);

        if (!(webViewProvider instanceof gr0)) {
            this.webViewProvider = new gr0(this.webViewProvider);
        }

        this.webTrackerProvider = dw.b(scopeModule, this.webViewProvider, (mr0) defaultProvider);

        // Five element providers (B1, F1, storage, tracker, webTracker) and three set providers
        // (C1, D1, trackerSetProvider).
        o0_2 reporterSetBuilder = kr0.a(5, 3);
        reporterSetBuilder.j(appComponent.B1);
        reporterSetBuilder.k(appComponent.C1);
        reporterSetBuilder.k(appComponent.D1);
        reporterSetBuilder.j(appComponent.F1);
        reporterSetBuilder.j(this.storageProvider);
        reporterSetBuilder.j(this.trackerProvider);
        reporterSetBuilder.k(this.trackerSetProvider);
        reporterSetBuilder.j(this.webTrackerProvider);
        this.reporterSetProvider = reporterSetBuilder.m();

        // sessionDataProvider feeds formatProvider, listenerProvider, runtimeProvider and
        // timerProvider2, and is returned by c().
        this.sessionDataProvider = hm.k(this.reporterSetProvider);
        if (!(sessionDataProvider instanceof gr0)) {
            this.sessionDataProvider = new gr0(this.sessionDataProvider);
        }

        this.pageProvider = ko.g(this.timerProvider, (mr0) defaultProvider, this.clockProvider);

        if (!(pageProvider instanceof gr0)) {
            this.pageProvider = new gr0(this.pageProvider);
        }

        this.pageSourceProvider = zl.l(this.cacheProvider, appComponent.j2.o);

        if (!(pageSourceProvider instanceof gr0)) {
            this.pageSourceProvider = new gr0(this.pageSourceProvider);
        }

        this.pageViewProvider = zl.j(this.rendererProvider, (mr0) defaultProvider);

        // Five element providers (L1, M1, page, page source, page view) and two set providers (N1,
        // O1).
        o0_2 pageSetBuilder = kr0.a(5, 2);
        pageSetBuilder.j(appComponent.L1);
        pageSetBuilder.j(appComponent.M1);
        pageSetBuilder.k(appComponent.N1);
        pageSetBuilder.k(appComponent.O1);
        pageSetBuilder.j(this.pageProvider);
        pageSetBuilder.j(this.pageSourceProvider);
        pageSetBuilder.j(this.pageViewProvider);
        this.pageSetProvider = pageSetBuilder.m();

        // pageSourceProvider2 is the first argument to runtimeProvider, timerProvider2 and each
        // object that g, h and s build.
        this.pageSourceProvider2 = hm.g(this.pageSetProvider);

        if (!(pageSourceProvider2 instanceof gr0)) {
            this.pageSourceProvider2 = new gr0(this.pageSourceProvider2);
        }

        this.storeProvider = zl.q(this.hostProvider, appComponent.j2.L);

        if (!(storeProvider instanceof gr0)) {
            this.storeProvider = new gr0(this.storeProvider);
        }

        // Wraps storeProvider as a single element, which is then merged with the app-level P1 set.
        this.storeSetProvider = bm.l(storeProvider, (mr0) defaultProvider);

        o0_2 storeSetBuilder = kr0.a(1, 1);
        storeSetBuilder.k(appComponent.P1);
        storeSetBuilder.j(this.storeSetProvider);
        this.storeSetProvider2 = storeSetBuilder.m();

        this.styleProvider = hm.t(this.storeSetProvider2);
        if (!(styleProvider instanceof gr0)) {
            this.styleProvider = new gr0(this.styleProvider);
        }

        // Built with the same factory and sourceProvider as adSetProvider, but through fr.b, which
        // gives a ws-typed element.
        this.styleSourceProvider = fr.b(factory, this.sourceProvider);

        if (!(styleSourceProvider instanceof gr0)) {
            this.styleSourceProvider = new gr0(this.styleSourceProvider);
        }

        this.styleViewProvider = bm.o(this.rendererProvider, (mr0) defaultProvider);

        // Shares adConfigSource with configProvider. Its value backs both assetSetProvider and
        // responseProvider2 through two different bw factories.
        this.assetProvider = com.google.android.gms.internal.ads.x_2.a(appComponent.f,
                this.adConfigSource, this.hostProvider, appComponent.j2.h, appComponent.l);

        if (!(assetProvider instanceof gr0)) {
            this.assetProvider = new gr0(this.assetProvider);
        }

        this.assetSetProvider = bw.b(scopeModule, this.assetProvider);

        this.assetLoaderProvider = up.a(scopeModule, appComponent.Q, appComponent.j2.h, this.hostProvider, appComponent.k);

        // Eight element providers (Q1, R1, S1, W1, style source, style view, asset set, asset
        // loader) and three set providers (T1, U1, V1).
        o0_2 assetSetBuilder = kr0.a(8, 3);
        assetSetBuilder.j(appComponent.Q1);
        assetSetBuilder.j(appComponent.R1);
        assetSetBuilder.j(appComponent.S1);
        assetSetBuilder.k(appComponent.T1);
        assetSetBuilder.k(appComponent.U1);
        assetSetBuilder.k(appComponent.V1);
        assetSetBuilder.j(appComponent.W1);
        assetSetBuilder.j(this.styleSourceProvider);
        assetSetBuilder.j(this.styleViewProvider);
        assetSetBuilder.j(this.assetSetProvider);
        assetSetBuilder.j(this.assetLoaderProvider);
        this.assetSetProvider2 = assetSetBuilder.m();

        this.rendererSettingsProvider = hm.l(this.assetSetProvider2);

        if (!(rendererSettingsProvider instanceof gr0)) {
            this.rendererSettingsProvider = new gr0(this.rendererSettingsProvider);
        }

        // Built from sessionDataProvider, not from a merged set. It feeds requestListProvider and
        // is read directly in p().
        this.formatProvider = hm.e(this.sessionDataProvider);

        if (!(formatProvider instanceof gr0)) {
            this.formatProvider = new gr0(this.formatProvider);
        }

        this.requestListProvider = fr.a(factory, this.formatProvider);

        this.requestSourceProvider = zl.n(this.cacheProvider, appComponent.j2.o);

        if (!(requestSourceProvider instanceof gr0)) {
            this.requestSourceProvider = new gr0(this.requestSourceProvider);
        }

        // Built with the constructor rather than a static ko factory. It takes the same three
        // inputs as listenerSetProvider, exposureSetProvider and tagProvider, and ends with the
        // literal 3.
        this.requestLoaderProvider = new ko(this.bidProvider, defaultProvider, this.jsonProvider, 3);

        if (!(requestLoaderProvider instanceof gr0)) {
            this.requestLoaderProvider = new gr0(this.requestLoaderProvider);
        }

        this.responseProvider2 = bw.c(scopeModule, this.assetProvider);

        // Three element providers (request list, request source, responseProvider2) and two set
        // providers (b2, requestLoaderProvider).
        o0_2 responseSetBuilder = kr0.a(3, 2);
        responseSetBuilder.k(appComponent.b2);
        responseSetBuilder.j(this.requestListProvider);
        responseSetBuilder.j(this.requestSourceProvider);
        responseSetBuilder.k(this.requestLoaderProvider);
        responseSetBuilder.j(this.responseProvider2);
        this.responseSetProvider = responseSetBuilder.m();

        this.infoProvider = hm.n(this.responseSetProvider);

        if (!(infoProvider instanceof gr0)) {
            this.infoProvider = new gr0(this.infoProvider);
        }

        // Counts 0 and 1: the only contributor is the app-level c2 set.
        o0_2 infoSetBuilder = kr0.a(0, 1);
        infoSetBuilder.k(appComponent.c2);
        this.infoSetProvider = infoSetBuilder.m();

        // Needs the value returned by m() to be a kr0 at runtime. The same cast is used later for
        // stateSetProvider, listenerFactorySetProvider and tagSetProvider.
        this.infoCacheProvider = new vv((kr0) this.infoSetProvider);

        if (!(infoCacheProvider instanceof gr0)) {
            this.infoCacheProvider = new gr0(this.infoCacheProvider);
        }

        this.ruleProvider = ko.h(this.timerProvider, (mr0) defaultProvider, this.clockProvider);

        if (!(ruleProvider instanceof gr0)) {
            this.ruleProvider = new gr0(this.ruleProvider);
        }

        // ruleSetProvider is a set built from dispatcherProvider. Below it is merged with the
        // single ruleProvider as counts 1 and 1.
        this.ruleSetProvider = cw.a(scopeModule, this.dispatcherProvider);

        o0_2 ruleSetBuilder = kr0.a(1, 1);
        ruleSetBuilder.j(this.ruleProvider);
        ruleSetBuilder.k(this.ruleSetProvider);
        this.ruleSetProvider2 = ruleSetBuilder.m();

        this.optionsProvider = hm.p(this.ruleSetProvider2);

        if (!(optionsProvider instanceof gr0)) {
            this.optionsProvider = new gr0(this.optionsProvider);
        }

        this.optionProvider = bm.q(this.cacheProvider, appComponent.j2.o);

        if (!(optionProvider instanceof gr0)) {
            this.optionProvider = new gr0(this.optionProvider);
        }

        this.optionSourceProvider = zl.k(this.rendererProvider, (mr0) defaultProvider);

        this.optionSetProvider = bw.a(scopeModule, this.dispatcherProvider);

        // Two element providers (option, option source) and two set providers (d2,
        // optionSetProvider).
        o0_2 optionSetBuilder = kr0.a(2, 2);
        optionSetBuilder.k(appComponent.d2);
        optionSetBuilder.j(this.optionProvider);
        optionSetBuilder.j(this.optionSourceProvider);
        optionSetBuilder.k(this.optionSetProvider);
        this.optionSetProvider2 = optionSetBuilder.m();

        // optionsFactoryProvider is never wrapped and is read only by stateHolderProvider.
        this.optionsFactoryProvider = hm.h(this.optionSetProvider2);

        this.stateProvider = ko.f(this.timerProvider, (mr0) defaultProvider, this.clockProvider);

        if (!(stateProvider instanceof gr0)) {
            this.stateProvider = new gr0(this.stateProvider);
        }

        // Counts 1 and 0: stateProvider is the only element, and no set contributors are added.
        o0_2 stateSetBuilder = kr0.a(1, 0);
        stateSetBuilder.j(this.stateProvider);
        this.stateSetProvider = stateSetBuilder.m();

        this.stateHolderProvider = ko.l(this.optionsFactoryProvider, (kr0) this.stateSetProvider, (mr0) defaultProvider);

        if (!(stateHolderProvider instanceof gr0)) {
            this.stateHolderProvider = new gr0(this.stateHolderProvider);
        }

        // loggerProvider is built from bannerSettingsProvider, so that field must be set before
        // this point.
        this.loggerProvider = fw.r(this.bannerSettingsProvider);

        if (!(loggerProvider instanceof gr0)) {
            this.loggerProvider = new gr0(this.loggerProvider);
        }

        this.loggerSetProvider = fw.q(this.loggerProvider);

        o0_2 loggerSetBuilder = kr0.a(0, 1);
        loggerSetBuilder.k(this.loggerSetProvider);
        this.loggerSetProvider2 = loggerSetBuilder.m();

        this.loggerFactoryProvider = hm.s(this.loggerSetProvider2);

        if (!(loggerFactoryProvider instanceof gr0)) {
            this.loggerFactoryProvider = new gr0(this.loggerFactoryProvider);
        }

        // reporterProvider combines infoProvider with loggerFactoryProvider, and n() returns it.
        this.reporterProvider = bm.r(this.infoProvider, this.loggerFactoryProvider);

        if (!(reporterProvider instanceof gr0)) {
            this.reporterProvider = new gr0(this.reporterProvider);
        }

        // Built with the constructor, from sessionDataProvider and hostProvider, ending with the
        // literal 15.
        this.listenerProvider = new bm(this.sessionDataProvider, this.hostProvider, 15);

        if (!(listenerProvider instanceof gr0)) {
            this.listenerProvider = (mr0) new gr0<>(this.listenerProvider);
        }

        this.listenerFactoryProvider = new cw(scopeModule, this.listenerProvider, 1);

        o0_2 listenerFactorySetBuilder = kr0.a(1, 0);
        listenerFactorySetBuilder.j(this.listenerFactoryProvider);
        this.listenerFactorySetProvider = listenerFactorySetBuilder.m();

        // cacheStateProvider is returned by q() and passed into timerProvider2 and the c60 built
        // by s().
        this.cacheStateProvider = new hm((kr0) this.listenerFactorySetProvider, 29);

        if (!(cacheStateProvider instanceof gr0)) {
            this.cacheStateProvider = new gr0(this.cacheStateProvider);
        }

        this.tagProvider = ko.d(this.bidProvider, (mr0) defaultProvider, this.jsonProvider);

        if (!(tagProvider instanceof gr0)) {
            this.tagProvider = new gr0(this.tagProvider);
        }

        // Two set contributors, the app-level h2 and tagProvider, and no elements.
        o0_2 tagSetBuilder = kr0.a(0, 2);
        tagSetBuilder.k(appComponent.h2);
        tagSetBuilder.k(this.tagProvider);
        this.tagSetProvider = tagSetBuilder.m();

        this.tagManagerProvider = ko.m(appComponent.Q, (kr0) this.tagSetProvider, this.hostProvider);

        if (!(tagManagerProvider instanceof gr0)) {
            this.tagManagerProvider = new gr0(this.tagManagerProvider);
        }

        // networkProvider is fed both to networkFactoryProvider and, on its own, to
        // runtimeProvider.
        this.networkProvider = up.b(factory4, appComponent.Q, appComponent.j2.h, this.hostProvider, appComponent.j2.i0);

        if (!(networkProvider instanceof gr0)) {
            this.networkProvider = new gr0(this.networkProvider);
        }

        this.networkFactoryProvider = new dr(factory3, appComponent.Q, this.networkProvider);

        if (!(networkFactoryProvider instanceof gr0)) {
            // The inner cast to the raw mr0 type lets the dr instance be passed to gr0 even though
            // the field is declared with a different element type.
            this.networkFactoryProvider = (mr0) new gr0((mr0) this.networkFactoryProvider);
        }

        this.localeProvider = bw.d(scopeModule, appComponent.j2.o);

        o0_2 localeSetBuilder = kr0.a(1, 1);
        localeSetBuilder.k(appComponent.i2);
        localeSetBuilder.j(this.localeProvider);
        this.localeSetProvider = localeSetBuilder.m();

        this.localeFactoryProvider = hm.o(this.localeSetProvider);

        if (!(localeFactoryProvider instanceof gr0)) {
            this.localeFactoryProvider = new gr0(this.localeFactoryProvider);
        }

        // Built near the end because it takes seventeen inputs from across the graph, including
        // pageSourceProvider2, tagManagerProvider, networkFactoryProvider and
        // localeFactoryProvider. m() returns it.
        this.runtimeProvider = b00.a(this.pageSourceProvider2, this.sessionDataProvider, appComponent.g2,
                this.infoProvider, appComponent.a2, appComponent.j2.o, this.tagManagerProvider, this.bidProvider, this.networkFactoryProvider,
                this.bannerSettingsProvider, this.networkProvider, appComponent.j2.I, this.localeFactoryProvider,
                appComponent.j2.K, appComponent.j2.L, appComponent.j2.M, appComponent.j2.n);

        if (!(runtimeProvider instanceof gr0)) {
            this.runtimeProvider = new gr0(this.runtimeProvider);
        }

        // The ten providers here match, in the same order, the ten values that s() passes to c60.
        // The call ends with the literal 4.
        this.timerProvider2 = new op(this.pageSourceProvider2, this.eventFactoryProvider, this.sessionDataProvider,
                this.rendererSettingsProvider, this.stateHolderProvider, appComponent.a2, this.infoCacheProvider, this.infoProvider, this.cacheStateProvider,
                this.optionsProvider, 4);

        if (!(timerProvider2 instanceof gr0)) {
            this.timerProvider2 = (mr0) new gr0<>(this.timerProvider2);
        }
    }

    /**
     * Returns the value of bannerSettingsProvider. p() calls this method rather than reading the
     * field directly.
     */
    @Override
    public final hs b() {
        return bannerSettingsProvider.get();
    }

    @Override
    public final ks c() {
        return sessionDataProvider.get();
    }

    @Override
    public final sr d() {
        return pageSourceProvider2.get();
    }

    @Override
    public final fs e() {
        return eventFactoryProvider.get();
    }

    @Override
    public final kv f() {
        return styleProvider.get();
    }

    /**
     * Builds a new f60 on every call from nine values fetched at that moment, including
     * appComponent.a2. Here infoProvider comes before infoCacheProvider and stateHolderProvider
     * comes last.
     */
    @Override
    public final f60 g() {
        return new f60(pageSourceProvider2.get(),
                eventFactoryProvider.get(),
                sessionDataProvider.get(),
                rendererSettingsProvider.get(),
                appComponent.a2.get(),
                infoProvider.get(), infoCacheProvider.get(), optionsProvider.get(),
                stateHolderProvider.get());
    }

    /**
     * Takes the same nine values in the same order as g(), but builds a b60. Changing the order in
     * one of them does not change the other.
     */
    @Override
    public final b60 h() {
        return new b60(pageSourceProvider2.get(),
                eventFactoryProvider.get(),
                sessionDataProvider.get(),
                rendererSettingsProvider.get(),
                appComponent.a2.get(),
                infoProvider.get(), infoCacheProvider.get(), optionsProvider.get(),
                stateHolderProvider.get());
    }

    @Override
    public final wz m() {
        return runtimeProvider.get();
    }

    @Override
    public final gw n() {
        return reporterProvider.get();
    }

    @Override
    public final ct o() {
        return infoProvider.get();
    }

    /**
     * Builds a new qz on every call. It fetches about a dozen provider values and reads
     * tq.d(adModule) three separate times: in lq, in pr and as siteUtil.
     */
    @Override
    public final qz p() {
        // The pr argument is built inside the lq call. It uses tq.d and tq.b on adModule and the
        // parent's Q0 value.
        lq configuration = new lq(
                tq.f(adModule),
                tq.d(adModule),
                b(),
                rendererSettingsProvider.get(),
                appComponent.e.m, new pr(tq.d(adModule),
                tq.b(adModule),
                appComponent.Q0.get()),
                cacheProvider.get());

        Context context = appComponent.Q.get();
        uh_2 baseModule = this.scopeModule;
        // The two fields are read through a uh_2-typed reference and cast. Only the h value,
        // moduleConfig, is null-checked, so a null i flows into qz unchecked.
        lk_2 adConfig = (lk_2) baseModule.i;
        nw moduleConfig = (nw) baseModule.h;
        // A null moduleConfig ends p() here with a NullPointerException carrying this message,
        // before any endpoints are built.
        Objects.requireNonNull(moduleConfig, "Cannot return null from a non-@Nullable @Provides method");

        // Collects the set that scopeModule.v returns for the current dispatcher value, plus one
        // extra iv holding the web view value and jh_2.f. o() then yields the ih0 that yu wraps.
        lh0 builder = ih0.B(2);
        Set listeners = this.scopeModule.v(dispatcherProvider.get());
        // A null result from v stops p() with the same message, instead of passing null to
        // builder.k.
        Objects.requireNonNull(listeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.k(listeners);
        builder.a(new iv<>(webViewProvider.get(), jh_2.f));
        ih0 endpoints = builder.o();

        yu listenerHolder = new yu(endpoints);

        // These values are fetched after the endpoints are built. A failure in an earlier step
        // skips these get calls.
        yr stateHolder = stateHolderProvider.get();
        vs appState = appComponent.g2.get();
        uq format = formatProvider.get();
        ic0 siteUtil = tq.d(adModule);
        com.google.android.gms.internal.ads.f2_2 sharedDependency = appComponent.j2.m0.get();
        return new qz(configuration, context, adConfig, moduleConfig, listenerHolder, stateHolder, appState, format, siteUtil, sharedDependency);
    }

    /**
     * Returns the value of cacheStateProvider, the same provider that timerProvider2 and s() read.
     */
    @Override
    public final ov q() {
        return cacheStateProvider.get();
    }

    /**
     * Returns the value of timerProvider2, whose inputs match the ones s() passes to c60.
     */
    @Override
    public final v50 r() {
        return timerProvider2.get();
    }

    /**
     * Builds a new c60 on every call. Unlike g() and h(), stateHolderProvider comes fifth,
     * infoCacheProvider comes before infoProvider, and cacheStateProvider is added, making ten
     * arguments.
     */
    @Override
    public final c60 s() {
        return new c60(pageSourceProvider2.get(),
                eventFactoryProvider.get(),
                sessionDataProvider.get(),
                rendererSettingsProvider.get(),
                stateHolderProvider.get(),
                appComponent.a2.get(),
                infoCacheProvider.get(),
                infoProvider.get(),
                cacheStateProvider.get(),
                optionsProvider.get());
    }
}
