/*
 * Background thread that fetches an image URL, hands the bytes to the view for display and then
 * writes them to the cache under the given file name. A null result from the fetcher, which covers
 * HTTP and I/O failures, skips both steps without logging.
 */
package com.tencent.qqlivetv.model.recommendationview;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.IOException;
import java.net.MalformedURLException;

class ImageDownloadThread extends Thread {
   final AsyncCachedImageView view;
   final String url;
   final String fileName;

   ImageDownloadThread(AsyncCachedImageView view, String url, String fileName) {
      this.view = view;
      this.url = url;
      this.fileName = fileName;
   }

   @Override
   public void run() {
      try {
         HttpImageFetcher fetcher = new HttpImageFetcher(this.view);
         byte[] data = fetcher.fetchBytes(this.url);
         if(data != null) {
            TVCommonLog.i("AsyncCachedImageView", "getUrlImage--> data size" + data.length + ";data-->" + data);
            // Display comes first, so an exception thrown by the cache write does not stop the
            // image from being shown.
            this.view.showBitmap(data);
            this.view.writeCacheFile(this.fileName, data);
         }
      } catch (MalformedURLException e) {
         TVCommonLog.e("AsyncCachedImageView", "MalformedURLException-->" + e);
      } catch (IOException e) {
         TVCommonLog.e("AsyncCachedImageView", "IOException-->" + e);
      }

   }
}
