/*
 * Supplies SignalingArrayList instances to Dagger through the no-argument constructor; it declares
 * no dependencies and is not a singleton, so each get() returns a new, empty list.
 */
package com.velnevel.AntikAuktionDK.signal.collection;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class SignalingArrayList$$InjectAdapter extends Binding<SignalingArrayList> implements Provider<SignalingArrayList> {
  public SignalingArrayList$$InjectAdapter() {
    super("com.velnevel.AntikAuktionDK.signal.collection.SignalingArrayList<E>", "members/com.velnevel.AntikAuktionDK.signal.collection.SignalingArrayList", false, SignalingArrayList.class);
  }

  @Override
  public SignalingArrayList get() {
    SignalingArrayList result = new SignalingArrayList();
    return result;
  }
}
