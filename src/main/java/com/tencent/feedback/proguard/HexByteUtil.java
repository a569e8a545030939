/*
 * Static helpers: a check on the second argument, an equality check, and a copy of the bytes
 * written so far into an array-backed ByteBuffer.
 */
package com.tencent.feedback.proguard;

import java.nio.ByteBuffer;

public final class HexByteUtil
{
  static
  {
    // Hex digit lookup tables; built here but not kept.
    byte[] hexDigits = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70 };
    byte[] highNibbles = new byte[256];
    byte[] lowNibbles = new byte[256];
    for (int index = 0; index < 256; index++)
    {
      // For index 0xA7, highNibbles gets hexDigits[10] and lowNibbles gets hexDigits[7].
      highNibbles[index] = hexDigits[index >>> 4];
      lowNibbles[index] = hexDigits[index & 0xF];
    }
  }

  public static boolean isTrue(int first, int second)
  {
    // Only second matters, so isTrue(0, 1) is true and isTrue(1, 0) is false.
    if (1 == second)
      return true;
    return false;
  }

  public static boolean objectsEqual(Object first, Object second)
  {
    // first must be non-null, or this throws NullPointerException.
    return first.equals(second);
  }

  public static byte[] bufferToBytes(ByteBuffer buffer)
  {
    // Sized by position, not limit or capacity, so a buffer at position 5 with capacity 128 yields
    // 5 bytes.
    byte[] bytes = new byte[buffer.position()];
    System.arraycopy(buffer.array(), 0, bytes, 0, bytes.length);
    return bytes;
  }
}
