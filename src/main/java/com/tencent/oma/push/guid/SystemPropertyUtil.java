/*
 * Typed readers and one writer for Android system properties, each reaching
 * android.os.SystemProperties by reflection. Every reader returns its caller-supplied default on
 * any failure except IllegalArgumentException, which is rethrown. The reader without a default
 * returns an empty string instead. The writer follows the same rule but returns nothing, so a
 * failed set is silent.
 */
package com.tencent.oma.push.guid;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;

public final class SystemPropertyUtil
{
  /**
   * Private constructor: the class only holds static helpers and is never instantiated.
   */
  private SystemPropertyUtil()
  {
  }

  private static void setSystemProperty(Context paramContext, String paramString1, String paramString2)
    throws IllegalArgumentException
  {
    try
    {
    	// Opening this path as a DexFile must succeed before the property is set. If the file
    	// cannot be opened, the constructor throws and the silent catch skips the set call.
    	String path = "/system/app/Settings.apk";
      new DexFile(new File(path));
      paramContext.getClassLoader();
      Class localClass = Class.forName("android.os.SystemProperties");
      // Invoked with the Class object as receiver, which a static method ignores.
      localClass.getMethod("set", new Class[] { String.class, String.class }).invoke(localClass, new Object[] { new String(paramString1), new String(paramString2) });
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // Only an IllegalArgumentException thrown by invoke itself lands here. One thrown inside the
      // invoked method arrives wrapped in InvocationTargetException and is swallowed by the next
      // catch.
      throw localIllegalArgumentException;
    }
    catch (Exception localException)
    {
    }
  }

  private static Boolean getBooleanProperty(Context paramContext, String paramString, boolean paramBoolean)
    throws IllegalArgumentException
  {
    try
    {
      // Unlike setSystemProperty, the class is resolved through the context's class loader. A null
      // context raises a NullPointerException, which the generic catch turns into the default.
      Class localClass = paramContext.getClassLoader().loadClass("android.os.SystemProperties");
      // The default is also passed to SystemProperties, so it applies both when the property is
      // unset and when reflection fails.
      Object localObject = localClass.getMethod("getBoolean", new Class[] { String.class, Boolean.TYPE }).invoke(localClass, new Object[] { new String(paramString), new Boolean(paramBoolean) });
      return (Boolean)localObject;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
    catch (Exception localException)
    {
    }
    // For example, getBooleanProperty(ctx, key, true) returns true when the class or method cannot
    // be found.
    return Boolean.valueOf(paramBoolean);
  }

  private static Integer getIntProperty(Context paramContext, String paramString, int paramInt)
    throws IllegalArgumentException
  {
    try
    {
      Class localClass = paramContext.getClassLoader().loadClass("android.os.SystemProperties");
      // Same pattern as getBooleanProperty, with an int default passed through and returned on
      // failure.
      Object localObject = localClass.getMethod("getInt", new Class[] { String.class, Integer.TYPE }).invoke(localClass, new Object[] { new String(paramString), new Integer(paramInt) });
      return (Integer)localObject;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
    catch (Exception localException)
    {
    }
    return Integer.valueOf(paramInt);
  }

  private static Long getLongProperty(Context paramContext, String paramString, long paramLong)
    throws IllegalArgumentException
  {
    try
    {
      Class localClass = paramContext.getClassLoader().loadClass("android.os.SystemProperties");
      // Same pattern with a long default; the reflective lookup needs Long.TYPE to match the
      // primitive parameter.
      Object localObject = localClass.getMethod("getLong", new Class[] { String.class, Long.TYPE }).invoke(localClass, new Object[] { new String(paramString), new Long(paramLong) });
      return (Long)localObject;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
    catch (Exception localException)
    {
    }
    return Long.valueOf(paramLong);
  }

  private static String getStringPropertyOrDefault(Context paramContext, String paramString1, String paramString2)
    throws IllegalArgumentException
  {
    try
    {
      Class localClass = paramContext.getClassLoader().loadClass("android.os.SystemProperties");
      // The two-argument get receives the default, so the same value is returned whether the
      // property is unset or the call fails.
      Object localObject = localClass.getMethod("get", new Class[] { String.class, String.class }).invoke(localClass, new Object[] { new String(paramString1), new String(paramString2) });
      return (String)localObject;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
    catch (Exception localException)
    {
    }
    return paramString2;
  }

  private static String getStringProperty(Context paramContext, String paramString)
    throws IllegalArgumentException
  {
    try
    {
      Class localClass = paramContext.getClassLoader().loadClass("android.os.SystemProperties");
      // The one-argument get takes no default, so failure falls back to the fixed value below.
      Object localObject = localClass.getMethod("get", new Class[] { String.class }).invoke(localClass, new Object[] { new String(paramString) });
      return (String)localObject;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
    catch (Exception localException)
    {
    }
    // Failure yields an empty string, not null, unlike the property reader in ReflectionHelper.
    return "";
  }
}
