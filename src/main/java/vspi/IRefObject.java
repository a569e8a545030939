/*
 * Holds a native pointer given at construction and exposes native retain, release and finalize
 * calls for it.
 */
package vspi;

/** Java close image for class of VSPI::Foundation::IRefObject*/
public class IRefObject 
{
	private long mNativePtr;
 
	public IRefObject(long j) 
	{
		mNativePtr = j;
	}

	/**
	 * Reads the pointer under the instance lock, which the synchronized retain and release also
	 * hold.
	 */
	private long getNativePtr()
	{
		synchronized(this)
		{
			return mNativePtr;
		}
	}

	@Override
	public native void finalize();

	public synchronized native void release();

	public synchronized native void retain();

	private static native void freeNativePtr(long j);
}
