/*
 * Gives Dagger the members injector for ParallelActionTask, whose only injected field is its
 * BackgroundExecutor. attach requests that binding by class name. getDependencies reports it as a
 * members dependency, and injectMembers sets the field from it. attach has to run first, because
 * the other two methods read the binding it stores.
 */
package com.velnevel.AntikAuktionDK.content.overlays.binding;

import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provides Dagger an implementation for {@code
 * com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayActionTasks$ParallelActionTask}.
 */
public final class OverlayActionTasks$ParallelActionTask$$InjectAdapter extends Binding<OverlayActionTasks.ParallelActionTask> implements MembersInjector<OverlayActionTasks.ParallelActionTask> {
  private Binding<BackgroundExecutor> _backgroundExecutor;

  public OverlayActionTasks$ParallelActionTask$$InjectAdapter() {
    // A null provide key makes this a members-only binding, and false marks it as not a singleton.
    super(null, "members/com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayActionTasks$ParallelActionTask", false, OverlayActionTasks.ParallelActionTask.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _backgroundExecutor = (Binding<BackgroundExecutor>) linker.requestBinding("com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor", OverlayActionTasks.ParallelActionTask.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_backgroundExecutor);
  }

  @Override
  public void injectMembers(OverlayActionTasks.ParallelActionTask object) {
    object._backgroundExecutor = _backgroundExecutor.get();
  }
}
