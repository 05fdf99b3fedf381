/*
 * Calls the authentication provider's signIn with the given user name and password, as a
 * state-changing operation owned by the LibraryModel. While it runs it is the library's current
 * state-changing operation. An exception from signIn becomes the operation's throwable.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.auth.AuthenticationProvider;
import com.velnevel.AntikAuktionDK.library.model.LibraryModel;

import javax.inject.Inject;

/**
 * Signs the user in; a refused sign-in ends the operation with its failure.
 */
public class SignIn extends Operation<Void> {
    @Inject AuthenticationProvider _authenticationProvider;

    private final String _userName;
    private final String _password;

    public SignIn(LibraryModel libraryModel, String userName, String password) {
        super(true);
        _userName = userName;
        _password = password;
        setOwner(libraryModel);
    }

    @Override
    protected void doWork() throws Exception {
        _authenticationProvider.signIn(_userName, _password);
    }
}
