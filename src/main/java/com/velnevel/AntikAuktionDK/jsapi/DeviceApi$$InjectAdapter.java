/*
 * Builds DeviceApi instances for Dagger's linker. Its three constructor dependencies are
 * DeviceUtils, NetworkUtils and PurchasingServiceFactory, alongside the JsApiService members
 * binding for inherited fields. attach resolves every binding, getDependencies reports the three
 * constructor bindings as needed adapters and the members binding as an injector adapter, and get
 * builds the object and then injects its members. The true flag passed to the superclass
 * constructor marks it as a singleton binding, matching @Singleton on DeviceApi. The fields stay
 * null until attach has run.
 */
package com.velnevel.AntikAuktionDK.jsapi;

import com.velnevel.AntikAuktionDK.purchasing.PurchasingServiceFactory;
import com.velnevel.AntikAuktionDK.utils.DeviceUtils;
import com.velnevel.AntikAuktionDK.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for {@link DeviceApi}.
 */
public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {

  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    super("com.velnevel.AntikAuktionDK.jsapi.DeviceApi", "members/com.velnevel.AntikAuktionDK.jsapi.DeviceApi", true, DeviceApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.velnevel.AntikAuktionDK.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>)linker.requestBinding("com.velnevel.AntikAuktionDK.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>)linker.requestBinding("com.velnevel.AntikAuktionDK.purchasing.PurchasingServiceFactory", DeviceApi.class);
    supertype = (Binding<JsApiService>)linker.requestBinding("members/com.velnevel.AntikAuktionDK.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> adaptersNeeded, Set<Binding<?>> injectorAdapters) {
    adaptersNeeded.add(deviceUtils);
    adaptersNeeded.add(networkUtils);
    adaptersNeeded.add(purchasingServiceFactory);
    injectorAdapters.add(supertype);
  }

  @Override
  public DeviceApi get() {
    // The argument order must match the DeviceApi constructor: device utilities, network
    // utilities, then the purchasing factory.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }
}
