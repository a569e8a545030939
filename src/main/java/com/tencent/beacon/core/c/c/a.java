/*
 * Holds a list of b records on tag 0, an int on tag 1, a string on tag 2, and an optional
 * string-to-string map on tag 3.
 */
package com.tencent.beacon.core.c.c;

import com.tencent.beacon.core.f.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class a extends c {
  private static ArrayList<b> e;
  private static Map<String, String> f;
  
  public ArrayList<b> a = null;
  public int b = 0;
  public String c = "";
  public Map<String, String> d = null;
  
  @Override
  public final void a(com.tencent.beacon.core.f.a input) {
    // The static sample list and sample map are each created once, hold one entry each, and are
    // passed to the reader along with their tags.
    if (e == null) {
      e = new ArrayList();
      b template = new b();
      e.add(template);
    } 
    a = ((ArrayList)input.a(e, 0, true));
    this.b = input.a(this.b, 1, true);
    this.c = input.b(2, true);
    if (f == null) {
      f = new HashMap();
      f.put("", "");
    } 
    // Tag 3 is read as optional, so d may stay unset when the input lacks that tag.
    d = ((Map)input.a(f, 3, false));
  }
  
  @Override
  public final void a(com.tencent.beacon.core.f.b output) {
    output.a(a, 0);
    output.a(this.b, 1);
    output.a(this.c, 2);
    // The map is written only when non-null, which mirrors its optional read.
    if (this.d != null)
      output.a(this.d, 3); 
  }
}
