/*
 * Gives Dagger's runtime the members injector for OpenLinkActionTask. attach asks the linker for
 * one binding per dependency, keyed by its fully qualified class name. getDependencies reports
 * those bindings so the graph can link them. injectMembers copies an instance from each binding
 * into the task's matching package-visible field. attach must run before the other two methods,
 * because both read the bindings it stores.
 */
package com.velnevel.AntikAuktionDK.content.overlays.binding;

import com.velnevel.AntikAuktionDK.analytics.TrackerService;
import com.velnevel.AntikAuktionDK.folioview.controller.NavigationController;
import com.velnevel.AntikAuktionDK.folioview.model.FolioViewModel;
import com.velnevel.AntikAuktionDK.utils.ExternalIntentHandler;
import com.velnevel.AntikAuktionDK.utils.FileUtils;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provides Dagger an implementation for {@code
 * com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask}.
 */
public final class OverlayActionTasks$OpenLinkActionTask$$InjectAdapter extends Binding<OverlayActionTasks.OpenLinkActionTask> implements MembersInjector<OverlayActionTasks.OpenLinkActionTask> {
  private Binding<NavigationController> _navigationController;
  private Binding<TrackerService> _trackerService;
  private Binding<ExternalIntentHandler> _externalIntentHandler;
  private Binding<FileUtils> _fileUtils;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<ThreadUtils> _threadUtils;

  public OverlayActionTasks$OpenLinkActionTask$$InjectAdapter() {
    // A null provide key together with the "members/" key makes this a members-only binding that
    // cannot provide the type itself; false marks it as not a singleton.
    super(null, "members/com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", false, OverlayActionTasks.OpenLinkActionTask.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The task class is passed as the requester of each binding, so a dependency that cannot be
    // resolved is reported against it.
    _navigationController = (Binding<NavigationController>) linker.requestBinding("com.velnevel.AntikAuktionDK.folioview.controller.NavigationController", OverlayActionTasks.OpenLinkActionTask.class);
    _trackerService = (Binding<TrackerService>) linker.requestBinding("com.velnevel.AntikAuktionDK.analytics.TrackerService", OverlayActionTasks.OpenLinkActionTask.class);
    _externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.ExternalIntentHandler", OverlayActionTasks.OpenLinkActionTask.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.FileUtils", OverlayActionTasks.OpenLinkActionTask.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.velnevel.AntikAuktionDK.folioview.model.FolioViewModel", OverlayActionTasks.OpenLinkActionTask.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils", OverlayActionTasks.OpenLinkActionTask.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These go into the members-injection set, not getBindings, because they fill fields rather
    // than constructor arguments.
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_trackerService);
    injectMembersBindings.add(_externalIntentHandler);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_threadUtils);
  }

  @Override
  public void injectMembers(OverlayActionTasks.OpenLinkActionTask object) {
    // Each get() comes from whatever binding the graph linked for that key, so whether the
    // instance is shared depends on how that dependency is bound.
    object._navigationController = _navigationController.get();
    object._trackerService = _trackerService.get();
    object._externalIntentHandler = _externalIntentHandler.get();
    object._fileUtils = _fileUtils.get();
    object._folioViewModel = _folioViewModel.get();
    object._threadUtils = _threadUtils.get();
  }
}
