/*
 * Adapts LibraryViewModel to the Dagger 1 object graph so the graph can both construct it and fill
 * its injected fields. attach resolves one binding per dependency by its key. getDependencies
 * reports which bindings are needed for construction and which for field injection. get builds the
 * instance from the two constructor bindings and then runs injectMembers. attach must run before
 * get or injectMembers, because the binding fields stay null until then.
 */
package com.velnevel.AntikAuktionDK.library.model;

import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.library.operation.OperationManager;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.utils.RenditionUtils;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of the external dependencies of instances of type {@link
 * com.velnevel.AntikAuktionDK.library.model.LibraryViewModel}.
 */
public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel>
  implements MembersInjector<LibraryViewModel>, Provider<LibraryViewModel>
{
  /**
   * Bindings for the two constructor arguments; they are reported as get dependencies, not members
   * dependencies.
   */
  private Binding<SignalFactory> signalFactoryParameterBinding;
  private Binding<LibraryModel> libraryModelParameterBinding;
  /**
   * Bindings for the five injected fields. The LibraryModel key is requested twice, once for the
   * constructor argument and once for this field, so both resolve through the same key.
   */
  private Binding<LibraryModel> _libraryModelBinding;
  private Binding<BackgroundExecutor> _executorBinding;
  private Binding<RenditionUtils> _renditionUtilsBinding;
  private Binding<SettingsService> _settingsServiceBinding;
  private Binding<OperationManager> _operationManagerBinding;

  public LibraryViewModel$$InjectAdapter()
  {
    // Registers both a provide key and a members key for the class, and the true flag marks the
    // binding as a singleton, matching the Singleton annotation on the view model.
    super("com.velnevel.AntikAuktionDK.library.model.LibraryViewModel",
        "members/com.velnevel.AntikAuktionDK.library.model.LibraryViewModel",
        true, LibraryViewModel.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    signalFactoryParameterBinding =
        (Binding<SignalFactory>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.signal.SignalFactory", LibraryViewModel.class);
    libraryModelParameterBinding =
        (Binding<LibraryModel>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.library.model.LibraryModel", LibraryViewModel.class);
    _libraryModelBinding =
        (Binding<LibraryModel>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.library.model.LibraryModel", LibraryViewModel.class);
    _executorBinding =
        (Binding<BackgroundExecutor>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor",
                LibraryViewModel.class);
    _renditionUtilsBinding =
        (Binding<RenditionUtils>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.utils.RenditionUtils", LibraryViewModel.class);
    _settingsServiceBinding =
        (Binding<SettingsService>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.configuration.SettingsService",
                LibraryViewModel.class);
    _operationManagerBinding =
        (Binding<OperationManager>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.library.operation.OperationManager",
                LibraryViewModel.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings)
  {
    // Constructor arguments go into the first set and fields into the second, so the linker can
    // tell what must exist before construction from what is needed only when injecting members.
    getBindings.add(signalFactoryParameterBinding);
    getBindings.add(libraryModelParameterBinding);
    injectMembersBindings.add(_libraryModelBinding);
    injectMembersBindings.add(_executorBinding);
    injectMembersBindings.add(_renditionUtilsBinding);
    injectMembersBindings.add(_settingsServiceBinding);
    injectMembersBindings.add(_operationManagerBinding);
  }

  @Override
  public LibraryViewModel get()
  {
    // Construction comes first and field injection second. The view model's constructor also
    // injects itself through the application graph, so its fields are already set when
    // injectMembers assigns them here again.
    LibraryViewModel result = new LibraryViewModel(signalFactoryParameterBinding.get(), libraryModelParameterBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryViewModel object)
  {
    object._libraryModel = _libraryModelBinding.get();
    object._executor = _executorBinding.get();
    object._renditionUtils = _renditionUtilsBinding.get();
    object._settingsService = _settingsServiceBinding.get();
    object._operationManager = _operationManagerBinding.get();
  }
}
