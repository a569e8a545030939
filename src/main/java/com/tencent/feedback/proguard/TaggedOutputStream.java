/*
 * Serialises values into a tagged binary format held in a growable ByteBuffer. Each field starts
 * with a header from writeTag that packs a type code and a field tag, followed by a payload. Whole
 * numbers shrink to the smallest type that holds them. writeObject picks an encoding by runtime
 * type, and lists, maps, arrays and structs recurse through it, with elements tagged 0 and map
 * values tagged 1. Strings use the charset set by setEncoding, "GBK" by default. After writing,
 * toByteArray returns the bytes written so far.
 */
package com.tencent.feedback.proguard;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class TaggedOutputStream
{
  /**
   * Charset name for writeString; if the platform does not support it, the platform default
   * charset is used instead.
   */
  private String decodename = "GBK";

  private ByteBuffer jceBuf = null;

  public TaggedOutputStream()
  {
    this(128);
  }

  public TaggedOutputStream(int capacity)
  {
    this.jceBuf = ByteBuffer.allocate(capacity);
  }

  private void ensureRemaining(int needed)
  {
    if (this.jceBuf.remaining() < needed)
    {
      // Growth covers the request with room to spare: with capacity 128, 4 bytes left and 10
      // needed, the new capacity is (10 + 128) * 2 = 276. The copied bytes leave the new buffer's
      // position where the old one was.
      ByteBuffer newBuffer = ByteBuffer.allocate((needed + this.jceBuf.capacity()) * 2);
      newBuffer.put(this.jceBuf.array(), 0, this.jceBuf.position());
      this.jceBuf = newBuffer;
    }
  }

  // Header: tag in the high nibble and type in the low nibble; tags of 15 and above take an extra byte.
  private void writeTag(byte type, int tag)
  {
    // Type 2 with tag 3 gives the single byte 0x32. Type 2 with tag 20 gives 0xF2 and then 0x14. A
    // tag of 256 or more throws EncodeException.
    if (tag < 15)
    {
      this.jceBuf.put((byte)(type | tag << 4));
      return;
    }
    if (tag < 256)
    {
      this.jceBuf.put((byte)(type | 0xF0));
      this.jceBuf.put((byte)tag);
      return;
    }
    throw new EncodeException("tag is too large: " + tag);
  }

  public final int setEncoding(String encoding)
  {
    // Always returns 0, and the name is not checked until the next writeString.
    this.decodename = encoding;
    return 0;
  }

  public final ByteBuffer getBuffer()
  {
    // The returned buffer is replaced whenever ensureRemaining grows it, so a reference kept
    // across later writes goes stale.
    return this.jceBuf;
  }

  public final void writeByte(byte value, int tag)
  {
    // 3 bytes cover a two-byte header plus the one-byte payload.
    ensureRemaining(3);
    // Zero is written as a bare header of type 12.
    if (value == 0)
    {
      // For example, writeByte(0, 2) writes only 0x2C.
      writeTag((byte)12, tag);
      return;
    }
    writeTag((byte)0, tag);
    this.jceBuf.put(value);
  }

  public final void writeInt(int value, int tag)
  {
    ensureRemaining(6);
    // Values that fit in a short fall through to writeShort and then possibly to writeByte: 100
    // takes a header plus 1 byte, 1000 a header plus 2 bytes, and 70000 a header plus 4 bytes.
    if ((value >= -32768) && (value <= 32767))
    {
      writeShort((short)value, tag);
      return;
    }
    writeTag((byte)2, tag);
    this.jceBuf.putInt(value);
  }

  public final void writeLong(long value, int tag)
  {
    ensureRemaining(10);
    // Same narrowing for longs, so 5L ends up as a one-byte payload and only values outside the
    // int range use type 3 with 8 bytes.
    if ((value >= -2147483648L) && (value <= 2147483647L))
    {
      writeInt((int)value, tag);
      return;
    }
    writeTag((byte)3, tag);
    this.jceBuf.putLong(value);
  }

  public final void writeStruct(JceStruct2 struct, int tag)
  {
    ensureRemaining(2);
    writeTag((byte)10, tag);
    // The struct writes its own fields into this same stream between the opening type 10 header
    // and the closing type 11 header, which always carries tag 0 and so is the single byte 0x0B.
    struct.writeTo(this);
    ensureRemaining(2);
    writeTag((byte)11, 0);
  }

  public final void writeObject(Object value, int tag)
  {
    // The order of checks decides the encoding. Boolean becomes a 0 or 1 byte. Map is tested
    // before Collection. byte[] takes the compact type 13 form, while the other primitive arrays
    // use type 9 with a header on each element. A null value matches none of the checks and fails
    // with NullPointerException at getClass.
    if ((value instanceof Byte))
    {
      writeByte(((Byte)value).byteValue(), tag);
      return;
    }
    if ((value instanceof Boolean))
    {
      byte flag = 1;
      if (!((Boolean)value).booleanValue())
        flag = 0;
      writeByte(flag, tag);
      return;
    }
    if ((value instanceof Short))
    {
      writeShort(((Short)value).shortValue(), tag);
      return;
    }
    if ((value instanceof Integer))
    {
      writeInt(((Integer)value).intValue(), tag);
      return;
    }
    if ((value instanceof Long))
    {
      writeLong(((Long)value).longValue(), tag);
      return;
    }
    if ((value instanceof Float))
    {
      float floatValue = ((Float)value).floatValue();
      ensureRemaining(6);
      writeTag((byte)4, tag);
      this.jceBuf.putFloat(floatValue);
      return;
    }
    if ((value instanceof Double))
    {
      double doubleValue = ((Double)value).doubleValue();
      ensureRemaining(10);
      writeTag((byte)5, tag);
      this.jceBuf.putDouble(doubleValue);
      return;
    }
    if ((value instanceof String))
    {
      writeString((String)value, tag);
      return;
    }
    if ((value instanceof Map))
    {
      writeMap((Map)value, tag);
      return;
    }
    if ((value instanceof List))
    {
      writeCollection((List)value, tag);
      return;
    }
    if ((value instanceof JceStruct2))
    {
      writeStruct((JceStruct2)value, tag);
      return;
    }
    if ((value instanceof byte[]))
    {
      writeBytes((byte[])value, tag);
      return;
    }
    if ((value instanceof boolean[]))
    {
      boolean[] booleans = (boolean[])value;
      ensureRemaining(8);
      writeTag((byte)9, tag);
      // Arrays are framed like lists: the element count is written as an int with tag 0, then each
      // element with tag 0.
      writeInt(booleans.length, 0);
      for (int index = 0; index < booleans.length; ++index)
      {
        int flag;
        if (booleans[index])
          flag = 1;
        else
          flag = 0;
        writeByte((byte)flag, 0);
      }
      return;
    }
    if ((value instanceof short[]))
    {
      short[] shorts = (short[])value;
      ensureRemaining(8);
      writeTag((byte)9, tag);
      writeInt(shorts.length, 0);
      for (short element : shorts)
      {
        writeShort(element, 0);
      }
      return;
    }
    if ((value instanceof int[]))
    {
      int[] ints = (int[])value;
      ensureRemaining(8);
      writeTag((byte)9, tag);
      writeInt(ints.length, 0);
      for (int element : ints)
      {
        writeInt(element, 0);
      }
      return;
    }
    if ((value instanceof long[]))
    {
      long[] longs = (long[])value;
      ensureRemaining(8);
      writeTag((byte)9, tag);
      writeInt(longs.length, 0);
      for (long element : longs)
      {
        writeLong(element, 0);
      }
      return;
    }
    if ((value instanceof float[]))
    {
      float[] floats = (float[])value;
      ensureRemaining(8);
      writeTag((byte)9, tag);
      writeInt(floats.length, 0);
      for (float element : floats)
      {
        // Floats and doubles are written inline, each with its own type 4 or type 5 header and tag
        // 0, the same bytes writeObject would produce.
        ensureRemaining(6);
        writeTag((byte)4, 0);
        this.jceBuf.putFloat(element);
      }
      return;
    }
    if ((value instanceof double[]))
    {
      double[] doubles = (double[])value;
      ensureRemaining(8);
      writeTag((byte)9, tag);
      writeInt(doubles.length, 0);
      for (double element : doubles)
      {
        ensureRemaining(10);
        writeTag((byte)5, 0);
        this.jceBuf.putDouble(element);
      }
      return;
    }
    if (value.getClass().isArray())
    {
      // Object arrays are written like lists, and each element goes back through writeObject.
      Object[] objects = (Object[])value;
      ensureRemaining(8);
      writeTag((byte)9, tag);
      writeInt(objects.length, 0);
      for (Object element : objects)
      {
        writeObject(element, 0);
      }
      return;
    }
    if ((value instanceof Collection))
    {
      writeCollection((Collection)value, tag);
      return;
    }
    throw new EncodeException("write object error: unsupport type. " + value.getClass());
  }

  public final void writeString(String value, int tag)
  {
    byte[] bytes;
    try
    {
      bytes = value.getBytes(this.decodename);
    }
    catch (UnsupportedEncodingException exception)
    {
      // Fallback to the platform default charset, so unsupported encodings never surface as an
      // error.
      bytes = value.getBytes();
    }
    // The extra 10 bytes cover a two-byte header and the four-byte length prefix.
    ensureRemaining(bytes.length + 10);
    // Strings of up to 255 encoded bytes use type 6 with a one-byte length. For example, 200 bytes
    // are stored as 0xC8, to be read unsigned. Longer strings use type 7 with a four-byte length.
    if (bytes.length > 255)
    {
      writeTag((byte)7, tag);
      this.jceBuf.putInt(bytes.length);
      this.jceBuf.put(bytes);
      return;
    }
    writeTag((byte)6, tag);
    this.jceBuf.put((byte)bytes.length);
    this.jceBuf.put(bytes);
  }

  public final <T> void writeCollection(Collection<T> collection, int tag)
  {
    ensureRemaining(8);
    writeTag((byte)9, tag);
    int size;
    // A null collection is written as an empty list with count 0.
    if (collection == null)
      size = 0;
    else
      size = collection.size();
    writeInt(size, 0);
    if (collection != null)
    {
      for (Object element : collection)
      {
        writeObject(element, 0);
      }
    }
  }

  public final <K, V> void writeMap(Map<K, V> map, int tag)
  {
    ensureRemaining(8);
    writeTag((byte)8, tag);
    int size;
    if (map == null)
      size = 0;
    else
      size = map.size();
    writeInt(size, 0);
    if (map != null)
    {
      for (Map.Entry<K, V> entry : map.entrySet())
      {
        writeObject(entry.getKey(), 0);
        // Keys are tagged 0 and values 1, alternating per entry in the map's iteration order.
        writeObject(entry.getValue(), 1);
      }
    }
  }

  public final void writeShort(short value, int tag)
  {
    ensureRemaining(4);
    // Shorts in the byte range narrow further through writeByte, so zero still ends as a bare type
    // 12 header.
    if ((value >= -128) && (value <= 127))
    {
      writeByte((byte)value, tag);
      return;
    }
    writeTag((byte)1, tag);
    this.jceBuf.putShort(value);
  }

  public final void writeBoolean(boolean value, int tag)
  {
    byte flag;
    if (value)
      flag = 1;
    else
      flag = 0;
    writeByte(flag, tag);
  }

  public final void writeBytes(byte[] bytes, int tag)
  {
    ensureRemaining(bytes.length + 8);
    // A 3-byte array with tag 1 writes 0x1D, then 0x00 marking the element type, then the count as
    // header 0x00 and value 0x03, then the 3 raw bytes, 7 bytes in all.
    writeTag((byte)13, tag);
    writeTag((byte)0, 0);
    writeInt(bytes.length, 0);
    this.jceBuf.put(bytes);
  }

  public final byte[] toByteArray()
  {
    byte[] bytes = new byte[this.jceBuf.position()];
    // Copies without moving the position, so writing can continue after this call.
    System.arraycopy(this.jceBuf.array(), 0, bytes, 0, this.jceBuf.position());
    return bytes;
  }
}
