/*
 * Downloads the body of a URL as bytes with Apache HttpClient, sending the account cookie on a
 * GET. fetchEntity performs the request and returns the entity only for status 200, and fetchBytes
 * reads that entity into an array. A failure in either step ends in null, with the reason kept in
 * errorMessage. That field is overwritten on each failure and is not cleared after a success.
 */
package com.tencent.qqlivetv.model.recommendationview;

import com.tencent.qqlivetv.model.account.AccountProxy;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpImageFetcher {
   final AsyncCachedImageView view;
   private String errorMessage;

   public HttpImageFetcher(AsyncCachedImageView view) {
      this.view = view;
   }

   private HttpEntity fetchEntity(String url) {
      try {
         HttpGet get = new HttpGet(url);
         get.addHeader("cookie", AccountProxy.getCommonCookie());
         // A new client is built for every request, so nothing is shared between calls.
         HttpClient client = new DefaultHttpClient();
         HttpResponse response = client.execute(get);
         int status = response.getStatusLine().getStatusCode();
         if(status == 200) {
            return response.getEntity();
         }

         // Any status other than 200 yields null, e.g. a 404 leaves errorMessage as "HTTP: 404".
         this.errorMessage = "HTTP: " + status;
      } catch (ClientProtocolException e) {
         this.errorMessage = e.getMessage();
      } catch (IOException e) {
         this.errorMessage = e.getMessage();
      }

      return null;
   }

   public byte[] fetchBytes(String url) {
      byte[] empty = null;

      try {
         HttpEntity entity = this.fetchEntity(url);
         byte[] bytes = empty;
         if(entity != null) {
            bytes = EntityUtils.toByteArray(entity);
         }

         return bytes;
      } catch (IOException e) {
         this.errorMessage = e.getMessage();
         return null;
      }
   }
}
