/*
 * Constructs each operation, then runs the object graph's inject on it, which fills its @Inject
 * fields before the caller starts it. The catalogue update, sign-in and sign-out receive the
 * injected LibraryModel. Folio and article operations are built from the folio or article passed
 * in.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.library.model.LibraryModel;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.Folio;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates operations with their members injected. Operations on the library are owned by the
 * LibraryModel.
 */
@Singleton
public class OperationFactory {
    private final ObjectGraph _graph;
    private final LibraryModel _libraryModel;

    @Inject
    public OperationFactory(ObjectGraph graph, LibraryModel libraryModel) {
        _graph = graph;
        _libraryModel = libraryModel;
    }

    public FolioParse createFolioParse(Folio folio, int articleIndex) {
        return inject(new FolioParse(folio, articleIndex));
    }

    public ArticleParse createArticleParse(Article article) {
        // The article parse also receives whether the article's folio is right-bound.
        return inject(new ArticleParse(article, article.getFolio().isRightBinding()));
    }

    public LibraryUpdate createLibraryUpdate() {
        return inject(new LibraryUpdate(_libraryModel));
    }

    public FolioDownload createFolioDownload(Folio folio) {
        return inject(new FolioDownload(folio));
    }

    public FolioArchive createFolioArchive(Folio folio) {
        return inject(new FolioArchive(folio));
    }

    public SignIn createSignIn(String userName, String password) {
        return inject(new SignIn(_libraryModel, userName, password));
    }

    public SignOut createSignOut() {
        return inject(new SignOut(_libraryModel));
    }

    /**
     * Returns its argument, so each create method can construct, inject and return in one
     * expression.
     */
    private <T> T inject(T operation) {
        _graph.inject(operation);
        return operation;
    }
}
