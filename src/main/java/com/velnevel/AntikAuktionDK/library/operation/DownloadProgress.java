/*
 * Holds byte counts for one folio download's three stages against its total size. Only the
 * downloaded count has a setter; the extracted and validated counts change only through override,
 * which writes into another instance. equals and hashCode cover all four counts, so two progress
 * snapshots with the same numbers compare equal.
 */
package com.velnevel.AntikAuktionDK.library.operation;

/**
 * Keeps track of folio download progress.
 * This currently is broken up into three separate categories. Download,
 * extraction and validation. This provides progress data for all three.
 */
public class DownloadProgress
{
   private long _totalBytes = 0;
   private long _bytesDownloaded = 0;
   private long _bytesValidated = 0;
   private long _bytesExtracted = 0;
   
   public DownloadProgress(long totalSize)
   {
      _totalBytes = totalSize;
   }
   
   protected void setBytesDownloaded(long bytesDownloaded)
   {
      _bytesDownloaded = bytesDownloaded;
   }

   public long getTotalBytes()
   {
      return _totalBytes;
   }

   public long getBytesDownloaded()
   {
      return _bytesDownloaded;
   }

   public long getBytesValidated()
   {
      return _bytesValidated;
   }

   public long getBytesExtracted()
   {
      return _bytesExtracted;
   }

   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      // Each long is folded to an int by XORing its high and low halves, the same mix
      // Long.hashCode uses, then combined with the usual 31 multiplier.
      result = prime * result + (int) (_bytesDownloaded ^ (_bytesDownloaded >>> 32));
      result = prime * result + (int) (_bytesExtracted ^ (_bytesExtracted >>> 32));
      result = prime * result + (int) (_bytesValidated ^ (_bytesValidated >>> 32));
      result = prime * result + (int) (_totalBytes ^ (_totalBytes >>> 32));
      return result;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // Requiring the exact same class means a subclass instance never equals a plain
      // DownloadProgress with the same counts.
      if (getClass() != obj.getClass())
         return false;
      DownloadProgress other = (DownloadProgress) obj;
      if (_bytesDownloaded != other._bytesDownloaded)
         return false;
      if (_bytesExtracted != other._bytesExtracted)
         return false;
      if (_bytesValidated != other._bytesValidated)
         return false;
      if (_totalBytes != other._totalBytes)
         return false;
      return true;
   }
   
   protected void override(DownloadProgress that, Long totalBytes, Long bytesDownloaded, Long bytesExtracted, Long bytesValidated)
   {
      // Writes into that, not this: each non-null argument wins and each null falls back to this
      // object's value. For example, a.override(b, null, 500L, null, null) gives b a's total,
      // extracted and validated counts, with 500 bytes downloaded.
      that._totalBytes = (totalBytes != null)?totalBytes.longValue():_totalBytes;
      that._bytesDownloaded = (bytesDownloaded != null)?bytesDownloaded.longValue():_bytesDownloaded;
      that._bytesValidated = (bytesValidated != null)?bytesValidated.longValue():_bytesValidated;
      that._bytesExtracted = (bytesExtracted != null)?bytesExtracted.longValue():_bytesExtracted;
   }
}
