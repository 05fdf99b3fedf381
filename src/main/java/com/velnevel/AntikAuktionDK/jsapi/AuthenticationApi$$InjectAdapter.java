/*
 * Builds AuthenticationApi instances for Dagger's linker. attach resolves the
 * AuthenticationProvider binding and the JsApiService members binding, and getDependencies hands
 * the first to the constructor set and the second to the injector set. get passes the resolved
 * provider to the constructor and then applies superclass member injection. The true constructor
 * flag makes this a singleton binding, in line with the @Singleton annotation. attach has to run
 * before get, since the binding fields start out null.
 */
package com.velnevel.AntikAuktionDK.jsapi;

import com.velnevel.AntikAuktionDK.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for {@link AuthenticationApi}.
 */
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {

  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    super("com.velnevel.AntikAuktionDK.jsapi.AuthenticationApi", "members/com.velnevel.AntikAuktionDK.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }

  @Override
  public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>)linker.requestBinding("com.velnevel.AntikAuktionDK.auth.AuthenticationProvider", AuthenticationApi.class);
    supertype = (Binding<JsApiService>)linker.requestBinding("members/com.velnevel.AntikAuktionDK.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> adaptersNeeded, Set<Binding<?>> injectorAdapters) {
    adaptersNeeded.add(authenticationProvider);
    injectorAdapters.add(supertype);
  }

  @Override
  public AuthenticationApi get() {
    // The provider is injected through the constructor first, and JsApiService fields are filled
    // afterwards by injectMembers.
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AuthenticationApi object) {
    supertype.injectMembers(object);
  }
}
