/*
 * A record of nine fields on tags 0 to 8: a byte, an int, a byte array, a string, two bytes and a
 * long, all required, followed by two optional strings. Fields f, g, h and i are private, so
 * outside code reaches them only through this read and write pair.
 */
package com.tencent.beacon.core.c.a;

public final class c extends com.tencent.beacon.core.f.c {
  private static byte[] j;
  public byte a = 0;
  public int b = 0;
  public byte[] c = null;
  public String d = "";
  private byte f = 0;
  private byte g = 0;
  /**
   * Field e carries tag 6, even though it is declared between the tag-5 and tag-7 fields.
   */
  public long e = 0L;
  private String h = "";
  private String i = "";
  
  @Override
  public final void a(com.tencent.beacon.core.f.a input) {
    this.a = input.a(this.a, 0, true);
    this.b = input.a(this.b, 1, true);
    byte[] template;
    if (j == null) {
      j = new byte[1];
      template = j;
      template[0] = 0;
    } 
    template = j;
    // The byte array arrives as an Object and is cast, so a value of another type on tag 2 throws
    // ClassCastException.
    this.c = (byte[]) input.c(2, true);
    this.d = input.b(3, true);
    this.f = input.a(this.f, 4, true);
    this.g = input.a(this.g, 5, true);
    this.e = input.a(this.e, 6, true);
    this.h = input.b(7, false);
    this.i = input.b(8, false);
  }
  
  @Override
  public final void a(com.tencent.beacon.core.f.b output) {
    output.a(this.a, 0);
    output.a(this.b, 1);
    output.a(this.c, 2);
    output.a(this.d, 3);
    output.a(this.f, 4);
    output.a(this.g, 5);
    output.a(this.e, 6);
    // The optional strings on tags 7 and 8 are written only when they are non-null.
    if (this.h != null)
      output.a(this.h, 7); 
    if (this.i != null)
      output.a(this.i, 8); 
  }
}
