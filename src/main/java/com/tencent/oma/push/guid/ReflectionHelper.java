/*
 * Reaches Android framework classes through reflection: one method reads a system property by
 * name, and another sets permissions on a path. Both swallow failures. The reader returns null,
 * and the permission setter only prints the stack trace.
 */
package com.tencent.oma.push.guid;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionHelper {
  private static String getSystemProperty(String paramString)
  {
    try
    {
      Class localClass = Class.forName("android.os.SystemProperties");
      // The Class object is passed as the receiver; for a static method the receiver is ignored,
      // so no instance is needed.
      Object localObject = localClass.getMethod("get", new Class[] { String.class }).invoke(localClass, new Object[] { new String(paramString) });
      return (String)localObject;
    }
    catch (Exception localException)
    {
    }
    // Any reflective failure, including a missing class or method, ends here with null instead of
    // an exception.
    return null;
  }

  private static int OCTAL_700 = 448;
  private static int OCTAL_400 = 256;
  private static int OCTAL_200 = 128;
  private static int OCTAL_100 = 64;
  private static int OCTAL_070 = 56;
  private static int OCTAL_040 = 32;
  private static int OCTAL_020 = 16;
  private static int OCTAL_010 = 8;
  private static int OCTAL_007 = 7;
  private static int OCTAL_004 = 4;
  private static int OCTAL_002 = 2;
  private static int OCTAL_001 = 1;

  private static void setFilePermissions(String paramString)
  {
    try
    {
      Class localClass = Class.forName("android.os.FileUtils");
      Method localMethod = localClass.getMethod("setPermissions", new Class[] { String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE });
      // Passes the path, the mode 505, and -1 for both of the remaining integers. Unlike the
      // property reader, this creates an instance of the class to act as receiver, so a class
      // without an accessible no-argument constructor ends in one of the catch blocks below.
      localMethod.invoke(localClass.newInstance(), new Object[] { paramString, new Integer(505), new Integer(-1), new Integer(-1) });
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      // Each failure is only printed; the caller gets no signal that the permissions were not set.
      localClassNotFoundException.printStackTrace();
    }
    catch (SecurityException localSecurityException)
    {
      localSecurityException.printStackTrace();
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      localIllegalArgumentException.printStackTrace();
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      localNoSuchMethodException.printStackTrace();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      localInvocationTargetException.printStackTrace();
    }
    catch (InstantiationException localInstantiationException)
    {
      localInstantiationException.printStackTrace();
    }
  }
}
