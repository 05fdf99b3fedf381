package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Parses the articles of a folio that are not parsed yet: the one in focus first, then the others
 * in reading order. The first article that fails ends the parse with its failure.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
    public static class Progress {
        public final int parsedArticles;
        public final int totalArticles;

        public Progress(int parsedArticles, int totalArticles) {
            this.parsedArticles = parsedArticles;
            this.totalArticles = totalArticles;
        }
    }

    @Inject OperationFactory _operationFactory;

    private final Folio _folio;
    private final int _articleIndex;

    public FolioParse(Folio folio, int articleIndex) {
        super(false);
        _folio = folio;
        _articleIndex = articleIndex;
        setOwner(folio);
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void doWork() throws Throwable {
        List<Article> articles = new ArrayList<Article>(_folio.getArticles());
        if (_articleIndex >= 0 && _articleIndex < articles.size()) {
            articles.add(0, articles.remove(_articleIndex));
        }
        int parsed = 0;
        for (Article article : articles) {
            throwIfCancelled();
            if (article.getDescriptor() == null) {
                ArticleParse parse = _operationFactory.createArticleParse(article);
                // Runs on this operation's own thread.
                parse.start(MoreExecutors.directExecutor());
                if (parse.getThrowable() != null) {
                    throw parse.getThrowable();
                }
            }
            setProgress(new Progress(++parsed, articles.size()));
        }
    }
}
