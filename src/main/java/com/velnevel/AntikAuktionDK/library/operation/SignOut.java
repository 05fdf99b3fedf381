/*
 * Signs the user out through the authentication provider. It is a state-changing operation owned
 * by the LibraryModel, so it takes the library's current state-changing slot while it runs.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.auth.AuthenticationProvider;
import com.velnevel.AntikAuktionDK.library.model.LibraryModel;

import javax.inject.Inject;

public class SignOut extends Operation<Void> {
    @Inject AuthenticationProvider _authenticationProvider;

    public SignOut(LibraryModel libraryModel) {
        super(true);
        setOwner(libraryModel);
    }

    @Override
    protected void doWork() {
        _authenticationProvider.signOut();
    }
}
