/*
 * Gives each HTTP task a serial number that is unique across all controllers in the process, then
 * routes the task to a thread pool by its priority value. Only the APK-download pool exists; the
 * constructor creates and starts it. Tasks of any other type get an id but are never queued.
 * Cancel and resize requests go to that same pool, and destory stops the pool and drops its
 * reference.
 */
package com.lanvenex.utils.http;

import android.content.Context;

import java.util.ArrayList;

/**
 *
 * HTTP访问线程池控制器 功能描述：
 *
 * 为每个任务分配序号，并按任务类型把任务交给对应的线程池。
 *
 * 目前只有下载APK类型的线程池，其他类型的任务不会被执行。
 */
public class HttpThreadPoolController {

  /**
   * 最大线程数
   */
  public static final int MAX_THREADS = 1;
  /**
   * 线程普通类型
   */
  public static final int POOL_TYPE_NORMAL = 0;
  /**
   * 下载图片类型
   */
  public static final int POOL_TYPE_DOWNLOAD_ICON = 1;
  /**
   * 下载APK类型
   */
  public static final int POOL_TYPE_DOWNLOAD_APK = 2;

  // auto increase by 1.
  private static int taskSeed = 0;

  /**
   * 下载APP的线程池
   */
  private HttpThreadPool downloadAppThreadPool = null;
  /**
   * The constructor always overwrites this default of 3, clamping its argument to at least 1.
   */
  private int downloadAppThreadPoolNum = 3;

  public HttpThreadPoolController(Context context, int downloadAppThreadPoolNum) {
    super();
    this.downloadAppThreadPoolNum = downloadAppThreadPoolNum;
    // A count of zero or less becomes 1, so passing 0 yields a one-thread pool.
    if (this.downloadAppThreadPoolNum <= 0) {
      this.downloadAppThreadPoolNum = 1;
    }
    downloadAppThreadPool =
        new HttpThreadPool(context, this.downloadAppThreadPoolNum, POOL_TYPE_DOWNLOAD_APK);
    downloadAppThreadPool.start();

  }

  public int addHttpTask(HttpTask tsk) {
    // The lock is on the class object because taskSeed is static and shared by every controller,
    // so concurrent calls never get the same id; ids start at 0.
    synchronized (HttpThreadPoolController.class) {
      tsk.setmSerialId(taskSeed);
      taskSeed += 1;
    }
    // The task's priority serves as the pool type.
    int type = tsk.getPriority();
    // Normal and icon tasks return their id without being queued anywhere.
    if (type == POOL_TYPE_NORMAL) {
      return tsk.getmSerialId();
    }
    if (type == POOL_TYPE_DOWNLOAD_ICON) {
      return tsk.getmSerialId();
    }
    if (type == POOL_TYPE_DOWNLOAD_APK) {
      downloadAppThreadPool.addHttpTask(tsk);
      return tsk.getmSerialId();
    }
    return tsk.getmSerialId();
  }

  public int cancelTask(int refId, boolean flag) {
    // Negative ids return -1 without reaching the pool.
    if (refId < 0) {
      return -1;
    }
    return downloadAppThreadPool.cancelHttpTask(refId, flag);
  }

  public void destory() {
    if (downloadAppThreadPool != null) {
      downloadAppThreadPool.stop();
      downloadAppThreadPool = null;
    }
  }

  /**
   * Returns the pool's list only for the APK type with a positive size; every other case returns
   * null.
   */
  public ArrayList<String> resetThreadPoolSize(int threadPoolNum, int poolType) {
    if (threadPoolNum <= 0) {
      return null;
    }
    if (poolType == POOL_TYPE_NORMAL) {
      return null;
    }
    if (poolType == POOL_TYPE_DOWNLOAD_ICON) {
      return null;
    }
    if (poolType == POOL_TYPE_DOWNLOAD_APK) {
      return downloadAppThreadPool.resetThreadPoolSize(threadPoolNum);
    }
    return null;
  }
}
