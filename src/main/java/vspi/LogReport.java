/*
 * Configures a native log reporter and sends its success or failure results to a single Java
 * listener. init creates an Android Handler before it starts the native side. pushCallerMessage
 * posts each result to that Handler, and dispatchCallerMessage then calls the listener on the
 * Handler's thread under the class lock. getLogcatContent captures the device log as text.
 */
package vspi;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Java close image for class of LogReport*/
public class LogReport 
{
	public static final String CONFIG_LOG_DIR				= "log_directory";
  public static final String CONFIG_CACHE_DIR				= "cache_directory";

	public static final String DEVICE_ID              = "deviceid";	//device id
	public static final String PLATFORM               = "platform";	//platform
	public static final String QQ                     = "qq";				//qqid
	public static final String APP_VERSION            = "app_version";//application version
	public static final String MAIL_ADRESS            = "mail_adress";//user mail

	/**
	 * These are distinct platform codes from 0 to 7.
	 */
	public static final int PLATFORM_IPAD_HTML5				= 0;	//for iPad HTML5
	public static final int PLATFORM_PC_FLASH					= 1;	//for PC FLASH
	public static final int PLATFORM_ANDROID_PHONE_APP= 2;	//for Android Phone
	public static final int PLATFORM_IPAD_APP					= 3;	//for iPad
	public static final int PLATFORM_IPHONE_APP				= 4;	//for iPhone
	public static final int PLATFORM_ANDROID_PAD_APP	= 5;	//for Android Pad
	public static final int PLATFORM_PC_QQLIVE				= 6;	//for PC QQLIVE
	public static final int PLATFORM_IPHONE_NEWS			= 7;	//for iPhone NEWS

	public interface IListener
	{
		public void onReportFailed();
		public void onReportSuccess();
	};
  
	/**
	 * dispatchCallerMessage treats every id other than MSG_REPORT_SUCCESS as a failure, so both 2
	 * and an unknown id call onReportFailed.
	 */
	public static final int MSG_REPORT_SUCCESS			= 1;
	public static final int MSG_REPORT_FAILED			= 2;

	private static IListener		mListener;
	private static Handler			mMsgHandler;

	static void dispatchCallerMessage(final int msgId, Var param1, Var param2)
	{
		// setListener takes the same lock, so a listener can't be replaced while it is being
		// called.
		synchronized(LogReport.class)
		{
			switch(msgId)
			{
				case MSG_REPORT_SUCCESS:
					if(mListener != null)
						mListener.onReportSuccess();
					break;
				
				default:
					if(mListener != null)
						mListener.onReportFailed();
					break;
			}
		}
	}

	/**
	 * This needs init to have run first, because mMsgHandler is only assigned there.
	 */
	private static void pushCallerMessage(final int msgId, final Var param1, final Var param2)
	{
		mMsgHandler.post(new Runnable() 
		{ 
			@Override
			public void run() 
			{ 
				dispatchCallerMessage(msgId, param1, param2); 
			}
		});
	}

	/** get logcat content */
  public static String getLogcatContent() 
  {
		StringBuilder log = new StringBuilder();
		
    try 
    {
      // The -d flag makes logcat dump the buffer and exit, so the read loop below reaches end of
      // stream.
      Process pid = Runtime.getRuntime().exec(new String[] {"logcat", "-d" });//return logcat log and exit; 
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
             pid.getInputStream()), 4096);
      
      String lineSeparator = System.getProperty("line.separator");
      String line;
      while ((line = bufferedReader.readLine()) != null) 
			{
        // Each line ends with the platform separator, so text that isn't empty ends with one too.
        log.append(line).append(lineSeparator);        
      }
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
			
			// Any failure returns null rather than partial text, so callers must check for null.
			return null;
    }      
    return log.toString();
  }
	
	/**
	 * new Handler() binds to the calling thread's Looper, so init must run on a thread that has
	 * one, and results are delivered on that thread.
	 */
	public static boolean init(ITable config)
	{	
		/* init message handler */
		mMsgHandler = new Handler();
		
		return initNative(config);
	}

	/**
	 * Passing null clears the listener, and results are then dropped silently.
	 */
	public static void setListener(IListener listener)
	{
		synchronized(LogReport.class)
		{
			mListener = listener;
		}
	}

	public static native boolean initNative(ITable config);

	public static native void report();

	public static native void deinit();

	public static native void setUserData(ITable userData);
}
