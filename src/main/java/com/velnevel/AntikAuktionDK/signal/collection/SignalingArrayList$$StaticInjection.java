/*
 * Fills SignalingArrayList's static signal factory: attach looks up the SignalFactory binding by
 * key, and inject, which must follow attach, copies that instance into the static field before any
 * list is constructed.
 */
package com.velnevel.AntikAuktionDK.signal.collection;

import com.velnevel.AntikAuktionDK.signal.SignalFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class SignalingArrayList$$StaticInjection extends StaticInjection {
  private Binding<SignalFactory> _signalFactory;

  @Override
  public void attach(Linker linker) {
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.velnevel.AntikAuktionDK.signal.SignalFactory", SignalingArrayList.class);
  }

  @Override
  public void inject() {
    SignalingArrayList._signalFactory = _signalFactory.get();
  }
}
