/*
 * A concrete builder with strategy index 0 and type 100. It builds a request with an empty body
 * and does nothing with the result callback.
 */
package com.tencent.beacon.core.d;

import android.content.Context;

import com.tencent.beacon.core.b_2;
import com.tencent.beacon.event.UserAction;

public final class c extends a {
  public c(Context context) {
    super(context, 0, 100);
  }
  
  @Override
  public final void b(boolean result) {}
  
  @Override
  public final com.tencent.beacon.core.c.a.b a() {
    com.tencent.beacon.core.b.b info = com.tencent.beacon.core.b.b.a(UserAction.mContext);
    // The body is empty, and it is passed with -1 and -1 where the base helper uses 2 and 3.
    byte[] body = "".getBytes();
    try {
      com.tencent.beacon.core.c.a.b requestPackage = b_2.a(c(), info, body, -1, -1);
      // A null package falls through to the final return null, the same result a caught error
      // gives after it is logged.
      if (requestPackage != null)
        return requestPackage; 
    } catch (Throwable throwable) {
      com.tencent.beacon.core.e.a.a(throwable);
      com.tencent.beacon.core.e.a.d("encode2RequestPackage failed");
      return null;
    } 
    return null;
  }
}
