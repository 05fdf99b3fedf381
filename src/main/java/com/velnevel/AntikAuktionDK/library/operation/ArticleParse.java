/*
 * Reads an article's Folio.xml manifest from the article's root folder and applies the parsed
 * descriptor to the article, as an operation owned by that article. doWork opens the file through
 * the injected stream factory, hands the stream to the folio XML reader together with the binding
 * flag, and updates the article with the operation's key. A missing file or a parse failure is
 * logged as an article error and then rethrown, so the operation still fails. Any other error
 * propagates without this logging. The injected fields must be set before doWork runs.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioReaderException;
import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader;
import com.velnevel.AntikAuktionDK.logging.LoggingService;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.vo.ArticleDescriptor;
import com.velnevel.AntikAuktionDK.persistence.PersistenceManager;
import com.velnevel.AntikAuktionDK.utils.FileUtils;
import com.velnevel.AntikAuktionDK.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

/**
 * Parses the article's Folio.xml manifest and updates the article with the result.
 */
public class ArticleParse
    extends Operation<Void>
{
   private Article _article;
   @Inject
   LoggingService _loggingService;
   @Inject
   StreamFactory _streamFactory;
   @Inject
   FileUtils _fileUtils;
   @Inject
   PersistenceManager _persistenceManager;
   @Inject
   FolioXmlReader _folioXmlReader;
   /**
    * Set only by the constructor and passed unchanged to readArticleFolioXml.
    */
   boolean _isRightBinding = false;
   
   public ArticleParse(Article article, boolean isRightBinding)
   {
      super(true);
      _article = article;
      _isRightBinding = isRightBinding;
      setOwner(_article);
   }

   @Override
   public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable
   {
      File articleRoot = _article.getRoot();
      // The manifest path is the absolute root path, the platform separator and Folio.xml; for
      // example, a root of /data/a1 gives /data/a1/Folio.xml.
      File articleManifest = _fileUtils.createFile(articleRoot.getAbsolutePath() + File.separatorChar + "Folio.xml");
      try
      {
         InputStream is = _streamFactory.createFileInputStream(articleManifest);
         ArticleDescriptor descriptor = _folioXmlReader.readArticleFolioXml( is, articleRoot, _isRightBinding);
         // Reached only when the reader returns a descriptor, so the article is not updated when
         // reading throws.
         _article.updateWith(_key, descriptor);
      }
      catch (FileNotFoundException e)
      {
         // Logged as missing data, with the folio's id as the issue id, before the exception is
         // rethrown.
         _loggingService.createLogBuilder()
         .setIssueId(_article.getFolio().getId())
         .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
         .setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
         .setArticleId(_article.getId())
         .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
         .send();
         DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", articleManifest);
         throw e;
      }
      catch (FolioReaderException e)
      {
         // Same article error event as above, but with the error type set to XML parse.
         _loggingService.createLogBuilder()
         .setIssueId(_article.getFolio().getId())
         .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
         .setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
         .setArticleId(_article.getId())
         .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
         .send();
         DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
         throw e;
      }
   }
}
