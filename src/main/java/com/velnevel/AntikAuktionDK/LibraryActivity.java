/*
 * The start screen puts one library fragment in place, keeps a sign-in or sign-out menu item in
 * step with the authentication state, and starts a library update. onCreate injects the services
 * first, then adds the fragment, then subscribes to the authentication signal, then starts the
 * update. Each authentication change rebuilds the options menu, and rebuilding reads
 * isAuthenticated again to pick the label. A tap on the item either starts a sign-out operation or
 * opens the sign-in dialog. onDestroy removes the same handler that onCreate added.
 */
package com.velnevel.AntikAuktionDK;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.velnevel.AntikAuktionDK.auth.AuthenticationFragment;
import com.velnevel.AntikAuktionDK.auth.AuthenticationProvider;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.library.operation.Operation;
import com.velnevel.AntikAuktionDK.library.operation.OperationFactory;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.utils.AssetUtils;
import com.velnevel.AntikAuktionDK.utils.DpsActivity;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * The start screen: the library, native or as a web page, updated from the catalogue when it
 * opens, and the sign-in and sign-out menu item.
 */
public class LibraryActivity extends DpsActivity {
    /**
     * Id of the only menu item this activity adds; onOptionsItemSelected compares against it.
     */
    static final int MENU_AUTHENTICATION = 1;

    @Inject AssetUtils _assetUtils;
    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;
    @Inject AuthenticationProvider _authenticationProvider;
    @Inject ThreadUtils _threadUtils;

    /**
     * The signal may fire off the UI thread, so the menu is invalidated through runOnUiThread; the
     * Boolean is ignored because onCreateOptionsMenu asks the provider for the current state.
     */
    private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>() {
        @Override
        public void onDispatch(Boolean authenticated) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invalidateOptionsMenu();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields, which every later step of this method reads.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        // Committed at once, so that the library's view model listens before the update starts.
        if (savedInstanceState == null) {
            // Runs only on a fresh start; on restore the fragment manager brings back the fragment
            // it already held, so no second one is added.
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, _assetUtils.isHtmlLibraryAvailable() ? new HtmlLibraryFragment() : new NativeLibraryFragment())
                    .commitNow();
        }
        // Paired with the removal in onDestroy, so each activity instance registers its handler
        // once and drops it when destroyed.
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
        // Runs on every onCreate, including a recreation after rotation, so each new instance
        // starts its own update.
        start(_operationFactory.createLibraryUpdate());
    }

    @Override
    protected void onDestroy() {
        _authenticationProvider.getAuthenticationChangedSignal().remove(_authenticationChangedHandler);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The label is picked when the menu is built, and invalidateOptionsMenu from the handler
        // rebuilds it, e.g. after a sign-in the same item reads sign_out.
        menu.add(Menu.NONE, MENU_AUTHENTICATION, Menu.NONE, _authenticationProvider.isAuthenticated() ? R.string.sign_out : R.string.sign_in)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items this activity did not add go to the superclass.
        if (item.getItemId() != MENU_AUTHENTICATION) {
            return super.onOptionsItemSelected(item);
        }
        // The state is read at tap time, so the action matches the label the user saw unless the
        // state changed in between.
        if (_authenticationProvider.isAuthenticated()) {
            start(_operationFactory.createSignOut());
        } else {
            showAuthentication();
        }
        return true;
    }

    public void showAuthentication() {
        new AuthenticationFragment().show(getFragmentManager(), "authentication");
    }

    /**
     * A second start of the same operation is logged under LIBRARY and otherwise ignored, so a tap
     * never crashes the activity.
     */
    private void start(Operation<?> operation) {
        try {
            operation.start(_executor);
        } catch (Operation.DoubleStartException e) {
            DpsLog.e(DpsLogCategory.LIBRARY, e);
        }
    }
}
