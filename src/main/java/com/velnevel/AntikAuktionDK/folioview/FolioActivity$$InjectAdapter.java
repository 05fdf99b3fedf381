/*
 * Supplies FolioActivity's injectable fields from Dagger's binding graph. The constructor
 * registers FolioActivity under a provider key and a members key. attach asks the Linker for one
 * binding per injected dependency, plus the members binding of DpsActivity. getDependencies
 * reports all of them as members-injection dependencies. injectMembers copies each binding's
 * current value into the matching activity field, then lets the DpsActivity binding fill the
 * inherited fields. get builds a new activity and injects it the same way. attach must run before
 * any other method, because every binding field stays null until it does.
 */
package com.velnevel.AntikAuktionDK.folioview;

import com.velnevel.AntikAuktionDK.content.ContentFactory;
import com.velnevel.AntikAuktionDK.content.MediaPlaybackManager;
import com.velnevel.AntikAuktionDK.content.RendererFactory;
import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader;
import com.velnevel.AntikAuktionDK.folioview.controller.NavigationController;
import com.velnevel.AntikAuktionDK.folioview.controller.ViewControllerFactory;
import com.velnevel.AntikAuktionDK.folioview.gesture.FolioViewGestureDetector;
import com.velnevel.AntikAuktionDK.folioview.gesture.FolioViewGestureListener;
import com.velnevel.AntikAuktionDK.folioview.model.FolioViewModel;
import com.velnevel.AntikAuktionDK.image.BitmapFactory;
import com.velnevel.AntikAuktionDK.image.BitmapPool;
import com.velnevel.AntikAuktionDK.library.model.LibraryModel;
import com.velnevel.AntikAuktionDK.library.operation.OperationFactory;
import com.velnevel.AntikAuktionDK.pdf.PdfManager;
import com.velnevel.AntikAuktionDK.persistence.PersistenceManager;
import com.velnevel.AntikAuktionDK.utils.DeviceUtils;
import com.velnevel.AntikAuktionDK.utils.DpsActivity;
import com.velnevel.AntikAuktionDK.utils.StorageUtils;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's inject fields.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<BitmapPool> _bitmapPool;
    private Binding<ContentFactory> _contentFactory;
    private Binding<ViewControllerFactory> _controllerFactory;
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<BackgroundExecutor> _executor;
    private Binding<FolioXmlReader> _folioXmlReader;
    private Binding<FolioViewGestureDetector> _gestureDetector;
    private Binding<FolioViewGestureListener> _gestureListener;
    private Binding<LibraryModel> _libraryModel;
    private Binding<MediaPlaybackManager> _mediaPlaybackManager;
    private Binding<NavigationController> _navigationController;
    private Binding<OperationFactory> _operationFactory;
    private Binding<PdfManager> _pdfManager;
    private Binding<PersistenceManager> _persistenceManager;
    private Binding<RendererFactory> _rendererFactory;
    private Binding<StorageUtils> _storageUtils;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<FolioViewModel> _viewModel;
    /**
     * The members binding of the superclass, used only to inject the fields DpsActivity declares;
     * it is never used to construct anything.
     */
    private Binding<DpsActivity> supertype;

    public FolioActivity$$InjectAdapter() {
        // The first key is the provider key that get serves and the second is the
        // members-injection key. False marks the binding as not a singleton, so each get builds a
        // new activity. FolioActivity.class is the requiring object.
        super("com.velnevel.AntikAuktionDK.folioview.FolioActivity", "members/com.velnevel.AntikAuktionDK.folioview.FolioActivity", false, FolioActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Every key is the fully qualified type name of the field's type. FolioActivity.class is
        // passed as the requester, so a dependency that cannot be linked is reported against this
        // activity.
        this._deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.DeviceUtils", FolioActivity.class);
        this._navigationController = (Binding<NavigationController>) linker.requestBinding("com.velnevel.AntikAuktionDK.folioview.controller.NavigationController", FolioActivity.class);
        this._contentFactory = (Binding<ContentFactory>) linker.requestBinding("com.velnevel.AntikAuktionDK.content.ContentFactory", FolioActivity.class);
        this._folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader", FolioActivity.class);
        this._controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("com.velnevel.AntikAuktionDK.folioview.controller.ViewControllerFactory", FolioActivity.class);
        this._libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.velnevel.AntikAuktionDK.library.model.LibraryModel", FolioActivity.class);
        this._operationFactory = (Binding<OperationFactory>) linker.requestBinding("com.velnevel.AntikAuktionDK.library.operation.OperationFactory", FolioActivity.class);
        this._executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor", FolioActivity.class);
        this._viewModel = (Binding<FolioViewModel>) linker.requestBinding("com.velnevel.AntikAuktionDK.folioview.model.FolioViewModel", FolioActivity.class);
        this._rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.velnevel.AntikAuktionDK.content.RendererFactory", FolioActivity.class);
        this._bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.velnevel.AntikAuktionDK.image.BitmapFactory", FolioActivity.class);
        this._bitmapPool = (Binding<BitmapPool>) linker.requestBinding("com.velnevel.AntikAuktionDK.image.BitmapPool", FolioActivity.class);
        this._pdfManager = (Binding<PdfManager>) linker.requestBinding("com.velnevel.AntikAuktionDK.pdf.PdfManager", FolioActivity.class);
        this._mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.velnevel.AntikAuktionDK.content.MediaPlaybackManager", FolioActivity.class);
        this._persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.velnevel.AntikAuktionDK.persistence.PersistenceManager", FolioActivity.class);
        this._threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils", FolioActivity.class);
        this._storageUtils = (Binding<StorageUtils>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.StorageUtils", FolioActivity.class);
        this._gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("com.velnevel.AntikAuktionDK.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
        this._gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.velnevel.AntikAuktionDK.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
        // The members/ key asks only for field injection of DpsActivity, not for a way to
        // construct it. The two extra flags are Dagger's mustHaveInjections and library arguments,
        // passed here as false and true.
        this.supertype = (Binding<DpsActivity>) linker.requestBinding("members/com.velnevel.AntikAuktionDK.utils.DpsActivity", FolioActivity.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members-injection set and none into getBindings. This
        // adapter only fills fields; the activity itself comes from its no-argument constructor,
        // which has no injected parameters.
        injectMembersBindings.add(this._deviceUtils);
        injectMembersBindings.add(this._navigationController);
        injectMembersBindings.add(this._contentFactory);
        injectMembersBindings.add(this._folioXmlReader);
        injectMembersBindings.add(this._controllerFactory);
        injectMembersBindings.add(this._libraryModel);
        injectMembersBindings.add(this._operationFactory);
        injectMembersBindings.add(this._executor);
        injectMembersBindings.add(this._viewModel);
        injectMembersBindings.add(this._rendererFactory);
        injectMembersBindings.add(this._bitmapFactory);
        injectMembersBindings.add(this._bitmapPool);
        injectMembersBindings.add(this._pdfManager);
        injectMembersBindings.add(this._mediaPlaybackManager);
        injectMembersBindings.add(this._persistenceManager);
        injectMembersBindings.add(this._threadUtils);
        injectMembersBindings.add(this._storageUtils);
        injectMembersBindings.add(this._gestureDetector);
        injectMembersBindings.add(this._gestureListener);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public FolioActivity get() {
        // FolioActivity's constructor already injects itself from the application graph. An
        // instance built here therefore has its fields assigned twice: once by that call and once
        // by injectMembers below.
        FolioActivity result = new FolioActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FolioActivity object) {
        // Fields are filled in the same order attach requested their bindings. Each get resolves
        // the dependency at the moment of injection, so the activity receives whatever instance
        // the binding supplies for that call.
        object._deviceUtils = this._deviceUtils.get();
        object._navigationController = this._navigationController.get();
        object._contentFactory = this._contentFactory.get();
        object._folioXmlReader = this._folioXmlReader.get();
        object._controllerFactory = this._controllerFactory.get();
        object._libraryModel = this._libraryModel.get();
        object._operationFactory = this._operationFactory.get();
        object._executor = this._executor.get();
        object._viewModel = this._viewModel.get();
        object._rendererFactory = this._rendererFactory.get();
        object._bitmapFactory = this._bitmapFactory.get();
        object._bitmapPool = this._bitmapPool.get();
        object._pdfManager = this._pdfManager.get();
        object._mediaPlaybackManager = this._mediaPlaybackManager.get();
        object._persistenceManager = this._persistenceManager.get();
        object._threadUtils = this._threadUtils.get();
        object._storageUtils = this._storageUtils.get();
        object._gestureDetector = this._gestureDetector.get();
        object._gestureListener = this._gestureListener.get();
        // Runs after every subclass field is set, so DpsActivity's members binding handles the
        // inherited fields. Leaving this call out would leave those fields unset on every injected
        // activity.
        this.supertype.injectMembers(object);
    }
}
