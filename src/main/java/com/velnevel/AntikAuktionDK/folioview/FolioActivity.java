/*
 * Shows one folio full screen. onCreate finds the folio, either by id in the library model or by
 * reading a manifest from a directory URI in the intent extras. It then locks the screen to the
 * orientation the folio supports, builds the HUD and folio controllers, and starts a background
 * parse beginning at the article in focus. Signal handlers tie the activity to the navigation
 * controller for back-button visibility, to storage changes so it closes when the folio's volume
 * becomes unusable, and to the parse operation so a parse error closes it. The parse operation is
 * shared with its completion handler, so every access holds _folioParseOperationLock. On resume
 * and on configuration change the activity recreates itself when the displayed orientation no
 * longer matches the device.
 */
package com.velnevel.AntikAuktionDK.folioview;

import static com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory.ACTIVITY;
import static com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory.FOLIO_CONTROLLER;
import static com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory.FOLIO_VIEW;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.R;
import com.velnevel.AntikAuktionDK.content.ContentFactory;
import com.velnevel.AntikAuktionDK.content.MediaPlaybackManager;
import com.velnevel.AntikAuktionDK.content.RendererFactory;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.foliomodel.SupportedOrientations;
import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioReaderException;
import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader;
import com.velnevel.AntikAuktionDK.folioview.controller.FolioViewController;
import com.velnevel.AntikAuktionDK.folioview.controller.HudViewController;
import com.velnevel.AntikAuktionDK.folioview.controller.NavigationController;
import com.velnevel.AntikAuktionDK.folioview.controller.ViewControllerFactory;
import com.velnevel.AntikAuktionDK.folioview.gesture.FolioViewGestureDetector;
import com.velnevel.AntikAuktionDK.folioview.gesture.FolioViewGestureListener;
import com.velnevel.AntikAuktionDK.folioview.model.FolioViewModel;
import com.velnevel.AntikAuktionDK.folioview.view.FolioDrawerLayout;
import com.velnevel.AntikAuktionDK.image.BitmapFactory;
import com.velnevel.AntikAuktionDK.image.BitmapPool;
import com.velnevel.AntikAuktionDK.library.model.LibraryModel;
import com.velnevel.AntikAuktionDK.library.operation.FolioParse;
import com.velnevel.AntikAuktionDK.library.operation.Operation;
import com.velnevel.AntikAuktionDK.library.operation.OperationFactory;
import com.velnevel.AntikAuktionDK.model.ContentImpl;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.FolioPart;
import com.velnevel.AntikAuktionDK.model.Orientation;
import com.velnevel.AntikAuktionDK.model.ScrollPosition;
import com.velnevel.AntikAuktionDK.pdf.PdfManager;
import com.velnevel.AntikAuktionDK.persistence.PersistenceManager;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.utils.DeviceUtils;
import com.velnevel.AntikAuktionDK.utils.DpsActivity;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;
import com.velnevel.AntikAuktionDK.utils.StorageLocation;
import com.velnevel.AntikAuktionDK.utils.StorageUtils;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

public class FolioActivity extends DpsActivity {
    /**
     * Set by the injection call in the constructor, so all of these fields are usable from
     * onCreate onward.
     */
    @Inject DeviceUtils _deviceUtils;
    @Inject NavigationController _navigationController;
    @Inject ContentFactory _contentFactory;
    @Inject FolioXmlReader _folioXmlReader;
    @Inject ViewControllerFactory _controllerFactory;
    @Inject LibraryModel _libraryModel;
    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;
    @Inject FolioViewModel _viewModel;
    @Inject RendererFactory _rendererFactory;
    @Inject BitmapFactory _bitmapFactory;
    @Inject BitmapPool _bitmapPool;
    @Inject PdfManager _pdfManager;
    @Inject MediaPlaybackManager _mediaPlaybackManager;
    @Inject PersistenceManager _persistenceManager;
    @Inject ThreadUtils _threadUtils;
    @Inject StorageUtils _storageUtils;
    @Inject FolioViewGestureDetector _gestureDetector;
    @Inject FolioViewGestureListener _gestureListener;

    /**
     * Both controllers are created in onCreate. The folio controller stays null when onCreate
     * returns early for rotation, and onCreateOptionsMenu and onDestroy check for that.
     */
    private FolioViewController _folioViewController;
    private HudViewController _hudController;

    /**
     * Guards _folioParseOperation. onCreate and onDestroy replace or cancel the operation, while
     * the completion handler clears it from whichever thread dispatches the work-done signal.
     */
    private final Object _folioParseOperationLock = new Object();
    private FolioParse _folioParseOperation;

    private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal.Handler<Operation<FolioParse.Progress>>() {
        @Override
        public void onDispatch(Operation<FolioParse.Progress> result) {
            String folioId = null;
            synchronized(_folioParseOperationLock) {
                // The id is read under the lock because onDestroy may already have cancelled and
                // cleared the operation. In that case the log shows <unknown>.
                if (_folioParseOperation != null) {
                    folioId = _folioParseOperation.getFolioId();
                }
                _folioParseOperation = null;
            }
            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!", (folioId == null) ? "<unknown>" : folioId);
            // A throwable on the result means the parse failed, and postParseError then closes the
            // activity. A result without one needs no further action.
            Throwable t = result.getThrowable();
            if (t != null) {
                postParseError(t);
            }
        }
    };

    private MenuItem _backButton = null;

    /**
     * True when the folio allows only one orientation and the device is in the other. Android is
     * then about to rebuild the activity, so onCreate stops before adding handlers, and onDestroy
     * skips removing the navigation handlers that were never added.
     */
    private boolean _activityNeedsRotation = false;
    private FolioDrawerLayout _contentView = null;

    private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void result) {
            // The signal may be dispatched off the UI thread, so the menu item is changed inside a
            // posted Runnable. The item stays null until the options menu has been created.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_backButton != null && !_backButton.isVisible()) {
                        _backButton.setVisible(true);
                    }
                }
            });
        }
    };

    private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void result) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a back navigation, hides the back item once no earlier reading
                    // position remains, and restarts the HUD timer.
                    if (!_navigationController.canGoToPreviousReadingPosition()) {
                        _backButton.setVisible(false);
                    }

                    _hudController.startHudTimer();
                }
            });
        }
    };

    /**
     * Created in onCreate only after a folio was found, because it reads the current folio's
     * volume id. It is removed again in onDestroy.
     */
    private Signal.Handler<Void> _storageChangedHandler = null;

    public FolioActivity() {
        // Injection runs in the constructor, before onCreate, so every @Inject field is set before
        // any lifecycle method uses it.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Folio folio = getFolioFromExtras(getIntent().getExtras());
        // A missing or non-viewable folio ends the activity before any controller or handler is
        // created.
        if (folio ==  null || !folio.isViewable()) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
            finish();
            return;
        }

        _viewModel.setCurrentFolio(folio);
        _storageChangedHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void v) {
                Folio currentFolio = _viewModel.getCurrentFolio();
                if (currentFolio != null) {
                    // Closes the reader when the folio's storage volume is no longer known to
                    // StorageUtils or can no longer be written.
                    StorageLocation sl = _storageUtils.getLocation(currentFolio.getVolumeId());
                    if (sl == null || !sl.canWrite()) {
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
                        finish();
                    }
                }
            }
        };
        _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);
                
        // create hud controller
        _hudController = _controllerFactory.createHudViewController(this, folio);

        //HUD should start hidden!
        _hudController.hideHud();

        SupportedOrientations supportedOrientation = _viewModel.getOrientationToRequest();
        // NONE means the folio has no orientation this device can show, so the user is told and
        // the activity closes.
        if (supportedOrientation == SupportedOrientations.NONE) {
            DpsLog.toast(FOLIO_VIEW, getString(R.string.cannot_read_folio_on_device));
            finish();
            return;
        }

        Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();
        // Example: a PORTRAIT_ONLY folio opened while the device is in LANDSCAPE sets the flag.
        // Folios that allow both orientations leave it false.
        if (supportedOrientation == SupportedOrientations.PORTRAIT_ONLY) {
            _activityNeedsRotation = deviceOrientation == Orientation.LANDSCAPE;
        } else if (supportedOrientation == SupportedOrientations.LANDSCAPE_ONLY) {
            _activityNeedsRotation = deviceOrientation == Orientation.PORTRAIT;
        }

        // set orientation before expanding layout
        _deviceUtils.setRequestedOrientation(this, supportedOrientation, true);
        
        // If the Activity orientation does not match the current device orientation then Android will re-create the
        // Activity after this method completes. In this case we should return early,
        // before adding our controllers to the ViewController or anything else.
        if (_activityNeedsRotation) {
            return;
        }

        // Makes the hardware volume keys adjust media volume while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // These handlers are added only when this point is reached. onDestroy uses
        // _activityNeedsRotation to decide whether to remove them.
        _navigationController.setCurrentFolio(folio);
        _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
        _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

        _folioViewController = _controllerFactory.createFolioController(folio, this);
        
        // The folio controller's root view is the drawer layout. Its left drawer is what toggleToc
        // opens and closes.
        _contentView = (FolioDrawerLayout) _folioViewController.getView();
        setContentView(_contentView);
        
        // Records the orientation this layout was built for. shouldRecreate later compares it with
        // the device orientation.
        _viewModel.setCurrentOrientation(deviceOrientation);
        
        // register root view for gesture detection
        _gestureListener.setRoot(_contentView);
        
        // toggle the hud on single taps that no other touch consumer handled
        _gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                boolean didHandleTap = false;
                
                // hide the keyboard when the user taps anywhere on the screen else
                View focus = getCurrentFocus();
                if (focus != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    // shift focus from keyboard
                    focus.clearFocus();
                }
                
                // handle hud visibility toggle
                if (_hudController != null) {
                    if(_hudController.hudIsVisible()) {
                        _hudController.hideHud();
                    } else {
                        _hudController.showHud();
                    }
                    // Returning true marks the tap as consumed. When there is no HUD controller,
                    // false lets other listeners see it.
                    didHandleTap = true;
                }
                
                return didHandleTap;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps are never consumed here, so they stay available to other touch
                // consumers.
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        final String folioId = folio.getId();

        // Lazily parse the folio, starting at the article in focus
        int articleIdx = 0;
        // Picks the article the parse starts from. At the beginning of a right-bound folio it is
        // the last article, so 10 articles give index 9. At the beginning of any other folio it is
        // index 0. Otherwise it is the saved focus index.
        if(folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
            if (folio.isRightBinding()) {
                articleIdx = folio.getArticles().size() - 1;
            }
        } else {
            articleIdx = folio.getScrollPosition().getFocusIndex();
        }

        // An earlier parse is cancelled first, so this activity never runs two parses at once.
        // addOnce detaches the handler after its first dispatch.
        synchronized(_folioParseOperationLock) {
            if (_folioParseOperation != null) {
                _folioParseOperation.cancel();
                _folioParseOperation = null;
            }
            _folioParseOperation = _operationFactory.createFolioParse(folio, articleIdx);
            _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);
            try {
                _folioParseOperation.start(_executor);
            } catch (Operation.DoubleStartException ex) {
                DpsLog.e(DpsLogCategory.FOLIO_VIEW, ex);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The HUD is hidden on every resume, not only on the first creation.
        _hudController.hideHud();

        // Rebuilds the layout when the device orientation no longer matches the one the current
        // layout was built for.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        //TODO: Maybe free som bitmaps here?
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity go to the folio gesture detector, whose result is
        // returned as handled or not.
        return _gestureDetector.onTouchEvent(event);
    }

    /**
     * Resolves the folio in one of two ways. A folioId extra looks it up in the library model.
     * Otherwise the folio_dir extra names a directory whose manifest is read directly. Returns
     * null on null extras, a missing directory, a read failure, or a failure to mark the folio
     * installed.
     */
    private Folio getFolioFromExtras(Bundle extras) {
        Folio folio = null;

        if (extras == null) {
            DpsLog.e(FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
            // Return, cannot get either id from extra nor uri.
            return folio;
        }

        String id = extras.getString("folioId");
        if (id != null) {
            folio = _libraryModel.getFolios().get(id);
        } else {
            Object uriObject =  extras.get("folio_dir");
            if(uriObject == null) {
                DpsLog.e(FOLIO_CONTROLLER, "Folio root directory was null");
                return folio;
            }

            Object schemeObject =  extras.get("folio_scheme");
            // The defaults are scheme file and manifest Folio.xml. Extras replace them only when
            // they are Strings; values of any other type are ignored.
            String scheme = "file";
            if(schemeObject instanceof String ) {
                scheme = (String)schemeObject;
            }

            Object manifestObject =  extras.get("folio_manifest");
            String manifest = "Folio.xml";
            if(manifestObject instanceof String ) {
                manifest = (String)manifestObject;
            }

            Uri folioPath;
            if (uriObject instanceof Uri) {
                folioPath =  (Uri)uriObject;
            } else {
                folioPath =  Uri.parse(scheme + "://" + uriObject.toString());
            }

            Uri folioManifest = Uri.withAppendedPath(folioPath, manifest);

            Context context = this.getApplicationContext();
            try {
                // The stream is opened through the content resolver, so both file and content URIs
                // can serve the manifest.
                InputStream is = context.getContentResolver().openInputStream(folioManifest);
                folio = _folioXmlReader.readTopLevelFolioXml(is, folioPath);
                // Hack: When opening a folio from an external source Activity assume internal is the right place to store it.
                // It wont be possible to change it from within the reader anyway. BUT the Folio should know where to store it
                //TODO: This probably needs to be add a more general place later.
                try {
                    // The folio's setters require its private modification key, so the key is read
                    // reflectively from ContentImpl. Any failure in this block discards the folio.
                    Field f = ContentImpl.class.getDeclaredField("modificationKey");
                    f.setAccessible(true);
                    ModificationKey key = (ModificationKey)f.get(folio);
                    
                    //Install it
                    folio.setInstalled(key, true);
                    folio.setViewable(key, true);
                    folio.setVolumeId(key, "internal");
                    // Every part in the folio's parts map is also marked installed, not just the
                    // folio itself.
                    for(String fpId : folio.getPartsMap().keySet()) {
                        FolioPart fp = folio.getPartsMap().get(fpId);
                        fp.setInstalled(key, true);
                    }
                } catch(Exception e) {
                    DpsLog.e(FOLIO_VIEW, e);
                    // a folio that could not be installed is not returned
                    folio = null;
                }

            } catch (FolioReaderException e) {
                // the folio cannot be read; no folio is returned, and the cause is logged
                DpsLog.e(FOLIO_VIEW, e);
            } catch (FileNotFoundException e) {
                DpsLog.e(FOLIO_VIEW, e);
            }
        }
        return folio;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is applied only when the window gains focus while the HUD is hidden.
        if (hasFocus && !_hudController.hudIsVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persisting runs on the background executor, so database work stays off the UI thread.
        // The folio is captured now because onDestroy may clear the view model before the task
        // runs.
        final Folio folio = _viewModel.getCurrentFolio();
        if (folio != null) {
            // Persist Folio when we lose focus
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL,
                            "Persisting folio model for folio view: id = %s",
                            folio.getId());
                    try {
                        folio.persist();
                    } catch (SQLException e) {
                        DpsLog.e(DpsLogCategory.DATABASE, e);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only when the activity is finishing or being rebuilt for a configuration
        // change. On any other destroy, nothing here is released.
        if (isFinishing() || isChangingConfigurations()) {
            synchronized(_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    _folioParseOperation.cancel();
                    _folioParseOperation = null;
                }
            }

            if (_folioViewController != null) {
                _folioViewController.onDestroy();
                _folioViewController = null;
            }

            // Releases renderer and bitmap resources held for this folio.
            _rendererFactory.releaseResources();
            _bitmapFactory.releaseResources(false);

            // Destroy folio model
            _viewModel.setCurrentFolio(null);
            _viewModel.setCurrentOrientation(null);

            // The navigation handlers were added only when onCreate got past the rotation check.
            if (!_activityNeedsRotation) {
                _navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
                _navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
            }

            _storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu is inflated only once the folio controller exists. An activity about to be
        // recreated for rotation therefore shows an empty menu, and returning true still lets it
        // be displayed.
        if (_folioViewController != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.folio, menu);

            // the about item is not shown in the menu
            menu.removeItem(R.id.about);

            _backButton = menu.findItem(R.id.back);

            // The back item starts visible only when a previous reading position exists. The two
            // navigation signal handlers update it afterwards.
            _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The home (up) button goes back to the library.
            case android.R.id.home:
                _navigationController.gotoLibrary();
                break;
            case R.id.toc:
                toggleToc();
                break;
            case R.id.back:
                _navigationController.goToLastSavedPosition();
                break;
            case R.id.about:
                showAboutDialog();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
        Bundle extras = intent.getExtras();
        Folio folio = getFolioFromExtras(extras);
        // The activity is recreated with the new intent when the intent names a different folio
        // object or sets isResetActivity. The check compares object identity, so the same folio
        // instance again is ignored.
        boolean recreate = extras != null && extras.getBoolean("isResetActivity");
        if ((folio != null && folio != _viewModel.getCurrentFolio()) || recreate) {
            setIntent(intent);
            recreate();
        }
    }
    
    /**
     * Called from the parse handler, which may run off the UI thread, so the toast and finish are
     * posted to the UI thread.
     */
    private void postParseError(Throwable error) {
        // Notify the user and close the activity
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DpsLog.toast(FOLIO_VIEW, getString(R.string.cannot_read_folio_on_device));
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
        super.onConfigurationChanged(newConfig);

        // Uses the same recreate check as onResume.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key opens or closes the table of contents and never reaches the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleToc();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void toggleToc() {
        if (_contentView != null) {
            if (_contentView.isDrawerOpen(Gravity.LEFT)) {
                _contentView.closeDrawer(Gravity.LEFT);
            } else {
                _contentView.openDrawer(Gravity.LEFT);
            }
        }

        // The HUD is hidden whenever the drawer is toggled, even when no content view exists.
        _hudController.hideHud();
    }

    private void showAboutDialog() {
        Folio folio = _viewModel.getCurrentFolio();

        if (folio == null) {
            return;
        }

        StringBuilder about = new StringBuilder();
        about.append("Folio ID: ");
        about.append(folio.getLocalStorageId());
        about.append("\n");
        about.append("Article ID: ");
        // The article shown is the one at the folio's current focus index.
        about.append(folio.getArticles().get(folio.getScrollPosition().getFocusIndex()).getLocalStorageId());

        // The dialog is attached to the application's current activity. When there is none, the
        // dialog is skipped and an error is logged.
        Activity activity = MainApplication.getCurrentActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(about.toString())
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } else {
            DpsLog.e(ACTIVITY, "Cannot show about dialog because the currentActivity is null");
        }
    }

    private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
        Orientation folioOrientation = _viewModel.getCurrentOrientation();
        Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();

        return deviceOrientation == folioOrientation;
    }

    /**
     * True only when the keyguard is not restricting input, the screen is on, and the recorded
     * layout orientation differs from the device orientation. A lock screen or a dark screen
     * therefore never triggers a rebuild.
     */
    private boolean shouldRecreate() {
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);

        return !isKeyguardRestrictingInput() &&
               powerManager.isScreenOn() &&
               !isDisplayedFolioOrientationMatchDeviceOrientation();
    }

    private void recreateActivity() {
        // recreate is posted to the UI thread instead of being called inside the lifecycle
        // callback that detected the mismatch.
        _threadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                recreate();
            }
        }, 1L, false);
    }

    private boolean isKeyguardRestrictingInput() {
        KeyguardManager keyguardManager = (KeyguardManager)MainApplication.getAppContext().getSystemService(KEYGUARD_SERVICE);

        // Reports whether the lock screen currently restricts input.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }
}
