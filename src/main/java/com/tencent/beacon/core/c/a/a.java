/*
 * Holds a map from integer keys to byte arrays and moves it through a tagged stream as required
 * field 0, reading with the f.a reader and writing with the f.b writer.
 */
package com.tencent.beacon.core.c.a;

import java.util.HashMap;
import java.util.Map;

public final class a extends com.tencent.beacon.core.f.c implements Cloneable {
  private static Map<Integer, byte[]> b;
  public Map<Integer, byte[]> a = null;

  @Override
  public final void a(com.tencent.beacon.core.f.a input) {
    // The one-entry sample map (key 0 to a one-byte array) is built on the first read, is shared
    // by every instance, and is handed to the reader along with the tag.
    if (b == null) {
      b = new HashMap();
      byte[] template = new byte[1];
      template[0] = 0;
      b.put(Integer.valueOf(0), template);
    }
    a = ((Map)input.a(b, 0, true));
  }
  
  @Override
  public final void a(com.tencent.beacon.core.f.b output) {
    output.a(a, 0);
  }
}
