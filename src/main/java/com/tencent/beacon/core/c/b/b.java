/*
 * Wraps a list of a records, read and written as required tag 0.
 */
package com.tencent.beacon.core.c.b;

import com.tencent.beacon.core.f.c;

import java.util.ArrayList;

public final class b extends c implements Cloneable {
  private static ArrayList<a> b;
  
  public ArrayList<a> a = null;
  
  @Override
  public final void a(com.tencent.beacon.core.f.a input) {
    // A one-element sample list holding a default a is built on the first read and shared by all
    // instances.
    if (b == null) {
      b = new ArrayList();
      a template = new a();
      b.add(template);
    } 
    a = ((ArrayList)input.a(b, 0, true));
  }
  
  @Override
  public final void a(com.tencent.beacon.core.f.b output) {
    output.a(a, 0);
  }
}
