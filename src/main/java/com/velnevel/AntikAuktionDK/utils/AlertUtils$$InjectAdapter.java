/*
 * Builds the singleton AlertUtils for Dagger and fills its three injected fields. attach looks up
 * the preferences, network and thread bindings by key; getDependencies lists them as member
 * dependencies rather than constructor ones; get calls the empty constructor and then
 * injectMembers, which sets each field from its binding. Both get and injectMembers need attach to
 * have run first.
 */
package com.velnevel.AntikAuktionDK.utils;

import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AlertUtils$$InjectAdapter extends Binding<AlertUtils> implements MembersInjector<AlertUtils>, Provider<AlertUtils> {
  private Binding<PreferencesService> _preferencesService;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<ThreadUtils> _threadUtils;

  public AlertUtils$$InjectAdapter() {
    super("com.velnevel.AntikAuktionDK.utils.AlertUtils", "members/com.velnevel.AntikAuktionDK.utils.AlertUtils", true, AlertUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    _preferencesService = (Binding<PreferencesService>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.PreferencesService", AlertUtils.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.NetworkUtils", AlertUtils.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils", AlertUtils.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    injectBindings.add(_preferencesService);
    injectBindings.add(_networkUtils);
    injectBindings.add(_threadUtils);
  }

  @Override
  public AlertUtils get() {
    AlertUtils result = new AlertUtils();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertUtils object) {
    // The fields are package-private, so this class, in the same package, assigns them directly.
    object._preferencesService = _preferencesService.get();
    object._networkUtils = _networkUtils.get();
    object._threadUtils = _threadUtils.get();
  }
}
