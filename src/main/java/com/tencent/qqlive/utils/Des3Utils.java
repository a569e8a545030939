/*
 * Turns a stream of possibly encrypted bytes into a stream of plain bytes, held fully in memory.
 * The stream methods read the whole input, drop a 20-byte header and pass the rest to the
 * byte-array decrypt. That method calls the native decrypt with the fixed key, then strips a
 * 16-byte decimal length prefix and keeps just that many bytes. The mode-taking decrypt chooses
 * between passing the stream through, always decrypting, or decrypting only when the header is
 * present.
 */
package com.tencent.qqlive.utils;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Des3Utils
{
  /**
   * Chunk size for each read in inputStreamToByte; it changes how bytes are gathered, not the
   * result.
   */
  private static final int BUFFER_SIZE = 1024;
  private static final String CRYPT_HEAD = "10KTCFG";
  private static final String CRYPT_KEY = "YOUR_DES3_KEY_HERE";
  private static final String TAG = "Des3Utils";
  
  private static InputStream byteToInputStream(byte[] data)
  {
    return new ByteArrayInputStream(data);
  }
  
  public static InputStream checkCrypt(InputStream stream)
    throws IOException
  {
    byte[] data = inputStreamToByte(stream);
    // An empty stream falls through to return null, not an empty stream.
    if ((data != null) && (data.length > 0))
    {
      // Encrypted content starts with a 20-byte header that begins with CRYPT_HEAD
      if ((data.length < 20) || (!CRYPT_HEAD.equals(new String(data, 0, CRYPT_HEAD.length()).trim()))) {
        // Data too short for a header, or not starting with CRYPT_HEAD, is handed back unchanged
        // as plain content.
        return byteToInputStream(data);
      }
      byte[] payload = new byte[data.length - 20];
      System.arraycopy(data, 20, payload, 0, data.length - 20);
      byte[] plain = decrypt(payload);
      if (plain != null) {
        return byteToInputStream(plain);
      }
    }
    return null;
  }
  
  public static InputStream decrypt(InputStream stream)
    throws IOException
  {
    if (stream != null)
    {
      byte[] data = inputStreamToByte(stream);
      // Unlike checkCrypt, no header check is made here: the first 20 bytes are dropped whatever
      // they hold, and input shorter than 20 bytes gives null.
      if ((data != null) && (data.length >= 20))
      {
        byte[] payload = new byte[data.length - 20];
        System.arraycopy(data, 20, payload, 0, data.length - 20);
        byte[] plain = decrypt(payload);
        if (plain != null) {
          return byteToInputStream(plain);
        }
      }
    }
    return null;
  }
  
  public static InputStream decrypt(InputStream stream, Integer cryptMode)
    throws IOException
  {
    if (stream == null)
    {
      TVCommonLog.i(TAG, "context.ini null");
      return null;
    }
    // Mode 0 returns the same stream unread, 2 always decrypts, and every other value decrypts
    // only when the header is found; cryptMode must not be null, since it is unboxed.
    if (cryptMode.intValue() == 0) {
      return stream;
    }
    if (2 == cryptMode.intValue()) {
      return decrypt(stream);
    }
    return checkCrypt(stream);
  }
  
  public static byte[] decrypt(byte[] data)
  {
    if (data != null)
    {
      byte[] decrypted = decrypt(data, CRYPT_KEY);
      // The first 16 bytes hold the length of the plain data as decimal text
      if ((decrypted != null) && (decrypted.length >= 16))
      {
        // Throws NumberFormatException if these 16 bytes do not parse as an int. Example: 116
        // decrypted bytes starting with 0000000000000090 give length 90, which fits in the 100
        // that follow, so bytes 16 to 105 are returned and the last 10 are dropped.
        int length = Integer.parseInt(new String(decrypted, 0, 16));
        if (length <= decrypted.length - 16)
        {
          byte[] plain = new byte[length];
          System.arraycopy(decrypted, 16, plain, 0, length);
          return plain;
        }
      }
    }
    return null;
  }
  
  /**
   * Implemented in native code; callers here only rely on it returning a byte array or null.
   */
  public static native byte[] decrypt(byte[] data, String key);
  
  private static native byte[] encrypt(byte[] data, String key);
  
  /**
   * Reads until end of stream and returns every byte read; the stream is left open for the caller
   * to close.
   */
  private static byte[] inputStreamToByte(InputStream stream)
    throws IOException
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[BUFFER_SIZE];
    int read = stream.read(buffer, 0, BUFFER_SIZE);
    while (read != -1)
    {
      output.write(buffer, 0, read);
      read = stream.read(buffer, 0, BUFFER_SIZE);
    }
    return output.toByteArray();
  }
}
