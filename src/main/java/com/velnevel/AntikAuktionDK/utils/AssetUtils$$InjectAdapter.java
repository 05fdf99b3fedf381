/*
 * Builds the singleton AssetUtils for Dagger by passing it the Context binding, which attach
 * resolves by key and getDependencies lists as a constructor dependency; attach must run before
 * get.
 */
package com.velnevel.AntikAuktionDK.utils;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AssetUtils$$InjectAdapter extends Binding<AssetUtils> implements Provider<AssetUtils> {
  private Binding<Context> context;

  public AssetUtils$$InjectAdapter() {
    super("com.velnevel.AntikAuktionDK.utils.AssetUtils", "members/com.velnevel.AntikAuktionDK.utils.AssetUtils", true, AssetUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AssetUtils.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    getBindings.add(context);
  }

  @Override
  public AssetUtils get() {
    AssetUtils result = new AssetUtils(context.get());
    return result;
  }
}
