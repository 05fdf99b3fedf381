/*
 * Lets Dagger's linker build DirectEntitlementService through its injected constructor. attach
 * looks up one binding per constructor argument. getDependencies reports all five as provider
 * dependencies so the graph can link them. get asks each binding for an instance and passes them
 * to the constructor in its declared order. No members-injection step follows, because this
 * binding does not implement MembersInjector.
 */
package com.velnevel.AntikAuktionDK.entitlement;

import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.utils.DeviceUtils;
import com.velnevel.AntikAuktionDK.utils.HttpUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link DirectEntitlementService}.
 */
@SuppressWarnings("all")
public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService> implements Provider<DirectEntitlementService> {
  private Binding<SignalFactory> signalFactory;
  private Binding<HttpUtils> httpUtils;
  private Binding<SettingsService> settingsService;
  private Binding<DeviceUtils> deviceUtils;
  private Binding<DirectEntitlementParser> xmlParser;

  @SuppressWarnings("unchecked")
  public DirectEntitlementService$$InjectAdapter() {
    super("com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementService", "members/com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementService", true, DirectEntitlementService.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified name of a constructor parameter type, and each lookup names
    // DirectEntitlementService as the class that requires it.
    signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.velnevel.AntikAuktionDK.signal.SignalFactory", DirectEntitlementService.class);
    httpUtils = (Binding<HttpUtils>)linker.requestBinding("com.velnevel.AntikAuktionDK.utils.HttpUtils", DirectEntitlementService.class);
    settingsService = (Binding<SettingsService>)linker.requestBinding("com.velnevel.AntikAuktionDK.configuration.SettingsService", DirectEntitlementService.class);
    deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.velnevel.AntikAuktionDK.utils.DeviceUtils", DirectEntitlementService.class);
    xmlParser = (Binding<DirectEntitlementParser>)linker.requestBinding("com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementParser", DirectEntitlementService.class);
  }

  /**
   * injectMembersBindings is left untouched because this binding only constructs instances and
   * injects no fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(signalFactory);
    getBindings.add(httpUtils);
    getBindings.add(settingsService);
    getBindings.add(deviceUtils);
    getBindings.add(xmlParser);
  }

  @Override public DirectEntitlementService get() {
    // Argument order mirrors the constructor's parameter list; where a bound class is a singleton,
    // as DirectEntitlementParser is, its get may hand back a shared instance.
    return new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService.get(), deviceUtils.get(), xmlParser.get());
  }

}
