/*
 * Builds the singleton ActivityLifecycleService for Dagger through its constructor. attach
 * resolves the MainApplication and SignalFactory bindings by key, getDependencies lists both, and
 * get reads them and passes them to the constructor, so attach must have run before get.
 */
package com.velnevel.AntikAuktionDK.utils;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityLifecycleService$$InjectAdapter extends Binding<ActivityLifecycleService> implements Provider<ActivityLifecycleService> {
  private Binding<MainApplication> app;
  private Binding<SignalFactory> signalFactory;

  public ActivityLifecycleService$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the class's annotation.
    super("com.velnevel.AntikAuktionDK.utils.ActivityLifecycleService", "members/com.velnevel.AntikAuktionDK.utils.ActivityLifecycleService", true, ActivityLifecycleService.class);
  }

  @Override
  public void attach(Linker linker) {
    app = (Binding<MainApplication>) linker.requestBinding("com.velnevel.AntikAuktionDK.MainApplication", ActivityLifecycleService.class);
    signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.velnevel.AntikAuktionDK.signal.SignalFactory", ActivityLifecycleService.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    // Both go in getBindings because they feed the constructor, not injected fields.
    getBindings.add(app);
    getBindings.add(signalFactory);
  }

  @Override
  public ActivityLifecycleService get() {
    ActivityLifecycleService result = new ActivityLifecycleService(app.get(), signalFactory.get());
    return result;
  }
}
