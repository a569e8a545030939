/*
 * Wraps a value together with its MD5 digest for storage. encode puts value characters at even
 * positions and digest characters at odd positions, then XORs every character with one fixed char.
 * decode reverses these steps and returns the value only if its digest still matches.
 */
package com.tencent.oma.push.guid;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public final class GuidCodec
{
  private static final String EMPTY = "";

  static String decode(String paramString)
    throws NoSuchAlgorithmException, UnsupportedEncodingException
  {
    char[] arrayOfChar1 = new char[64];
    // Any length other than 64 yields null, so a truncated or padded input is rejected before
    // unmixing.
    if (paramString.length() != 64)
      return null;
    for (int i = 0; i < paramString.length(); i++)
      arrayOfChar1[i] = (char)(paramString.charAt(i) ^ 'º');
    char[] arrayOfChar2 = new char[32];
    char[] arrayOfChar3 = new char[32];
    for (int j = 0; j < 32; j++)
    {
      arrayOfChar2[j] = arrayOfChar1[(j << 1)];
      arrayOfChar3[j] = arrayOfChar1[((j << 1) + 1)];
    }
    // The digest is recomputed from the even-position characters, so a change in any odd-position
    // character makes decode return null.
    if (DeviceUtil.md5(String.valueOf(arrayOfChar2) + "").equals(String.valueOf(arrayOfChar3)))
      return String.valueOf(arrayOfChar2);
    return null;
  }

  static String encode(String paramString)
    throws NoSuchAlgorithmException, UnsupportedEncodingException
  {
    String str = DeviceUtil.md5(paramString + "");
    char[] arrayOfChar = new char[64];
    // Expects a value of at most 32 characters: character i lands at index 2*i, so a 33rd
    // character would index 64 and throw.
    for (int i = 0; i < paramString.length(); i++)
      arrayOfChar[(i << 1)] = paramString.charAt(i);
    for (int j = 0; j < str.length(); j++)
      arrayOfChar[((j << 1) + 1)] = str.charAt(j);
    for (int k = 0; k < 64; k++)
      arrayOfChar[k] = (char)(arrayOfChar[k] ^ 'º');
    return String.valueOf(arrayOfChar);
  }
}
