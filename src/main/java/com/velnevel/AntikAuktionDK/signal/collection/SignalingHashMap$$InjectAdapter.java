/*
 * Supplies SignalingHashMap instances to Dagger through the no-argument constructor; with no
 * dependencies and no singleton flag, each get() returns a new, empty map.
 */
package com.velnevel.AntikAuktionDK.signal.collection;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class SignalingHashMap$$InjectAdapter extends Binding<SignalingHashMap> implements Provider<SignalingHashMap> {
  public SignalingHashMap$$InjectAdapter() {
    super("com.velnevel.AntikAuktionDK.signal.collection.SignalingHashMap<K, V>", "members/com.velnevel.AntikAuktionDK.signal.collection.SignalingHashMap", false, SignalingHashMap.class);
  }

  @Override
  public SignalingHashMap get() {
    SignalingHashMap result = new SignalingHashMap();
    return result;
  }
}
