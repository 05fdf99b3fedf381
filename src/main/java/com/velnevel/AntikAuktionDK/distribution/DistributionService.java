/*
 * Signs users in through DirectEntitlementService but keeps only an in-memory flag, so a sign-in
 * lasts for this process alone. signIn sets the flag once requireToken returns, signOut clears it,
 * and each change is dispatched with the new value on the authentication-changed signal.
 */
package com.velnevel.AntikAuktionDK.distribution;

import com.velnevel.AntikAuktionDK.auth.AuthenticationException;
import com.velnevel.AntikAuktionDK.auth.AuthenticationProvider;
import com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementService;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The provider of content-viewer mode: it signs in through the entitlement server too, but keeps
 * only whether the user is signed in, for this process.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
    private final DirectEntitlementService _directEntitlementService;
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    /**
     * volatile so that a flag written on the thread that signs in is seen by readers on other
     * threads.
     */
    private volatile boolean _authenticated = false;

    @Inject
    public DistributionService(DirectEntitlementService directEntitlementService, SignalFactory signalFactory) {
        _directEntitlementService = directEntitlementService;
        _authenticationChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticated() {
        return _authenticated;
    }

    @Override
    public void signIn(String userName, String password) throws Exception {
        // The token is not kept; if getToken or requireToken throws, the flag stays as it was and
        // nothing is dispatched.
        AuthenticationException.requireToken(_directEntitlementService.getToken(userName, password));
        setAuthenticated(true);
    }

    @Override
    public void signOut() {
        setAuthenticated(false);
    }

    private void setAuthenticated(boolean authenticated) {
        _authenticated = authenticated;
        // Dispatches on every call even without a change, so signOut while signed out still sends
        // false.
        _authenticationChangedSignal.dispatch(authenticated);
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }
}
