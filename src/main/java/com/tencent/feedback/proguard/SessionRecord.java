/*
 * Holds one session entry as a serializable value: a code, a name, extra text, a sequence number
 * and a time. Every getter and setter locks on the instance, so values written on one thread are
 * seen whole on another. Records sort by time alone through compareTo, and none of the other
 * fields play any part in ordering.
 */
package com.tencent.feedback.proguard;

import java.io.Serializable;

public class SessionRecord
  implements Serializable, Comparable
{
  private int code;
  private String extra;
  private String name;
  private long sequence;
  private long time;

  /**
   * Ascending by time: times 5 and 9 give -1, and equal times give 0 even when names or sequences
   * differ.
   */
  private int compareByTime(SessionRecord other)
  {
    synchronized (this)
    {
      return this.time < other.time ? -1 : (this.time == other.time ? 0 : 1);
    }
  }

  @Override
  public int compareTo(Object other)
  {
    // Anything other than a SessionRecord fails the cast with ClassCastException, and null fails
    // with NullPointerException when its time is read.
    return compareByTime((SessionRecord)other);
  }

  public final int getCode()
  {
    // The loop never repeats, because the locked block returns on its first pass.
    while (true)
    {
      synchronized (this)
      {
        int result = this.code;
        return result;
      }
    }
  }

  public final String getExtra()
  {
    while (true)
    {
      synchronized (this)
      {
        String result = this.extra;
        return result;
      }
    }
  }

  public final String getName()
  {
    while (true)
    {
      synchronized (this)
      {
        String result = this.name;
        return result;
      }
    }
  }

  public final long getSequence()
  {
    while (true)
    {
      // Holding the lock matters most for the long fields, whose plain reads and writes are not
      // guaranteed to be atomic.
      synchronized (this)
      {
        long result = this.sequence;
        return result;
      }
    }
  }

  public final long getTime()
  {
    while (true)
    {
      synchronized (this)
      {
        long result = this.time;
        return result;
      }
    }
  }

  public final void setCode(int code)
  {
    while (true)
    {
      synchronized (this)
      {
        this.code = code;
        return;
      }
    }
  }

  public final void setExtra(String extra)
  {
    while (true)
    {
      synchronized (this)
      {
        this.extra = extra;
        return;
      }
    }
  }

  public final void setName(String name)
  {
    while (true)
    {
      synchronized (this)
      {
        this.name = name;
        return;
      }
    }
  }

  public final void setSequence(long sequence)
  {
    while (true)
    {
      synchronized (this)
      {
        this.sequence = sequence;
        return;
      }
    }
  }

  public final void setTime(long time)
  {
    while (true)
    {
      synchronized (this)
      {
        this.time = time;
        return;
      }
    }
  }
}
