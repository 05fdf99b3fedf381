/*
 * Dagger binding that builds FolioViewGestureDetector by calling its constructor. attach resolves
 * the Context and listener bindings through the linker, getDependencies reports them to the graph,
 * and get takes an instance from each and constructs the detector. attach must run before get, or
 * both fields are still null.
 */
package com.velnevel.AntikAuktionDK.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<FolioViewGestureDetector>} implementation which injects the constructor of {@code
 * FolioViewGestureDetector}.
 */
public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector> implements Provider<FolioViewGestureDetector> {

  private Binding<FolioViewGestureListener> listener;
  private Binding<Context> context;

  public FolioViewGestureDetector$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix; true marks
    // the binding as a singleton, matching the class annotation.
    super("com.velnevel.AntikAuktionDK.folioview.gesture.FolioViewGestureDetector", "members/com.velnevel.AntikAuktionDK.folioview.gesture.FolioViewGestureDetector", true, FolioViewGestureDetector.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Linker load Context object instance.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FolioViewGestureDetector.class);
    // Linker load FolioViewGestureListener object instance.
    listener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.velnevel.AntikAuktionDK.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
  }

  /**
   * Both bindings go in the first set because they feed the constructor; nothing is injected into
   * fields, so the members set stays empty.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(listener);
  }

  @Override
  public FolioViewGestureDetector get() {
    // Construct the FolioViewGestureDetector instance with its dependencies.
    FolioViewGestureDetector folioViewGestureDetector = new FolioViewGestureDetector(
      context.get(), listener.get()
    );

    return folioViewGestureDetector;
  }

}
