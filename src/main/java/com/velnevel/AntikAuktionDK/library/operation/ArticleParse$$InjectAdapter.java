/*
 * Lets the Dagger 1 graph fill the injected fields of an ArticleParse created elsewhere, then
 * passes the same object on for the Operation superclass's own fields. With no get method and no
 * provide key, the graph can only inject members into an existing instance, never construct one.
 * attach must run first to resolve the five field bindings and the supertype binding.
 * getDependencies reports all six as members dependencies.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader;
import com.velnevel.AntikAuktionDK.logging.LoggingService;
import com.velnevel.AntikAuktionDK.persistence.PersistenceManager;
import com.velnevel.AntikAuktionDK.utils.FileUtils;
import com.velnevel.AntikAuktionDK.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of the external dependencies of instances of type {@link
 * com.velnevel.AntikAuktionDK.library.operation.ArticleParse}.
 */
public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse>
  implements MembersInjector<ArticleParse>
{
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<StreamFactory> _streamFactory;
  private Binding<FileUtils> _fileUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<LoggingService> _loggingService;
  /**
   * Members binding for Operation, used to inject the fields that the superclass declares.
   */
  private Binding<Operation> supertypeBinding;

  public ArticleParse$$InjectAdapter()
  {
    // A null provide key and a false singleton flag register only the members key for this class.
    super(null, "members/com.velnevel.AntikAuktionDK.library.operation.ArticleParse",
        false, ArticleParse.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    _folioXmlReader =
        (Binding<FolioXmlReader>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader",
                ArticleParse.class);
    _streamFactory =
        (Binding<StreamFactory>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.utils.factories.StreamFactory",
                ArticleParse.class);
    _fileUtils =
        (Binding<FileUtils>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.utils.FileUtils",
                ArticleParse.class);
    _persistenceManager =
        (Binding<PersistenceManager>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.persistence.PersistenceManager",
                ArticleParse.class);
    _loggingService =
        (Binding<LoggingService>) linker
            .requestBinding("com.velnevel.AntikAuktionDK.logging.LoggingService",
                ArticleParse.class);
    // The key carries the members prefix, so it resolves to Operation's members injector rather
    // than to a way of creating an Operation.
    supertypeBinding =
        (Binding<Operation>) linker
            .requestBinding("members/com.velnevel.AntikAuktionDK.library.operation.Operation",
                ArticleParse.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_streamFactory);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public void injectMembers(ArticleParse object)
  {
    object._folioXmlReader = _folioXmlReader.get();
    object._streamFactory = _streamFactory.get();
    object._fileUtils = _fileUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._loggingService = _loggingService.get();
    // Superclass fields are injected last, after this class's own five fields.
    supertypeBinding.injectMembers(object);
  }
}
