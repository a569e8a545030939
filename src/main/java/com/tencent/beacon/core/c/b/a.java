/*
 * A cloneable record with eight required fields on tags 0 to 7 (three strings, a boolean, two
 * longs, a string and a long) and an optional int on tag 8. Class b uses it as the element type of
 * its list.
 */
package com.tencent.beacon.core.c.b;

import com.tencent.beacon.core.f.c;

public final class a extends c implements Cloneable {
  public String a = "";
  public String b = "";
  public String c = "";
  public boolean d = true;
  public long e = 0L;
  public long f = 0L;
  public String g = "";
  public long h = 0L;
  private int i = 0;
  
  @Override
  public final void a(com.tencent.beacon.core.f.a input) {
    this.a = input.b(0, true);
    this.b = input.b(1, true);
    this.c = input.b(2, true);
    // The boolean is read without passing the current field value, unlike the numeric reads, which
    // pass the field in as their default.
    this.d = input.a(3, true);
    this.e = input.a(this.e, 4, true);
    this.f = input.a(this.f, 5, true);
    this.g = input.b(6, true);
    this.h = input.a(this.h, 7, true);
    this.i = input.a(this.i, 8, false);
  }
  
  @Override
  public final void a(com.tencent.beacon.core.f.b output) {
    output.a(this.a, 0);
    output.a(this.b, 1);
    output.a(this.c, 2);
    output.a(this.d, 3);
    output.a(this.e, 4);
    output.a(this.f, 5);
    output.a(this.g, 6);
    output.a(this.h, 7);
    // Tag 8 is optional on read but always written, because an int field can never be null.
    output.a(this.i, 8);
  }
}
