/*
 * A record of twelve fields on tags 0 to 11. Tags 0 to 8 are required on read and written
 * unconditionally: a byte, four strings, an int, a byte array and two bytes. The strings on tags 9
 * to 11 are optional. The read and write methods visit the tags in the same ascending order, so a
 * change to one must be mirrored in the other.
 */
package com.tencent.beacon.core.c.a;

public final class b extends com.tencent.beacon.core.f.c {
  private static byte[] m;
  public byte a = 0;
  public String b = "";
  public String c = "";
  public String d = "";
  public String e = "";
  public int f = 0;
  public byte[] g = null;
  public byte h = 0;
  public byte i = 0;
  public String j = "";
  public String k = "";
  public String l = "";
  
  @Override
  public final void a(com.tencent.beacon.core.f.a input) {
    this.a = input.a(this.a, 0, true);
    this.b = input.b(1, true);
    this.c = input.b(2, true);
    this.d = input.b(3, true);
    this.e = input.b(4, true);
    this.f = input.a(this.f, 5, true);
    byte[] template;
    if (m == null) {
      m = new byte[1];
      template = m;
      template[0] = 0;
    } 
    template = m;
    // Tag 6 comes back from the reader's c method as an Object and is cast to byte[], so a value
    // of another type throws ClassCastException here.
    this.g = (byte[]) input.c(6, true);
    this.h = input.a(this.h, 7, true);
    this.i = input.a(this.i, 8, true);
    this.j = input.b(9, false);
    this.k = input.b(10, false);
    this.l = input.b(11, false);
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
    output.a(this.i, 8);
    // A null optional string is skipped, which leaves its tag out of the output entirely rather
    // than writing it empty.
    if (this.j != null)
      output.a(this.j, 9); 
    if (this.k != null)
      output.a(this.k, 10); 
    if (this.l != null)
      output.a(this.l, 11); 
  }
}
