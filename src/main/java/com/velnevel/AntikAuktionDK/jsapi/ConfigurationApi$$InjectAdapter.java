/*
 * Builds ConfigurationApi instances for Dagger's linker from two constructor dependencies,
 * DeviceUtils and ExternalIntentHandler, plus the JsApiService members binding. attach must
 * resolve all three before get runs. getDependencies puts the two constructor bindings in the
 * needed set and the members binding in the injector set. The false flag passed to the superclass
 * constructor marks the binding as non-singleton, so each get call builds a new ConfigurationApi,
 * matching the class's lack of @Singleton.
 */
package com.velnevel.AntikAuktionDK.jsapi;

import com.velnevel.AntikAuktionDK.utils.DeviceUtils;
import com.velnevel.AntikAuktionDK.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for {@link ConfigurationApi}.
 */
public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {

  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    super("com.velnevel.AntikAuktionDK.jsapi.ConfigurationApi", "members/com.velnevel.AntikAuktionDK.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.velnevel.AntikAuktionDK.utils.DeviceUtils", ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>)linker.requestBinding("com.velnevel.AntikAuktionDK.utils.ExternalIntentHandler", ConfigurationApi.class);
    supertype = (Binding<JsApiService>)linker.requestBinding("members/com.velnevel.AntikAuktionDK.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> adaptersNeeded, Set<Binding<?>> injectorAdapters) {
    adaptersNeeded.add(deviceUtils);
    adaptersNeeded.add(externalIntentHandler);
    injectorAdapters.add(supertype);
  }

  @Override
  public ConfigurationApi get() {
    // The arguments follow the constructor's parameter order, DeviceUtils then
    // ExternalIntentHandler, before superclass fields are injected.
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfigurationApi object) {
    supertype.injectMembers(object);
  }
}
