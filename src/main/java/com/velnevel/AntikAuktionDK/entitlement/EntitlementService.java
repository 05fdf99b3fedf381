/*
 * Signs in through DirectEntitlementService and stores the user name and returned token in
 * PreferencesService, so a sign-in survives restarts. Being authenticated means a token is stored.
 * signIn saves both values and signOut sets both to null. Every change first dispatches the token
 * on the token signal, then whether it is non-null on the authentication signal.
 */
package com.velnevel.AntikAuktionDK.entitlement;

import com.velnevel.AntikAuktionDK.R;
import com.velnevel.AntikAuktionDK.auth.AuthenticationException;
import com.velnevel.AntikAuktionDK.auth.AuthenticationProvider;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.utils.PreferencesService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs in against the entitlement server and keeps the token and user name in the preferences,
 * so that they outlive the process.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    private final DirectEntitlementService _directEntitlementService;
    private final PreferencesService _preferencesService;
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    private final SignalFactory.SignalImpl<String> _tokenChangedSignal;

    @Inject
    public EntitlementService(DirectEntitlementService directEntitlementService, PreferencesService preferencesService, SignalFactory signalFactory) {
        _directEntitlementService = directEntitlementService;
        _preferencesService = preferencesService;
        _authenticationChangedSignal = signalFactory.createSignal();
        _tokenChangedSignal = signalFactory.createSignal();
    }

    public String getToken() {
        return _preferencesService.getString(R.string.preference_key_auth_token, null);
    }

    public String getUserName() {
        return _preferencesService.getString(R.string.preference_key_auth_user_name, null);
    }

    @Override
    public boolean isAuthenticated() {
        // Reads the preferences on each call, with no cached copy, so it always agrees with what
        // setCredentials last wrote.
        return getToken() != null;
    }

    @Override
    public void signIn(String userName, String password) throws Exception {
        // requireToken runs before anything is stored, so a failed sign-in keeps the previous
        // credentials and fires no signal.
        String token = AuthenticationException.requireToken(_directEntitlementService.getToken(userName, password));
        setCredentials(userName, token);
    }

    @Override
    public void signOut() {
        setCredentials(null, null);
    }

    /**
     * Both values are written before either signal fires, so listeners reading getToken or
     * getUserName see the new pair.
     */
    private void setCredentials(String userName, String token) {
        _preferencesService.setString(R.string.preference_key_auth_user_name, userName);
        _preferencesService.setString(R.string.preference_key_auth_token, token);
        _tokenChangedSignal.dispatch(token);
        // Derived from the token, so signing out dispatches null and then false.
        _authenticationChangedSignal.dispatch(token != null);
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public Signal<String> getTokenChangedSignal() {
        return _tokenChangedSignal;
    }
}
