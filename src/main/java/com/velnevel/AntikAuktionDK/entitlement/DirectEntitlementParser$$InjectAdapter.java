/*
 * Supplies DirectEntitlementParser instances to Dagger's linker-based object graph. The
 * constructor registers the provider and members keys, and attach resolves the members binding of
 * BaseXmlParser. get builds a new parser through its package-private constructor and then runs the
 * inherited member injection. getDependencies reports only that members binding, because the
 * parser's constructor takes no arguments.
 */
package com.velnevel.AntikAuktionDK.entitlement;

import com.velnevel.AntikAuktionDK.utils.BaseXmlParser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides and injects {@link DirectEntitlementParser}.
 */
@SuppressWarnings("all")
public final class DirectEntitlementParser$$InjectAdapter extends Binding<DirectEntitlementParser> implements MembersInjector<DirectEntitlementParser>, Provider<DirectEntitlementParser> {
  private Binding<BaseXmlParser> supertype;

  @SuppressWarnings("unchecked")
  public DirectEntitlementParser$$InjectAdapter() {
    super("com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementParser", "members/com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementParser", true, DirectEntitlementParser.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // supertype stays null until the linker calls attach, so get and injectMembers depend on
    // attach having run first.
    supertype = (Binding<BaseXmlParser>)linker.requestBinding("members/com.velnevel.AntikAuktionDK.utils.BaseXmlParser", DirectEntitlementParser.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override public DirectEntitlementParser get() {
    DirectEntitlementParser result = new DirectEntitlementParser();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DirectEntitlementParser object) {
    supertype.injectMembers(object);
  }

}
