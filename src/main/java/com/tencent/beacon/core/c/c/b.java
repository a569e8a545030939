/*
 * A record with two bytes and a string on tags 0 to 2, a required string-to-string map on tag 3,
 * and two optional string lists on tags 4 and 6. Tag 5 is not used in either direction.
 */
package com.tencent.beacon.core.c.c;

import com.tencent.beacon.core.f.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class b extends c {
  private static Map<String, String> g;
  private static ArrayList<String> h;
  private static ArrayList<String> i;
  public byte a = 0;
  public byte b = 0;
  public String c = "";
  public Map<String, String> d = null;
  public ArrayList<String> e = null;
  public ArrayList<String> f = null;
  
  @Override
  public final void a(com.tencent.beacon.core.f.a input) {
    this.a = input.a(this.a, 0, true);
    this.b = input.a(this.b, 1, true);
    this.c = input.b(2, true);
    // Each static sample (the map and both lists) is created on first read with a single
    // empty-string entry and shared by all instances.
    if (g == null) {
      g = new HashMap();
      g.put("", "");
    } 
    d = ((Map)input.a(g, 3, true));
    if (h == null) {
      h = new ArrayList();
      h.add("");
    } 
    e = ((ArrayList)input.a(h, 4, false));
    if (i == null) {
      i = new ArrayList();
      i.add("");
    } 
    // The second list is bound to tag 6, not 5, and the write method has to use the same number.
    f = ((ArrayList)input.a(i, 6, false));
  }
  
  @Override
  public final void a(com.tencent.beacon.core.f.b output) {
    output.a(this.a, 0);
    output.a(this.b, 1);
    output.a(this.c, 2);
    // The required map is written with no null check, unlike the optional lists e and f below.
    output.a(this.d, 3);
    if (this.e != null)
      output.a(this.e, 4); 
    if (this.f != null)
      output.a(this.f, 6); 
  }
}
