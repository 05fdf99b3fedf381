package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.model.Folio;

/**
 * Manager that monitors folio downloads and is informed of archived folios.
 */
public interface DownloadManager
{
   void monitor(BaseFolioDownload<?> op);

   /**
    * The download at the head of the queue is kept.
    */
   void clearDownloadQueueExceptTop();

   void informOfArchive(Folio folio);
}
