/*
 * Runnable that sets the view's image to whatever its bitmap field holds at the moment run()
 * executes.
 */
package com.tencent.qqlivetv.model.recommendationview;

class BitmapSetterTask implements Runnable {
   final AsyncCachedImageView view;

   BitmapSetterTask(AsyncCachedImageView view) {
      this.view = view;
   }

   @Override
   public void run() {
      this.view.setImageBitmap(this.view.bitmap);
   }
}
