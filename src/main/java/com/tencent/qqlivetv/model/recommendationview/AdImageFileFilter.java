/*
 * Accepts a file only when its bare name starts with "advimg_" and ends with ".png". The match is
 * case-sensitive, so "ADVIMG_a.PNG" is rejected.
 */
package com.tencent.qqlivetv.model.recommendationview;

import java.io.File;
import java.io.FileFilter;

class AdImageFileFilter implements FileFilter {
   final AsyncCachedImageView view;

   AdImageFileFilter(AsyncCachedImageView view) {
      this.view = view;
   }

   private boolean isPng(String fileName) {
      return fileName.endsWith(".png");
   }

   private boolean startsWithAdPrefix(String fileName) {
      return fileName.startsWith("advimg_");
   }

   /**
    * Only the last path element is tested, so a directory whose name matches would also pass.
    */
   @Override
   public boolean accept(File pathname) {
      return this.startsWithAdPrefix(pathname.getName()) && this.isPng(pathname.getName());
   }
}
