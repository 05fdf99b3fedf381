/*
 * Supplies application-wide objects to a Dagger 1 graph and declares which classes the graph may
 * inject, either by instance members or by static fields. Almost every provider derives its value
 * from the MainApplication stored at construction: the application under three types, its graph
 * and its resources, plus singletons for the ORMLite database helper, downloads, connectivity,
 * image loading and a scheduled thread pool. The authentication provider is chosen at first
 * request by a settings flag, and the chosen service is fetched back from the application's graph.
 * ApplicationModule$$ModuleAdapter maps each provider method to a key and calls it; several
 * methods here reach into the application's graph, so that graph must exist before they run.
 */
package com.velnevel.AntikAuktionDK;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.velnevel.AntikAuktionDK.analytics.AnalyticsAppStartCloseMonitor;
import com.velnevel.AntikAuktionDK.analytics.AnalyticsFolioController;
import com.velnevel.AntikAuktionDK.analytics.AnalyticsOverlayTrackingMonitor;
import com.velnevel.AntikAuktionDK.analytics.OmnitureTracker;
import com.velnevel.AntikAuktionDK.analytics.TrackerService;
import com.velnevel.AntikAuktionDK.analytics.TrackerServiceUtils;
import com.velnevel.AntikAuktionDK.analytics.overlays.OverlayStartTracker;
import com.velnevel.AntikAuktionDK.analytics.overlays.OverlayTracker;
import com.velnevel.AntikAuktionDK.analytics.overlays.VideoOverlayTracker;
import com.velnevel.AntikAuktionDK.auth.AuthProgressDialogFactory;
import com.velnevel.AntikAuktionDK.auth.AuthenticationFragment;
import com.velnevel.AntikAuktionDK.auth.AuthenticationHandler;
import com.velnevel.AntikAuktionDK.auth.AuthenticationHandlerFactory;
import com.velnevel.AntikAuktionDK.auth.AuthenticationProvider;
import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.content.AssetView;
import com.velnevel.AntikAuktionDK.content.ContentFactory;
import com.velnevel.AntikAuktionDK.content.CrossfadeView;
import com.velnevel.AntikAuktionDK.content.HtmlAssetView;
import com.velnevel.AntikAuktionDK.content.MediaPlaybackManager;
import com.velnevel.AntikAuktionDK.content.MemoryManager;
import com.velnevel.AntikAuktionDK.content.RendererFactory;
import com.velnevel.AntikAuktionDK.content.delegates.ContentLifecycleDelegateFactory;
import com.velnevel.AntikAuktionDK.content.overlays.AnimatorSetFactory;
import com.velnevel.AntikAuktionDK.content.overlays.BackgroundAudioService;
import com.velnevel.AntikAuktionDK.content.overlays.ButtonOverlayView;
import com.velnevel.AntikAuktionDK.content.overlays.CrossfadeOverlayView;
import com.velnevel.AntikAuktionDK.content.overlays.CustomVideoControls;
import com.velnevel.AntikAuktionDK.content.overlays.CustomVideoView;
import com.velnevel.AntikAuktionDK.content.overlays.FullscreenVideoActivity;
import com.velnevel.AntikAuktionDK.content.overlays.ImageOverlayView;
import com.velnevel.AntikAuktionDK.content.overlays.ImagePanOverlayView;
import com.velnevel.AntikAuktionDK.content.overlays.ImageSequenceOverlayView;
import com.velnevel.AntikAuktionDK.content.overlays.MultiStateOverlayView;
import com.velnevel.AntikAuktionDK.content.overlays.ScrollableFrameOverlayView;
import com.velnevel.AntikAuktionDK.content.overlays.SlideshowAnimator;
import com.velnevel.AntikAuktionDK.content.overlays.VideoOverlayView;
import com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayActionTasks;
import com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayBindingActionService;
import com.velnevel.AntikAuktionDK.content.overlays.web.WebOverlayView;
import com.velnevel.AntikAuktionDK.distribution.DistributionService;
import com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementParser;
import com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementService;
import com.velnevel.AntikAuktionDK.entitlement.EntitlementService;
import com.velnevel.AntikAuktionDK.entitlement.EntitlementXmlParser;
import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader;
import com.velnevel.AntikAuktionDK.folioview.FolioActivity;
import com.velnevel.AntikAuktionDK.folioview.controller.ArticleContentViewController;
import com.velnevel.AntikAuktionDK.folioview.controller.ArticleViewController;
import com.velnevel.AntikAuktionDK.folioview.controller.FolioViewController;
import com.velnevel.AntikAuktionDK.folioview.controller.FolioViewUtils;
import com.velnevel.AntikAuktionDK.folioview.controller.NavigationController;
import com.velnevel.AntikAuktionDK.folioview.controller.ViewControllerFactory;
import com.velnevel.AntikAuktionDK.folioview.model.ContentViewModel;
import com.velnevel.AntikAuktionDK.folioview.model.FolioViewModel;
import com.velnevel.AntikAuktionDK.folioview.model.VideoOverlayViewModel;
import com.velnevel.AntikAuktionDK.folioview.toc.TocListAdapter;
import com.velnevel.AntikAuktionDK.folioview.toc.TocListItemView;
import com.velnevel.AntikAuktionDK.folioview.toc.TocListView;
import com.velnevel.AntikAuktionDK.folioview.view.ArticleInfoView;
import com.velnevel.AntikAuktionDK.folioview.view.ScrollView2D;
import com.velnevel.AntikAuktionDK.image.BitmapFactory;
import com.velnevel.AntikAuktionDK.image.BitmapPool;
import com.velnevel.AntikAuktionDK.jsapi.AnalyticsApi;
import com.velnevel.AntikAuktionDK.jsapi.ConfigurationApi;
import com.velnevel.AntikAuktionDK.jsapi.DeviceApi;
import com.velnevel.AntikAuktionDK.jsapi.DialogApi;
import com.velnevel.AntikAuktionDK.jsapi.FolioDataApi;
import com.velnevel.AntikAuktionDK.jsapi.JsApiMediator;
import com.velnevel.AntikAuktionDK.jsapi.LibraryApi;
import com.velnevel.AntikAuktionDK.jsapi.LibraryApiMediator;
import com.velnevel.AntikAuktionDK.jsapi.ReadingApi;
import com.velnevel.AntikAuktionDK.jsapi.ReadingApiMediator;
import com.velnevel.AntikAuktionDK.jsapi.SettingsApi;
import com.velnevel.AntikAuktionDK.jsapi.TransactionApi;
import com.velnevel.AntikAuktionDK.library.CoverGridView;
import com.velnevel.AntikAuktionDK.library.CoverView;
import com.velnevel.AntikAuktionDK.library.EntitlementBannerView;
import com.velnevel.AntikAuktionDK.library.FolioOpenController;
import com.velnevel.AntikAuktionDK.library.HtmlLibraryView;
import com.velnevel.AntikAuktionDK.library.PreviewCachingStrategyFactory;
import com.velnevel.AntikAuktionDK.library.model.LibraryModel;
import com.velnevel.AntikAuktionDK.library.model.LibraryViewModel;
import com.velnevel.AntikAuktionDK.library.operation.ArticleParse;
import com.velnevel.AntikAuktionDK.library.operation.BaseFolioDownload;
import com.velnevel.AntikAuktionDK.library.operation.BaseSectionDownload;
import com.velnevel.AntikAuktionDK.library.operation.DownloadManager;
import com.velnevel.AntikAuktionDK.library.operation.FolioArchive;
import com.velnevel.AntikAuktionDK.library.operation.FolioDownload;
import com.velnevel.AntikAuktionDK.library.operation.FolioParse;
import com.velnevel.AntikAuktionDK.library.operation.FolioPurchase;
import com.velnevel.AntikAuktionDK.library.operation.FolioUpdate;
import com.velnevel.AntikAuktionDK.library.operation.GetFolioInfo;
import com.velnevel.AntikAuktionDK.library.operation.LibraryUpdate;
import com.velnevel.AntikAuktionDK.library.operation.LoadPreview;
import com.velnevel.AntikAuktionDK.library.operation.OperationFactory;
import com.velnevel.AntikAuktionDK.library.operation.OperationManager;
import com.velnevel.AntikAuktionDK.library.operation.PartDownload;
import com.velnevel.AntikAuktionDK.library.operation.PersistenceUtils;
import com.velnevel.AntikAuktionDK.library.operation.RegisterReceipt;
import com.velnevel.AntikAuktionDK.library.operation.SectionDownload;
import com.velnevel.AntikAuktionDK.library.operation.SectionUpdate;
import com.velnevel.AntikAuktionDK.library.operation.SignIn;
import com.velnevel.AntikAuktionDK.library.operation.SignOut;
import com.velnevel.AntikAuktionDK.library.operation.StackDownloadManager;
import com.velnevel.AntikAuktionDK.library.operation.Subscribe;
import com.velnevel.AntikAuktionDK.library.operation.ViewFolio;
import com.velnevel.AntikAuktionDK.library.preview.FolioPreviewProvider;
import com.velnevel.AntikAuktionDK.library.preview.FolioPreviewProviderDependencyFactory;
import com.velnevel.AntikAuktionDK.library.settings.SettingsActivity;
import com.velnevel.AntikAuktionDK.library.settings.SettingsFragment;
import com.velnevel.AntikAuktionDK.library.settings.StorageSelectorFragment;
import com.velnevel.AntikAuktionDK.logging.LoggingService;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.FolioFactory;
import com.velnevel.AntikAuktionDK.model.OtherFolioPart;
import com.velnevel.AntikAuktionDK.model.Section;
import com.velnevel.AntikAuktionDK.model.Subscription;
import com.velnevel.AntikAuktionDK.net.HttpUrlConnectionFactory;
import com.velnevel.AntikAuktionDK.pdf.MuPdfLibrary;
import com.velnevel.AntikAuktionDK.pdf.PdfManager;
import com.velnevel.AntikAuktionDK.persistence.ApplicationOpenHelper;
import com.velnevel.AntikAuktionDK.persistence.ModelObjectCache;
import com.velnevel.AntikAuktionDK.persistence.PersistenceManager;
import com.velnevel.AntikAuktionDK.persistence.UpgradeHelper;
import com.velnevel.AntikAuktionDK.placeholder.SdcardBrowserActivity;
import com.velnevel.AntikAuktionDK.purchasing.PurchasingServiceFactory;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.signal.collection.SignalingArrayList;
import com.velnevel.AntikAuktionDK.signal.collection.SignalingHashMap;
import com.velnevel.AntikAuktionDK.utils.ActivityLifecycleService;
import com.velnevel.AntikAuktionDK.utils.AlertUtils;
import com.velnevel.AntikAuktionDK.utils.BitmapUtils;
import com.velnevel.AntikAuktionDK.utils.DeviceUtils;
import com.velnevel.AntikAuktionDK.utils.ExternalIntentHandler;
import com.velnevel.AntikAuktionDK.utils.FileUtils;
import com.velnevel.AntikAuktionDK.utils.FolioDescriptorUtils;
import com.velnevel.AntikAuktionDK.utils.HttpUtils;
import com.velnevel.AntikAuktionDK.utils.JsonUtils;
import com.velnevel.AntikAuktionDK.utils.MediaUtils;
import com.velnevel.AntikAuktionDK.utils.NetworkUtils;
import com.velnevel.AntikAuktionDK.utils.NotificationHelper;
import com.velnevel.AntikAuktionDK.utils.PreferencesService;
import com.velnevel.AntikAuktionDK.utils.RenditionUtils;
import com.velnevel.AntikAuktionDK.utils.SharedPreferencesFactory;
import com.velnevel.AntikAuktionDK.utils.StorageLocation;
import com.velnevel.AntikAuktionDK.utils.StorageLocationFactory;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;
import com.velnevel.AntikAuktionDK.utils.factories.ScrollerFactory;
import com.velnevel.AntikAuktionDK.utils.factories.StreamFactory;
import com.velnevel.AntikAuktionDK.utils.factories.ViewFactory;
import com.velnevel.AntikAuktionDK.web.WebViewUtils;
import com.velnevel.AntikAuktionDK.webview.DpsAbstractWebView;
import com.velnevel.AntikAuktionDK.webview.DpsWebViewClient;
import com.velnevel.AntikAuktionDK.webview.DpsWebViewGestureListener;
import com.velnevel.AntikAuktionDK.webview.DpsWebViewJavascriptInterface;
import com.velnevel.AntikAuktionDK.webview.InAppBrowserFragment;
import com.velnevel.AntikAuktionDK.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

@dagger.Module(
      injects = {
            ActivityLifecycleService.class,
            AlertUtils.class,
            AnalyticsAppStartCloseMonitor.class,
            AnalyticsApi.class,
            AnalyticsFolioController.class,
            AnalyticsOverlayTrackingMonitor.class,
            ApplicationOpenHelper.class,
            Article.class,
            ArticleContentViewController.class,
            ArticleInfoView.class,
            ArticleParse.class,
            ArticleViewController.class,
            AssetView.class,
            AuthenticationFragment.class,
            AuthenticationHandler.class,
            AuthenticationHandlerFactory.class,
            AuthProgressDialogFactory.class,
            BackgroundAudioService.class,
            BackgroundExecutor.class,
            BitmapFactory.class,
            BitmapPool.class,
            BitmapUtils.class,
            ButtonOverlayView.class,
            SettingsService.class,
            ContentFactory.class,
            ContentLifecycleDelegateFactory.class,
            ContentViewModel.class,
            CoverGridView.class,
            CoverView.class,
            CrossfadeOverlayView.class,
            CrossfadeView.class,
            CustomVideoControls.class,
            CustomVideoView.class,
            DeviceApi.class,
            ConfigurationApi.class,
            DeviceUtils.class,
            DialogApi.class,
            DirectEntitlementParser.class,
            DirectEntitlementService.class,
            DistributionService.class,
            DpsAbstractWebView.class,
            DpsWebViewClient.class,
            DpsWebViewGestureListener.class,
            DpsWebViewJavascriptInterface.class,
            EntitlementBannerView.class,
            EntitlementService.class,
            EntitlementXmlParser.class,
            ExternalIntentHandler.class,
            FileUtils.class,
            Folio.class,
            FolioActivity.class,
            FolioArchive.class,
            FolioDescriptorUtils.class,
            FolioFactory.class,
            FolioDataApi.class,
            FolioDownload.class,
            FolioOpenController.class,
            FolioParse.class,
            FolioPreviewProvider.class,
            FolioPreviewProviderDependencyFactory.class,
            FolioPurchase.class,
            FolioUpdate.class,
            FolioViewController.class,
            FolioViewModel.class,
            FolioViewUtils.class,
            FolioXmlReader.class,
            GetFolioInfo.class,
            FullscreenVideoActivity.class,
            HtmlLibraryFragment.class,
            HtmlLibraryView.class,
            HtmlAssetView.class,
            HttpUrlConnectionFactory.class,
            HttpUtils.class,
            ImageOverlayView.class,
            ImagePanOverlayView.class,
            ImageSequenceOverlayView.class,
            JavascriptEventToViewerGesture.class,
            JsApiMediator.class,
            JsonUtils.class,
            LibraryActivity.class,
            LibraryApi.class,
            LibraryApiMediator.class,
            LibraryModel.class,
            LibraryUpdate.class,
            LibraryViewModel.class,
            LoadPreview.class,
            LoggingService.class,
            MediaPlaybackManager.class,
            MediaUtils.class,
            MemoryManager.class,
            ModelObjectCache.class,
            MultiStateOverlayView.class,
            NativeLibraryFragment.class,
            NavigationController.class,
            NetworkUtils.class,
            NotificationHelper.class,
            OmnitureTracker.class,
            OperationFactory.class,
            OperationManager.class,
            OtherFolioPart.class,
            OverlayActionTasks.OpenLinkActionTask.class,
            OverlayActionTasks.ParallelActionTask.class,
            OverlayBindingActionService.class,
            OverlayStartTracker.class,
            OverlayTracker.class,
            PartDownload.class,
            PdfManager.class,
            PersistenceManager.class,
            PersistenceUtils.class,
            PreviewCachingStrategyFactory.class,
            PreferencesService.class,
            PurchasingServiceFactory.class,
            ReadingApi.class,
            ReadingApiMediator.class,
            RegisterReceipt.class,
            RendererFactory.class,
            RenditionUtils.class,
            ScrollableFrameOverlayView.class,
            ScrollerFactory.class,
            ScrollView2D.class,
            SdcardBrowserActivity.class,
            ViewerSdkService.SdkBinder.class,
            Section.class,
            SectionDownload.class,
            SectionUpdate.class,
            SettingsActivity.class,
            SettingsApi.class,
            SettingsFragment.class,
            SharedPreferencesFactory.class,
            SignalFactory.class,
            SignIn.class,
            SignOut.class,
            StorageLocation.class,
            StorageLocationFactory.class,
            StorageSelectorFragment.class,
            StorageUtils.class,
            InAppBrowserFragment.class,
            SlideshowAnimator.class,
            StackDownloadManager.class,
            StreamFactory.class,
            Subscription.class,
            Subscribe.class,
            TransactionApi.class,
            ThreadUtils.class,
            TocListAdapter.class,
            TocListView.class,
            TocListItemView.class,
            TrackerService.class,
            TrackerServiceUtils.class,
            UpgradeHelper.class,
            VideoOverlayTracker.class,
            VideoOverlayView.class,
            VideoOverlayViewModel.class,
            ViewControllerFactory.class,
            ViewerSdkService.class,
            ViewFactory.class,
            ViewFolio.class,
            WebOverlayView.class,
            WebViewActivity.class,
            WebViewUtils.class
      },
      library = true,
      staticInjections = {
            BitmapFactory.class,
            FolioViewUtils.class,
            BaseFolioDownload.class,
            BaseSectionDownload.class,
            FolioArchive.class,
            Article.class,
            Folio.class,
            MuPdfLibrary.class,
            OtherFolioPart.class,
            Section.class,
            SignalingHashMap.class,
            SignalingArrayList.class,
            Subscription.class,
            ARApp.class
      })
/**
 * Defines (most of) the dependencies for the application.
 */
public class ApplicationModule {

    // The application passed to the constructor. It stays null when the no-argument constructor is
    // used; providers that call methods on it would then throw NullPointerException.
    private MainApplication _app;

    /**
     * Construct the ApplicationModule with the specified Application.
     * @param application the Application.
     */
    public ApplicationModule(MainApplication application) {
        // The same application object backs the Application, MainApplication and Context bindings.
        _app = application;
    }

    // Leaves _app unset; used when the graph builds the module by class through the adapter's
    // newModule.
    public ApplicationModule() {}

    // Not a singleton, but it always returns the one stored application, so each injection point
    // gets the same object.
    @Provides Application provideApplication() {
        return _app;
    }

    @Provides MainApplication provideMainApplication() { return _app; }

    // Context requests receive the application itself, so injected objects hold the application
    // context and not an Activity.
    @Provides Context provideContext() {
        return _app;
    }

    @Provides ObjectGraph provideGraph() {
        // Reads the graph from the application on each call, so the application must have built
        // and stored its graph before any class injects ObjectGraph.
        return _app.getApplicationGraph();
    }

    // Resources come from the application on every request and are not cached by the graph.
    @Provides Resources provideResources() { return _app.getResources(); }

    @Provides @Singleton ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        // The helper class must be registered with OpenHelperManager before getHelper, so the
        // manager knows which helper class to instantiate.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        // ORMLite's OpenHelperManager creates the helper itself and keeps a usage count for it;
        // because this provider is a singleton, the graph asks for it once and holds that one
        // reference.
        ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext,
                ApplicationOpenHelper.class);
        // ORMLite, not Dagger, constructs the helper, so its @Inject fields are empty until this
        // line fills them from the application graph. This is why ApplicationOpenHelper is also in
        // the injects list.
        _app.getApplicationGraph().inject(helper);
        return helper;
    }

    @Provides @Singleton DownloadManager provideDownloadManager() {
        // The download manager is built around the application and handed out under the
        // DownloadManager interface; the singleton scope means every download shares one queue
        // object.
        return new StackDownloadManager(_app);
    }

    @Provides @Singleton AnimatorSetFactory provideAnimatorSetFactory() {
        // One AnimatorSetFactory is shared by all injection points because of @Singleton.
        return new AnimatorSetFactory();
    }

    @Provides @Singleton ConnectivityManager provideConnectivityManager() {
        // Looked up through the static MainApplication.getAppContext rather than _app; the cast
        // assumes the platform returns a ConnectivityManager for CONNECTIVITY_SERVICE.
        return (ConnectivityManager) MainApplication.getAppContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        // When the settings flag is true, the DistributionService from the application graph is
        // returned; otherwise the EntitlementService is. Both are fetched from the graph, so they
        // are built and injected there. Because of @Singleton, the choice is fixed at the first
        // request: changing the setting later does not switch services for already-injected or
        // later users.
        if (settingsService.isAdobeContentViewer())
            return _app.getApplicationGraph().get(DistributionService.class);
        else
            return _app.getApplicationGraph().get(EntitlementService.class);
    }

    @Provides @Singleton ImageLoader provideImageLoader() {
        // The image loader is configured with the static application context, not _app.
        Context appContext = MainApplication.getAppContext();
        // Images are cached on disc but not in memory, so repeated loads hit the file cache
        // instead of holding bitmaps in this loader's memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(false)
                .build();

        // Thread priority is NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal, so image loading
        // yields to UI and other work.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(appContext),
                        new Md5FileNameGenerator() {
                            // Cache files are named after the URI without its query string
                            @Override public String generate(String imageUri) {
                                // indexOf returns -1 when the URI has no query, and that case
                                // keeps the whole URI.
                                int queryStart = imageUri.indexOf("?");
                                // For "cover.jpg?v=2", queryStart is 9 and the name base becomes
                                // "cover.jpg". "cover.jpg?v=3" maps to the same base, so both
                                // share one cache file.
                                String withoutQuery = queryStart < 0 ? imageUri : imageUri.substring(0, queryStart);
                                // The query-free URI is then hashed by Md5FileNameGenerator to
                                // form the file name.
                                return super.generate(withoutQuery);
                            }
                        }))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // ImageLoader is a process-wide singleton. It is initialised here with the configuration,
        // and the same instance is returned, so callers that use ImageLoader.getInstance directly
        // share this setup once the provider has run.
        ImageLoader.getInstance().init(config);
        return ImageLoader.getInstance();
    }

    @Provides @Singleton ScheduledExecutorService provideScheduledExecutor() {
        // Creates a scheduled pool with 6 core threads; ThreadUtils supplies a thread factory
        // named after "ScheduledExecutor". As a singleton, the pool is shared by every class that
        // injects ScheduledExecutorService.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
