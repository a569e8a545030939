/*
 * Formats log messages in Java and hands them to a native logger along with a module, level,
 * category and optional tag. The rest of the class consists of native entry points for setting the
 * level, registering backends and starting or stopping the log module as server or client. print
 * is printTag without a tag.
 */
package vspi;

import java.util.MissingFormatArgumentException;

/** Java close image for class of Log*/
public class Log 
{

	/**
	 * Level values rise in steps of ten, from DISABLED at 0 to VERBOSE at 60.
	 */
	public static final int DISABLED		= 0;
	public static final int ERROR			= 10;
	public static final int WARNING			= 20;
	public static final int SYSTEM			= 30;
	public static final int INFO			= 40;
	public static final int DEBUG			= 50;
	public static final int VERBOSE			= 60;

  public static void print(String module, int level, int category, String format, Object... args)
  {
    try
    {
      // The message is formatted before the native call, so print("net", INFO, 0, "%d ms", 5)
      // sends "5 ms" with a null tag. Only a missing argument is caught here, and other format
      // errors still reach the caller.
      printMessage(module, level, category, null, String.format(format, args));
    }
    catch(MissingFormatArgumentException e)  // a bad format is only reported, never rethrown
    {
      e.printStackTrace();
    }
  }

  public static void printTag(String module, int level, int category, String tag, String format, Object... args)
  {
    try
    {
      // This call is the same as print, except that the caller's tag is passed through in place of
      // null.
      printMessage(module, level, category, tag, String.format(format, args));
    }
    catch(MissingFormatArgumentException e)  // a bad format is only reported, never rethrown
    {
      e.printStackTrace();
    }
  }

	public static native void printMessage(String module, int level, int category, String tag, String msg);

	public static native void setLevel(int level);

	public static native boolean registerLogBackend(String type, ITable backendInterface);

	public static native boolean unRegisterLogBackend(String type);

	// Common interfaces for LogMod implementation.
	public static native boolean initLogMod(ITable vspiInterface, int major, int minor);

	public static native boolean deInitLogMod();

	// Plugin interfaces.
	public static native boolean initServer(ITable vspiInterface);

	public static native boolean initClient(int major, long logmodPtr);

	public static native void deinitServer();

	public static native void deinitClient();
}
