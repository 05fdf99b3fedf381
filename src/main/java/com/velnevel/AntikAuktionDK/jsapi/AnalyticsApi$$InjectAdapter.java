/*
 * Builds AnalyticsApi instances for Dagger's linker. attach resolves a TrackerService binding and
 * the members binding of JsApiService, and getDependencies reports them. get constructs the object
 * with the resolved TrackerService and then runs superclass member injection. The true flag passed
 * to the superclass constructor marks the binding as a singleton, matching the @Singleton on
 * AnalyticsApi. attach must run before get or injectMembers, because both fields stay null until
 * then.
 */
package com.velnevel.AntikAuktionDK.jsapi;

import com.velnevel.AntikAuktionDK.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for {@link AnalyticsApi}.
 */
public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {

  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    super("com.velnevel.AntikAuktionDK.jsapi.AnalyticsApi", "members/com.velnevel.AntikAuktionDK.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  @Override
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>)linker.requestBinding("com.velnevel.AntikAuktionDK.analytics.TrackerService", AnalyticsApi.class);
    supertype = (Binding<JsApiService>)linker.requestBinding("members/com.velnevel.AntikAuktionDK.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> adaptersNeeded, Set<Binding<?>> injectorAdapters) {
    adaptersNeeded.add(trackerService);
    injectorAdapters.add(supertype);
  }

  @Override
  public AnalyticsApi get() {
    // Constructor injection comes first and inherited fields second, so the object is complete
    // before it is returned.
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }
}
