/*
 * Connects ApplicationModule to a Dagger 1 object graph. It gives the graph three things: the
 * members-injection entry points, the classes whose static fields need injection, and one Binding
 * per provider method, keyed by the fully qualified name of the type that method yields. Every
 * nested adapter keeps the same module instance, and its get() calls the matching provider method
 * on it. The two adapters whose provider methods take arguments work in a fixed order. The graph
 * calls attach() first, where they ask the linker for their argument bindings. Next comes
 * getDependencies, where they report those bindings. Only after that may get() run, because it
 * reads the bindings attach stored.
 */
package com.velnevel.AntikAuktionDK;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.velnevel.AntikAuktionDK.auth.AuthenticationProvider;
import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.content.overlays.AnimatorSetFactory;
import com.velnevel.AntikAuktionDK.folioview.controller.FolioViewUtils;
import com.velnevel.AntikAuktionDK.image.BitmapFactory;
import com.velnevel.AntikAuktionDK.library.operation.BaseFolioDownload;
import com.velnevel.AntikAuktionDK.library.operation.BaseSectionDownload;
import com.velnevel.AntikAuktionDK.library.operation.DownloadManager;
import com.velnevel.AntikAuktionDK.library.operation.FolioArchive;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.OtherFolioPart;
import com.velnevel.AntikAuktionDK.model.Section;
import com.velnevel.AntikAuktionDK.model.Subscription;
import com.velnevel.AntikAuktionDK.pdf.MuPdfLibrary;
import com.velnevel.AntikAuktionDK.persistence.ApplicationOpenHelper;
import com.velnevel.AntikAuktionDK.signal.collection.SignalingArrayList;
import com.velnevel.AntikAuktionDK.signal.collection.SignalingHashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Each key is "members/" followed by the binary class name, which is the form the graph uses for
   * members-injection entry points; nested classes appear with a dollar sign, as in
   * OverlayActionTasks$ParallelActionTask. If a type is not listed here, asking the graph to
   * inject or get it makes Dagger 1 throw IllegalArgumentException, so this array has to stay in
   * step with the injects array on ApplicationModule.
   */
  private static final String[] INJECTS = { "members/com.velnevel.AntikAuktionDK.utils.ActivityLifecycleService", 
      "members/com.velnevel.AntikAuktionDK.utils.AlertUtils", 
      "members/com.velnevel.AntikAuktionDK.analytics.AnalyticsAppStartCloseMonitor", 
      "members/com.velnevel.AntikAuktionDK.jsapi.AnalyticsApi", 
      "members/com.velnevel.AntikAuktionDK.analytics.AnalyticsFolioController", 
      "members/com.velnevel.AntikAuktionDK.analytics.AnalyticsOverlayTrackingMonitor", 
      "members/com.velnevel.AntikAuktionDK.persistence.ApplicationOpenHelper", 
      "members/com.velnevel.AntikAuktionDK.model.Article", 
      "members/com.velnevel.AntikAuktionDK.folioview.controller.ArticleContentViewController", 
      "members/com.velnevel.AntikAuktionDK.folioview.view.ArticleInfoView", 
      "members/com.velnevel.AntikAuktionDK.library.operation.ArticleParse", 
      "members/com.velnevel.AntikAuktionDK.folioview.controller.ArticleViewController", 
      "members/com.velnevel.AntikAuktionDK.content.AssetView", 
      "members/com.velnevel.AntikAuktionDK.auth.AuthenticationFragment", 
      "members/com.velnevel.AntikAuktionDK.auth.AuthenticationHandler", 
      "members/com.velnevel.AntikAuktionDK.auth.AuthenticationHandlerFactory", 
      "members/com.velnevel.AntikAuktionDK.auth.AuthProgressDialogFactory", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.BackgroundAudioService", 
      "members/com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor", 
      "members/com.velnevel.AntikAuktionDK.image.BitmapFactory", 
      "members/com.velnevel.AntikAuktionDK.image.BitmapPool", 
      "members/com.velnevel.AntikAuktionDK.utils.BitmapUtils", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.ButtonOverlayView", 
      "members/com.velnevel.AntikAuktionDK.configuration.SettingsService", 
      "members/com.velnevel.AntikAuktionDK.content.ContentFactory", 
      "members/com.velnevel.AntikAuktionDK.content.delegates.ContentLifecycleDelegateFactory", 
      "members/com.velnevel.AntikAuktionDK.folioview.model.ContentViewModel", 
      "members/com.velnevel.AntikAuktionDK.library.CoverGridView", 
      "members/com.velnevel.AntikAuktionDK.library.CoverView", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.CrossfadeOverlayView", 
      "members/com.velnevel.AntikAuktionDK.content.CrossfadeView", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.CustomVideoControls", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.CustomVideoView", 
      "members/com.velnevel.AntikAuktionDK.jsapi.DeviceApi", 
      "members/com.velnevel.AntikAuktionDK.jsapi.ConfigurationApi", 
      "members/com.velnevel.AntikAuktionDK.utils.DeviceUtils", 
      "members/com.velnevel.AntikAuktionDK.jsapi.DialogApi", 
      "members/com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementParser", 
      "members/com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementService", 
      "members/com.velnevel.AntikAuktionDK.distribution.DistributionService", 
      "members/com.velnevel.AntikAuktionDK.webview.DpsAbstractWebView", 
      "members/com.velnevel.AntikAuktionDK.webview.DpsWebViewClient", 
      "members/com.velnevel.AntikAuktionDK.webview.DpsWebViewGestureListener", 
      "members/com.velnevel.AntikAuktionDK.webview.DpsWebViewJavascriptInterface", 
      "members/com.velnevel.AntikAuktionDK.library.EntitlementBannerView", 
      "members/com.velnevel.AntikAuktionDK.entitlement.EntitlementService", 
      "members/com.velnevel.AntikAuktionDK.entitlement.EntitlementXmlParser", 
      "members/com.velnevel.AntikAuktionDK.utils.ExternalIntentHandler", 
      "members/com.velnevel.AntikAuktionDK.utils.FileUtils", 
      "members/com.velnevel.AntikAuktionDK.model.Folio", 
      "members/com.velnevel.AntikAuktionDK.folioview.FolioActivity", 
      "members/com.velnevel.AntikAuktionDK.library.operation.FolioArchive", 
      "members/com.velnevel.AntikAuktionDK.utils.FolioDescriptorUtils", 
      "members/com.velnevel.AntikAuktionDK.model.FolioFactory", 
      "members/com.velnevel.AntikAuktionDK.jsapi.FolioDataApi", 
      "members/com.velnevel.AntikAuktionDK.library.operation.FolioDownload", 
      "members/com.velnevel.AntikAuktionDK.library.FolioOpenController", 
      "members/com.velnevel.AntikAuktionDK.library.operation.FolioParse", 
      "members/com.velnevel.AntikAuktionDK.library.preview.FolioPreviewProvider", 
      "members/com.velnevel.AntikAuktionDK.library.preview.FolioPreviewProviderDependencyFactory", 
      "members/com.velnevel.AntikAuktionDK.library.operation.FolioPurchase", 
      "members/com.velnevel.AntikAuktionDK.library.operation.FolioUpdate", 
      "members/com.velnevel.AntikAuktionDK.folioview.controller.FolioViewController", 
      "members/com.velnevel.AntikAuktionDK.folioview.model.FolioViewModel", 
      "members/com.velnevel.AntikAuktionDK.folioview.controller.FolioViewUtils", 
      "members/com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader", 
      "members/com.velnevel.AntikAuktionDK.library.operation.GetFolioInfo", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.FullscreenVideoActivity", 
      "members/com.velnevel.AntikAuktionDK.HtmlLibraryFragment", 
      "members/com.velnevel.AntikAuktionDK.library.HtmlLibraryView", 
      "members/com.velnevel.AntikAuktionDK.content.HtmlAssetView", 
      "members/com.velnevel.AntikAuktionDK.net.HttpUrlConnectionFactory", 
      "members/com.velnevel.AntikAuktionDK.utils.HttpUtils", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.ImageOverlayView", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.ImagePanOverlayView", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.ImageSequenceOverlayView", 
      "members/com.velnevel.AntikAuktionDK.webview.JavascriptEventToViewerGesture", 
      "members/com.velnevel.AntikAuktionDK.jsapi.JsApiMediator", 
      "members/com.velnevel.AntikAuktionDK.utils.JsonUtils", 
      "members/com.velnevel.AntikAuktionDK.LibraryActivity", 
      "members/com.velnevel.AntikAuktionDK.jsapi.LibraryApi", 
      "members/com.velnevel.AntikAuktionDK.jsapi.LibraryApiMediator", 
      "members/com.velnevel.AntikAuktionDK.library.model.LibraryModel", 
      "members/com.velnevel.AntikAuktionDK.library.operation.LibraryUpdate", 
      "members/com.velnevel.AntikAuktionDK.library.model.LibraryViewModel", 
      "members/com.velnevel.AntikAuktionDK.library.operation.LoadPreview", 
      "members/com.velnevel.AntikAuktionDK.logging.LoggingService", 
      "members/com.velnevel.AntikAuktionDK.content.MediaPlaybackManager", 
      "members/com.velnevel.AntikAuktionDK.utils.MediaUtils", 
      "members/com.velnevel.AntikAuktionDK.content.MemoryManager", 
      "members/com.velnevel.AntikAuktionDK.persistence.ModelObjectCache", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.MultiStateOverlayView", 
      "members/com.velnevel.AntikAuktionDK.NativeLibraryFragment", 
      "members/com.velnevel.AntikAuktionDK.folioview.controller.NavigationController", 
      "members/com.velnevel.AntikAuktionDK.utils.NetworkUtils", 
      "members/com.velnevel.AntikAuktionDK.utils.NotificationHelper", 
      "members/com.velnevel.AntikAuktionDK.analytics.OmnitureTracker", 
      "members/com.velnevel.AntikAuktionDK.library.operation.OperationFactory", 
      "members/com.velnevel.AntikAuktionDK.library.operation.OperationManager", 
      "members/com.velnevel.AntikAuktionDK.model.OtherFolioPart", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayActionTasks$ParallelActionTask", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayBindingActionService", 
      "members/com.velnevel.AntikAuktionDK.analytics.overlays.OverlayStartTracker", 
      "members/com.velnevel.AntikAuktionDK.analytics.overlays.OverlayTracker", 
      "members/com.velnevel.AntikAuktionDK.library.operation.PartDownload", 
      "members/com.velnevel.AntikAuktionDK.pdf.PdfManager", 
      "members/com.velnevel.AntikAuktionDK.persistence.PersistenceManager", 
      "members/com.velnevel.AntikAuktionDK.library.operation.PersistenceUtils", 
      "members/com.velnevel.AntikAuktionDK.library.PreviewCachingStrategyFactory", 
      "members/com.velnevel.AntikAuktionDK.utils.PreferencesService", 
      "members/com.velnevel.AntikAuktionDK.purchasing.PurchasingServiceFactory", 
      "members/com.velnevel.AntikAuktionDK.jsapi.ReadingApi", 
      "members/com.velnevel.AntikAuktionDK.jsapi.ReadingApiMediator", 
      "members/com.velnevel.AntikAuktionDK.library.operation.RegisterReceipt", 
      "members/com.velnevel.AntikAuktionDK.content.RendererFactory", 
      "members/com.velnevel.AntikAuktionDK.utils.RenditionUtils", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.ScrollableFrameOverlayView", 
      "members/com.velnevel.AntikAuktionDK.utils.factories.ScrollerFactory", 
      "members/com.velnevel.AntikAuktionDK.folioview.view.ScrollView2D", 
      "members/com.velnevel.AntikAuktionDK.placeholder.SdcardBrowserActivity", 
      "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", 
      "members/com.velnevel.AntikAuktionDK.model.Section", 
      "members/com.velnevel.AntikAuktionDK.library.operation.SectionDownload", 
      "members/com.velnevel.AntikAuktionDK.library.operation.SectionUpdate", 
      "members/com.velnevel.AntikAuktionDK.library.settings.SettingsActivity", 
      "members/com.velnevel.AntikAuktionDK.jsapi.SettingsApi", 
      "members/com.velnevel.AntikAuktionDK.library.settings.SettingsFragment", 
      "members/com.velnevel.AntikAuktionDK.utils.SharedPreferencesFactory", 
      "members/com.velnevel.AntikAuktionDK.signal.SignalFactory", 
      "members/com.velnevel.AntikAuktionDK.library.operation.SignIn", 
      "members/com.velnevel.AntikAuktionDK.library.operation.SignOut", 
      "members/com.velnevel.AntikAuktionDK.utils.StorageLocation", 
      "members/com.velnevel.AntikAuktionDK.utils.StorageLocationFactory", 
      "members/com.velnevel.AntikAuktionDK.library.settings.StorageSelectorFragment", 
      "members/com.nostra13.universalimageloader.utils.StorageUtils", 
      "members/com.velnevel.AntikAuktionDK.webview.InAppBrowserFragment", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.SlideshowAnimator", 
      "members/com.velnevel.AntikAuktionDK.library.operation.StackDownloadManager", 
      "members/com.velnevel.AntikAuktionDK.utils.factories.StreamFactory", 
      "members/com.velnevel.AntikAuktionDK.model.Subscription", 
      "members/com.velnevel.AntikAuktionDK.library.operation.Subscribe", 
      "members/com.velnevel.AntikAuktionDK.jsapi.TransactionApi", 
      "members/com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils", 
      "members/com.velnevel.AntikAuktionDK.folioview.toc.TocListAdapter", 
      "members/com.velnevel.AntikAuktionDK.folioview.toc.TocListView", 
      "members/com.velnevel.AntikAuktionDK.folioview.toc.TocListItemView", 
      "members/com.velnevel.AntikAuktionDK.analytics.TrackerService", 
      "members/com.velnevel.AntikAuktionDK.analytics.TrackerServiceUtils", 
      "members/android.support.v4.util.TimeUtils", 
      "members/com.velnevel.AntikAuktionDK.persistence.UpgradeHelper", 
      "members/com.velnevel.AntikAuktionDK.analytics.overlays.VideoOverlayTracker", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.VideoOverlayView", 
      "members/com.velnevel.AntikAuktionDK.folioview.model.VideoOverlayViewModel", 
      "members/com.velnevel.AntikAuktionDK.folioview.controller.ViewControllerFactory", 
      "members/com.adobe.dps.sdk.ViewerSdkService", 
      "members/com.velnevel.AntikAuktionDK.utils.factories.ViewFactory", 
      "members/com.velnevel.AntikAuktionDK.library.operation.ViewFolio", 
      "members/com.velnevel.AntikAuktionDK.content.overlays.web.WebOverlayView", 
      "members/com.velnevel.AntikAuktionDK.WebViewActivity", 
      "members/com.velnevel.AntikAuktionDK.web.WebViewUtils" };
  private static final Class<?>[] STATIC_INJECTIONS = { BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, MuPdfLibrary.class, OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class };
  /**
   * No other modules are included, so every key that a binding here asks the linker for must be
   * supplied by this module or by another binding source the graph already has.
   */
  private static final Class<?>[] INCLUDES = { };

  public ApplicationModule$$ModuleAdapter() {
    // Arguments in order: the entry points; the static injections; overrides=false, so these
    // bindings cannot replace others with the same key; the included modules; complete=true, so
    // the dependencies of these bindings are expected to be satisfiable; and library=true, so
    // bindings that no entry point uses are not reported as errors.
    super(INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  /**
   * Builds the module through its no-argument constructor when the graph is handed this module as
   * a class rather than as a ready instance.
   */
  @Override
  protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  @Override
  public void getBindings(Map<String, Binding<?>> bindings) {
    // Application, MainApplication and Context each get their own key even though the module
    // returns one object for all three, so a request for any of these types receives that same
    // instance.
    bindings.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    bindings.put("com.velnevel.AntikAuktionDK.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    bindings.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Registers the graph itself as an injectable value, so injected code can ask for ObjectGraph
    // and look further objects up at runtime.
    bindings.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    bindings.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // From here to the end, the adapters pass true as the singleton flag, matching the @Singleton
    // annotations on their provider methods; the five above pass false.
    bindings.put("com.velnevel.AntikAuktionDK.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    bindings.put("com.velnevel.AntikAuktionDK.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    bindings.put("com.velnevel.AntikAuktionDK.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    bindings.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    bindings.put("com.velnevel.AntikAuktionDK.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    bindings.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    bindings.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideApplication()} method is bound to the key
   * "android.app.Application".
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    /**
     * The module instance handed in by getBindings; get() delegates to it on every call.
     */
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Arguments: the provide key; no members key, because this binding only provides a value and
      // never injects fields; singleton=false, so every request reaches provideApplication again;
      // and the provider method's signature, used as the requiredBy label in error messages.
      super("android.app.Application", null, false, "com.velnevel.AntikAuktionDK.ApplicationModule.provideApplication()");
      this.module = module;
      // Marks the binding as belonging to a library module, so it is not flagged when no entry
      // point depends on it.
      setLibrary(true);
    }

    @Override
    public Application get() {
      // The graph does not cache this binding, but the module hands back its one stored
      // application each time, so repeated requests still see the same object.
      return module.provideApplication();
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideMainApplication()} method is bound to the key
   * "com.velnevel.AntikAuktionDK.MainApplication".
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
    private final ApplicationModule module;

    /**
     * Built once per module by getBindings under the MainApplication key.
     */
    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      super("com.velnevel.AntikAuktionDK.MainApplication", null, false, "com.velnevel.AntikAuktionDK.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MainApplication get() {
      // Returns the same object as the Application binding, typed as MainApplication for code that
      // needs the subclass's own methods, such as getApplicationGraph.
      return module.provideMainApplication();
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideContext()} method is bound to the key
   * "android.content.Context".
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", null, false, "com.velnevel.AntikAuktionDK.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Every Context request resolves to the application, so code injected through this key never
      // receives an Activity context from it.
      return module.provideContext();
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideGraph()} method is bound to the key
   * "dagger.ObjectGraph".
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not a singleton, so each request for ObjectGraph runs provideGraph again.
      super("dagger.ObjectGraph", null, false, "com.velnevel.AntikAuktionDK.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ObjectGraph get() {
      // Delegates to the application's getApplicationGraph on every request, so the application
      // must already hold its graph before anything injects ObjectGraph.
      return module.provideGraph();
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideResources()} method is bound to the key
   * "android.content.res.Resources".
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // Resources use the same non-singleton pattern as the bindings above: no members key, and
      // the provider method is called on each request.
      super("android.content.res.Resources", null, false, "com.velnevel.AntikAuktionDK.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Resources get() {
      // Fetched from the application again on each request, because this binding is not a
      // singleton.
      return module.provideResources();
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code providesApplicationOpenHelper()} method is bound to the key
   * "com.velnevel.AntikAuktionDK.persistence.ApplicationOpenHelper".
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;

    /**
     * Binding for the provider method's Context argument. It stays null until attach runs, so
     * get() must not be called before the graph has linked this binding.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // The singleton flag is true, so the graph keeps the first helper, and the database helper
      // is obtained and member-injected only once per graph.
      super("com.velnevel.AntikAuktionDK.persistence.ApplicationOpenHelper", null, true, "com.velnevel.AntikAuktionDK.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Resolves the Context key, which this same module serves through
      // ProvideContextProvidesAdapter, so the helper receives the application as its context.
      appContext = (Binding<Context>)linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context binding lets the graph link and check it before this binding is
      // used. It is added only as a get-time dependency; the second set stays empty because this
      // adapter injects no members.
      getBindings.add(appContext);
    }

    @Override
    public ApplicationOpenHelper get() {
      // Reads the Context from the linked binding first, then passes it to the provider method.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideDownloadManager()} method is bound to the key
   * "com.velnevel.AntikAuktionDK.library.operation.DownloadManager".
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // provideDownloadManager takes no arguments, so unlike the helper adapter this one needs no
      // attach or getDependencies override.
      super("com.velnevel.AntikAuktionDK.library.operation.DownloadManager", null, true, "com.velnevel.AntikAuktionDK.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DownloadManager get() {
      // Returns the interface type; the module supplies a StackDownloadManager, which injected
      // code sees only as a DownloadManager.
      return module.provideDownloadManager();
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideAnimatorSetFactory()} method is bound to the key
   * "com.velnevel.AntikAuktionDK.content.overlays.AnimatorSetFactory".
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // Keyed by the AnimatorSetFactory class, and singleton, so all overlays that inject it share
      // one factory.
      super("com.velnevel.AntikAuktionDK.content.overlays.AnimatorSetFactory", null, true, "com.velnevel.AntikAuktionDK.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AnimatorSetFactory get() {
      // Runs provideAnimatorSetFactory, which builds a new factory; because of the singleton flag,
      // the graph reuses the first one it gets.
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideConnectivityManager()} method is bound to the key
   * "android.net.ConnectivityManager".
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // Singleton, so the system service is looked up once and the same manager is shared by every
      // injection point.
      super("android.net.ConnectivityManager", null, true, "com.velnevel.AntikAuktionDK.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ConnectivityManager get() {
      // The provider casts the result of getSystemService; a null from the platform would pass
      // straight through to the injected field.
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideAuthenticationProvider()} method is bound to the key
   * "com.velnevel.AntikAuktionDK.auth.AuthenticationProvider".
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;

    /**
     * Binding for the SettingsService argument, filled by attach and read by get.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      // Singleton, so once the first request has chosen an authentication service, every later
      // injection of AuthenticationProvider receives that same choice.
      super("com.velnevel.AntikAuktionDK.auth.AuthenticationProvider", null, true, "com.velnevel.AntikAuktionDK.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // SettingsService is not one of the keys this module registers in getBindings, so the linker
      // must find its binding elsewhere in the graph. It is listed among the module's injects and
      // is requested here on behalf of ApplicationModule.
      settingsService = (Binding<SettingsService>)linker.requestBinding("com.velnevel.AntikAuktionDK.configuration.SettingsService", ApplicationModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring SettingsService as a dependency ensures it is linked before this provider can
      // run.
      getBindings.add(settingsService);
    }

    @Override
    public AuthenticationProvider get() {
      // The settings object is resolved before the provider runs, because the provider uses it to
      // decide which authentication service to return.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideImageLoader()} method is bound to the key
   * "com.nostra13.universalimageloader.core.ImageLoader".
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // Singleton, so the provider method, which also configures the loader's shared instance,
      // runs once per graph.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.velnevel.AntikAuktionDK.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ImageLoader get() {
      // Returns the loader after the provider method has initialised it with the module's
      // configuration.
      return module.provideImageLoader();
    }
  }

  /**
   * A {@code Binding<T>} is a method handle. It is used to call a method to get a value to be
   * injected. In this case, a {@code provideScheduledExecutor()} method is bound to the key
   * "java.util.concurrent.ScheduledExecutorService".
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // Singleton, so all injected users share one thread pool rather than each creating their
      // own.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.velnevel.AntikAuktionDK.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ScheduledExecutorService get() {
      // Each call on an unlinked or fresh graph runs provideScheduledExecutor, which builds a new
      // pool; the singleton flag limits that to one pool per graph.
      return module.provideScheduledExecutor();
    }
  }
}
