/*
 * A base for request builders. Each subclass supplies a request package through a() and handles
 * the outcome through b(boolean), while this class keeps the context, a type code and a strategy
 * index. The static a(int, byte[]) wraps a body into a c.a.b package through b_2, using device
 * info taken from UserAction's context. e() fetches a string from StrategyQueryModule, choosing
 * the default entry or the indexed one by the strategy index.
 */
package com.tencent.beacon.core.d;

import android.content.Context;

import com.tencent.beacon.core.b_2;
import com.tencent.beacon.core.strategy.StrategyQueryModule;
import com.tencent.beacon.event.UserAction;

public abstract class a {
  protected final int a_6;
  protected final int b_5;
  protected Context c;
  protected String d_5;
  
  protected int e_4;
  
  /**
   * The type argument becomes a_6, which c() returns, and strategyIndex becomes b_5, which e()
   * uses.
   */
  public a(Context context, int strategyIndex, int type) {
    this.c = context;
    this.a_6 = type;
    this.b_5 = strategyIndex;
  }
  
  public abstract void b(boolean result);
  
  /**
   * This default only logs, and subclasses may override it.
   */
  public void b() {
    com.tencent.beacon.core.e.a.c("encode failed, clear db data");
  }
  
  public abstract com.tencent.beacon.core.c.a.b a();
  
  public static com.tencent.beacon.core.c.a.b a(int type, byte[] data) {
    com.tencent.beacon.core.c.a.b requestPackage = null;
    try {
      // The last two arguments are fixed at 2 and 3 here, whereas subclass c passes -1 and -1; any
      // throwable is logged and leaves the result null.
      requestPackage = b_2.a(type, com.tencent.beacon.core.b.b.a(UserAction.mContext), data, 2, 3);
    } catch (Throwable throwable) {
      com.tencent.beacon.core.e.a.c("imposiable comStrategy error:%s", new Object[] { throwable.toString() });
      com.tencent.beacon.core.e.a.a(throwable);
    } 
    return requestPackage;
  }
  
  public final int c() {
    return this.a_6;
  }
  
  public final String d() {
    // The read holds the instance lock, so it sees a value stored by any writer that locks the
    // same object.
    synchronized (this) {
      return this.d_5;
    } 
  }
  
  public final String e() {
    try {
      // Index 0 selects the module's default entry and any other index selects b(index); a
      // failure, such as a null entry causing a NullPointerException, is logged and yields null.
      if (this.b_5 == 0)
        return StrategyQueryModule.getInstance(this.c).j().b(); 
      return StrategyQueryModule.getInstance(this.c).j().b(this.b_5).b();
    } catch (Throwable throwable) {
      com.tencent.beacon.core.e.a.c("imposiable comStrategy error:%s", new Object[] { throwable.toString() });
      com.tencent.beacon.core.e.a.a(throwable);
      return null;
    } 
  }
  
  public final int f() {
    synchronized (this) {
      return this.e_4;
    } 
  }
}
