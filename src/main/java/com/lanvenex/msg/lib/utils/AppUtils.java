/*
 * Static helpers for a push-message library: they read and write the library's own preference
 * files, read identity values from the device and from other installed packages, and map a PT
 * string to fixed ids. getPT and getGUID both branch on the filter type held by MsgFilterMng.
 * Under ALL they try the preferences of other packages in a fixed order. Otherwise they use values
 * supplied from outside, and getPT falls back to ConfigMng last. getAppKey, getBid and
 * isTransmitPT each call getPT again, so every call repeats that lookup. Every method is static,
 * and the only field is the log tag.
 */
package com.lanvenex.msg.lib.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.item.PushMsgItem;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

public class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * Counts unread messages by querying the provider table for rows with AliveFlag=1,
     * DeletedFlag=0 and ReadedFlag=0, and taking the cursor's row count. It returns 0 when the
     * provider is missing (null cursor), when the query throws, or when no row matches.
     */
    public static int CountSelnolixSystemMsg(Context context) {
        Cursor cursor = null;
        int count = 0;

        try {
            Uri mUri = Uri.parse("content://com.selnolix.message.contentprovider/MessageTable");
            cursor = context.getContentResolver().query(mUri,
                    null,
                    "AliveFlag=1 and DeletedFlag=0 and ReadedFlag=0",
                    null,
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }

            // Returning from inside the try still runs the finally block, so the cursor is closed
            // before the count reaches the caller.
            return count;

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return 0;
    }

    /**
     * Removes every key in MsgPrefsFile, the file behind getIntegerForKey, getStringForKey and
     * their setters, so those reads fall back to the callers' defaults. commit writes
     * synchronously.
     */
    public static void clearDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MsgPrefsFile", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Overwrites the cached device id and bid with empty strings instead of removing them. Readers
     * of these keys therefore get "" and not their own default values.
     */
    public static void clearPushCacheData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("push", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("p_devid", "");
        editor.putString("p_bid", "");
        editor.commit();
    }


    /**
     * Uses the APK file's last-modified time as the install time, converted from milliseconds to
     * seconds (5,500 ms becomes 5). Returns 0 if the package lookup or the file access throws.
     */
    public static long getAppInstallTime(Context context) {
        PackageManager packageManager = context.getPackageManager();
        long installTime = 0L;

        try {
            String path = context.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(path, 0);
            File sourceFile = new File(applicationInfo.sourceDir);
            installTime = sourceFile.lastModified() / 1000L;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
        return installTime;
    }

    /**
     * Maps the current PT, ignoring case, to a fixed key. CH and CHIQ share one key, and a PT that
     * is unknown, empty or null gets the same key as KK.
     */
    public static String getAppKey(Context context) {
        String pt = getPT(context);
        if ("KK".equalsIgnoreCase(pt)) {
            return "AY8Z7SIG14XZ";
        } else if ("JD".equalsIgnoreCase(pt)) {
            return "AKNRG132B9GV";
        } else if ("PVS".equalsIgnoreCase(pt)) {
            return "A3VA23DKRR4P";
        } else if ("CH".equalsIgnoreCase(pt)
                || "CHIQ".equalsIgnoreCase(pt)) {
            return "AJU16PHIE67I";
        } else if ("SELNOLIX".equalsIgnoreCase(pt)) {
            return "AP2VFMKL859J";
        }

        return "AY8Z7SIG14XZ";
    }

    /**
     * Falls back to 1 when this package cannot be found or the package manager throws a runtime
     * exception.
     */
    public static int getAppVerCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (RuntimeException e) {
        }

        return 1;
    }

    /**
     * Returns the manifest's versionName, which can be null if none is set. "1.1.0" is used only
     * when the lookup throws.
     */
    public static String getAppVerName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (RuntimeException e) {
        }

        return "1.1.0";
    }


    /**
     * Returns an empty string on devices with no Bluetooth adapter.
     */
    public static String getBTMAC() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter == null ? "" : mBluetoothAdapter.getAddress();
    }

    /**
     * Maps the PT, ignoring case, to a numeric id string. Several PTs share an id: KT and APP, JD
     * and CIBNAPP, ICNOPT and CVTE, and CH and CHIQ. An unmatched PT is logged and gives an empty
     * string.
     */
    public static String getBid(Context context) {
        String pt = getPT(context);
        if ("KK".equalsIgnoreCase(pt)) {
            return "10016";
        } else if ("KT".equalsIgnoreCase(pt)) {
            return "10018";
        } else if ("PVS".equalsIgnoreCase(pt)) {
            return "10015";
        } else if ("CH".equalsIgnoreCase(pt)
                || "CHIQ".equalsIgnoreCase(pt)) {
            return "10019";
        } else if ("JD".equalsIgnoreCase(pt)) {
            return "10023";
        } else if ("SWCO".equalsIgnoreCase(pt)) {
            return "10022";
        } else if ("APP".equalsIgnoreCase(pt)) {
            return "10018";
        } else if ("TCL".equalsIgnoreCase(pt)) {
            return "10021";
        } else if ("CIBNAPP".equalsIgnoreCase(pt)) {
            return "10023";
        } else if ("SNMAPP".equalsIgnoreCase(pt)) {
            return "10029";
        } else if ("SNMBOX".equalsIgnoreCase(pt)) {
            return "10030";
        } else if ("HISENSE".equalsIgnoreCase(pt)) {
            return "10027";
        } else if ("WEBOX".equalsIgnoreCase(pt)) {
            return "10028";
        } else if ("PHILIPS".equalsIgnoreCase(pt)) {
            return "10031";
        } else if ("ICNAPP".equalsIgnoreCase(pt)) {
            return "10026";
        } else if ("OTT".equalsIgnoreCase(pt)) {
            return "10035";
        } else if ("ICNOPT".equalsIgnoreCase(pt)) {
            return "10036";
        } else if ("TOGIC".equalsIgnoreCase(pt)) {
            return "10038";
        } else if ("GITOPT".equalsIgnoreCase(pt)) {
            return "10040";
        } else if ("SELNOLIX".equalsIgnoreCase(pt)) {
            return "10048";
        } else if ("OTTAPP".equalsIgnoreCase(pt)) {
            return "10041";
        } else if ("CVTE".equalsIgnoreCase(pt)) {
            return "10036";
        } else if ("KKCIBN".equalsIgnoreCase(pt)) {
            return "10049";
        } else if ("SHARP".equalsIgnoreCase(pt)) {
            return "10042";
        } else if ("JRX".equalsIgnoreCase(pt)) {
            return "10054";
        } else if ("XUNMA".equalsIgnoreCase(pt)) {
            return "10055";
        } else if ("KTC".equalsIgnoreCase(pt)) {
            return "10044";
        } else if ("PANASONIC".equalsIgnoreCase(pt)) {
            return "10058";
        } else if ("MI".equalsIgnoreCase(pt)) {
            return "10057";
        }

        MsgLog.d(TAG, "the pt not found, use default bid--10018, pt: " + pt);
        return "";
    }


    /**
     * Live-update messages use their live title as the body, and every other action name uses
     * content. itemInfo must not be null.
     */
    public static String getContent(PushMsgItem itemInfo) {
        return "live_video_update".equalsIgnoreCase(itemInfo.actionName) ? itemInfo.liveTitle : itemInfo.content;
    }

    /**
     * Uses the device model as the device ID, so all devices of the same model get the same value.
     */
    public static String getDeviceID() {
        return Build.MODEL;
    }

    public static String getFormatTime() {
        // A new formatter is created on each call, so no SimpleDateFormat (which is not
        // thread-safe) is shared between threads. The time is formatted in the default locale and
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss");
        Date currentTime = new Date();
        String mCurTime = dateFormat.format(currentTime);

        return mCurTime;
    }

    /**
     * Under filter ALL, tries sources in this order: box_guid from the autoupgrade package, then a
     * system property, then the guid from the tvvideo package, and last the guid from the video
     * package if the result is still empty. Under other filters it takes the GUID from the
     * reflected helper or from this app's own preference file, then forces it to empty when the
     * filter is NONE. The result can be empty if every source fails.
     */
    public static String getGUID(Context context) {
        String guid = "";
        MsgFilterMng.MsgFilterType filter = MsgFilterMng.getInstance().getMsgFilterType();
        if (filter == MsgFilterMng.MsgFilterType.ALL) {
            String shareJarGuid = getShareGuid(context);
            if (TextUtils.isEmpty(shareJarGuid)) {
                MsgLog.d(TAG, "share guid is invalided, try get rom guid");
                shareJarGuid = getSysProValue("persist.sys.tencent.guid", "");
                // A property value of "invalid" counts the same as an empty one. The variable is
                // then reset, so the next source starts from an empty string and not from
                // "invalid".
                if (TextUtils.isEmpty(shareJarGuid) || "invalid".equalsIgnoreCase(shareJarGuid)) {
                    MsgLog.d(TAG, "rom guid is invalided, try get video guid");
                    shareJarGuid = "";
                    try {
                        if (AppUtils.getInstalledAppInfo(context, "com.lanvenex.tvvideo")) {
                            MsgLog.d(TAG, "try get video guid pckg:com.lanvenex.tvvideo");
                            // Flag 2 is Context.CONTEXT_IGNORE_SECURITY, and mode 4 is
                            // MODE_MULTI_PROCESS, which reloads the other package's preference
                            // file from disk.
                            Context videoContext = context.createPackageContext("com.lanvenex.tvvideo", 2);
                            SharedPreferences sharedPreferences = videoContext.getSharedPreferences("open_preferences", 4);
                            shareJarGuid = sharedPreferences.getString("guid", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MsgLog.e(TAG, "try get video guid pckg:com.lanvenex.tvvideo exception");
                    }
                }
            }

            guid = shareJarGuid;
            // This check is also reached when the tvvideo lookup found nothing, so the video
            // package is the last source tried under ALL.
            if (TextUtils.isEmpty(guid)
                    && AppUtils.getInstalledAppInfo(context, "com.lanvenex.video")) {
                try {
                    Context videoContext = context.createPackageContext("com.lanvenex.video", 2);
                    SharedPreferences sharedPreferences = videoContext.getSharedPreferences("open_preferences", 4);
                    guid = sharedPreferences.getString("guid", "");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    MsgLog.e(TAG, "try get video guid pckg:com.lanvenex.video exception");
                }
            }
        } else {
            String innerJarGuid = getInnerGUID();
            if (TextUtils.isEmpty(innerJarGuid)) {
                innerJarGuid = getSharePrefGuid(context);
                MsgLog.d(TAG, "getGUID, innerJarGuid: " + innerJarGuid);
            }

            guid = innerJarGuid;
            // NONE discards whatever was found, so callers get an empty GUID even when a source
            // had one.
            if (filter == MsgFilterMng.MsgFilterType.NONE) {
                guid = "";
            }

            MsgLog.d(TAG, "innerJarGuid: " + guid + ", filter: " + filter);
        }

        return guid;
    }


    // Parses one line of "ps" output: column 1 holds the pid, column 8 the process name.
    private static int getIdByFormatedLine(String line, String key) {
        // Returns 0 unless the line has at least nine fields, the ninth field ends with key, and
        // the second field parses as an int.
        if (TextUtils.isEmpty(line)) {
            return 0;
        } else {
            // Turning each run of whitespace into one comma gives one field per column. For
            // example, "root 1234 1 5000 800 ffffffff 00000000 S /system/bin/foo" gives split[1] =
            // "1234" and split[8] = "/system/bin/foo". A line that starts with whitespace gets an
            // empty first field, which shifts every column by one.
            Pattern pattern = Pattern.compile("\\s+");
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                line = matcher.replaceAll(",");
            }

            String[] split = line.split(",");
            if (split != null && split.length != 0 && split.length > 8) {
                String processName = split[8];
                // endsWith matches a suffix, so key "foo" matches both "/system/bin/foo" and
                // "libfoo".
                if (!TextUtils.isEmpty(processName) && processName.endsWith(key)) {
                    try {
                        int pid = Integer.parseInt(split[1]);
                        return pid;
                    } catch (Exception e) {
                        MsgLog.e(TAG, "getIdByFormatedLine Exception: " + e.getMessage());
                    } catch (Throwable t) {
                        MsgLog.e(TAG, "getIdByFormatedLine throwable: " + t.getMessage());
                    }

                    return 0;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Calls a static getGUID method on a class loaded by name through reflection. If the class or
     * method is absent, or the call returns null so that toString throws, the exception is logged
     * and an empty string is returned.
     */
    private static String getInnerGUID() {
        String guid = "";

        try {
            Class Cocos2dxHelper = Class.forName("org.cocos2dx.lib.Cocos2dxHelper");
            Method GetInterId = Cocos2dxHelper.getMethod("getGUID");
            Object object = GetInterId.invoke(null);
            guid = object.toString();
        } catch (Exception e) {
            MsgLog.d(TAG, "getInnerGUID, e: " + e.toString());
        }

        return guid;
    }

    /**
     * Asks the package manager for pkgName. A missing package throws NameNotFoundException, which
     * is logged and becomes false. The case-insensitive comparison also checks that the returned
     * entry names the same package.
     */
    public static boolean getInstalledAppInfo(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            if (packageInfo != null && packageInfo.applicationInfo != null
                    && pkgName.equalsIgnoreCase(packageInfo.applicationInfo.packageName)) {
                return true;
            }
        } catch (Exception e) {
            MsgLog.d(TAG, "packageName: " + pkgName + ", ex: " + e.toString());
        }

        return false;
    }

    /**
     * Reads from MsgPrefsFile, the file that clearDate empties, and returns default_value when the
     * key is absent. A key stored with a different type makes getInt throw ClassCastException.
     */
    public static int getIntegerForKey(Context context, String key, int default_value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MsgPrefsFile", context.MODE_PRIVATE);
        int value = sharedPreferences.getInt(key, default_value);
        return value;
    }

    /**
     * Uses appPath when it is set, and otherwise jumpUri, which may itself be null or empty.
     */
    public static String getJumpUri(PushMsgItem item) {
        if (TextUtils.isEmpty(item.appPath)) {
            return item.jumpUri;
        } else {
            return item.appPath;
        }
    }

    /**
     * Lists the packages of every activity that answers the HOME intent, sorted by display label
     * and joined with commas, for example "com.a.launcher,com.b.home". 65536 is
     * PackageManager.MATCH_DEFAULT_ONLY. Returns an empty string for a null context or when
     * nothing matches.
     */
    public static String getLauncherPkg(Context context) {
        String pkg = "";
        if (null != context) {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", (Uri) null);
            intent.addCategory("android.intent.category.HOME");
            List launchers = pm.queryIntentActivities(intent, 65536);
            Collections.sort(launchers, new ResolveInfo.DisplayNameComparator(pm));

            for (Iterator iterator = launchers.iterator(); iterator.hasNext(); ) {
                ResolveInfo ri = (ResolveInfo) iterator.next();
                pkg = pkg + ri.activityInfo.packageName + ",";
            }

            // Drops the trailing comma left by the loop. Each entry ends with a comma, so any
            // non-empty result is at least two characters long and passes this check.
            if (pkg.length() > 1) {
                pkg = pkg.substring(0, pkg.length() - 1);
            }
        }

        return pkg;
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration en_netInterface = NetworkInterface.getNetworkInterfaces(); en_netInterface.hasMoreElements(); ) {
                NetworkInterface networkInterface = (NetworkInterface) en_netInterface.nextElement();
                for (Enumeration en_ip = networkInterface.getInetAddresses(); en_ip.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) en_ip.nextElement();
                    if (!inetAddress.isLoopbackAddress())
                        if (InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                            return inetAddress.getHostAddress().toString();
                        }
                }
            }
        } catch (SocketException ex) {
            return "0.0.0.0";

        }
        return "0.0.0.0";
    }

    /**
     * Returns the MAC address reported by the current Wi-Fi connection info, or an empty string
     * when no info object is returned.
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (null != info) {
            return info.getMacAddress();
        } else {
            return "";
        }
    }


    /**
     * Returns the ro.build.version.incremental property. getSysProValue catches its own exceptions
     * and returns the given default, so "1" comes back through that fallback.
     */
    public static String getMD5() {
        String md5 = "1";
        try {
            md5 = getSysProValue("ro.build.version.incremental", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Under filter ALL, tries box_pt from the autoupgrade package, then guid_pt from the tvvideo
     * package, then guid_pt from the video package, and returns the first non-empty value. Under
     * other filters it uses the external PT from MsgFilterMng. In both branches, if nothing is
     * found, ConfigMng supplies the PT.
     */
    public static String getPT(Context context) {
        if (MsgFilterMng.getInstance().getMsgFilterType() == MsgFilterMng.MsgFilterType.ALL) {
            String shareJarPT = getSharePT(context);
            if (TextUtils.isEmpty(shareJarPT) && getInstalledAppInfo(context, "com.lanvenex.tvvideo")) {
                try {
                    Context videoContext = context.createPackageContext("com.lanvenex.tvvideo", 2);
                    SharedPreferences sharedPreferences = videoContext.getSharedPreferences("open_preferences", 4);
                    shareJarPT = sharedPreferences.getString("guid_pt", "");
                } catch (PackageManager.NameNotFoundException e) {
                    MsgLog.e(TAG, "getPT , ex: " + e.toString());
                }
            }

            // Checked again after the tvvideo attempt, so the video package is read only when both
            // earlier sources gave nothing.
            if (TextUtils.isEmpty(shareJarPT) && getInstalledAppInfo(context, "com.lanvenex.video")) {
                try {
                    Context videoContext = context.createPackageContext("com.lanvenex.video", 2);
                    SharedPreferences sharedPreferences = videoContext.getSharedPreferences("open_preferences", 4);
                    shareJarPT = sharedPreferences.getString("guid_pt", "");
                } catch (PackageManager.NameNotFoundException e) {
                    MsgLog.e(TAG, "com.lanvenex.video getPT , ex: " + e.toString());
                }
            }

            if (!TextUtils.isEmpty(shareJarPT)) {
                return shareJarPT;
            }
        } else {
            String guidPt = MsgFilterMng.getInstance().getExternalPt();
            if (!TextUtils.isEmpty(guidPt)) {
                return guidPt;
            }
        }

        return ConfigMng.getInstance(context).getPT();
    }

    /**
     * Falls back to a fixed package name when context is null.
     */
    public static String getPackageName(Context context) {
        return null != context ? context.getPackageName() : "com.lanvenex.video";
    }

    /**
     * Reads from MsgCfgFile, which is separate from MsgPrefsFile, so clearDate leaves these flags
     * in place.
     */
    public static boolean getPrefsBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MsgCfgFile", context.MODE_PRIVATE);
        boolean res = sharedPreferences.getBoolean(key, value);
        return res;
    }

    /**
     * Runs ps, reads all of its standard output into memory, then passes each line to
     * getIdByFormatedLine and collects every positive pid whose process name ends with keyName. An
     * empty keyName returns an empty list without running ps. Any failure is logged, and the pids
     * collected so far are returned.
     */
    public static List<Integer> getProcessIdByLibName(String keyName) {
        ArrayList ids = new ArrayList();
        if (TextUtils.isEmpty(keyName)) {
            return ids;
        } else {
            BufferedReader reader = null;
            ByteArrayOutputStream baos = null;
            InputStream in = null;
            try {
                ProcessBuilder cmd = new ProcessBuilder("ps");
                // Standard error stays on its own stream and is never read, so only normal ps
                // output reaches the parser.
                cmd.redirectErrorStream(false);
                Process process = cmd.start();
                baos = new ByteArrayOutputStream();
                in = process.getInputStream();
                byte[] b = new byte[1024];
                int len;
                // Reading to end of stream waits for ps to close its output before any line is
                // parsed.
                while ((len = in.read(b)) != -1) {
                    baos.write(b, 0, len);
                }
                reader = new BufferedReader(new StringReader(baos.toString()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    int id = getIdByFormatedLine(line, keyName);
                    if (id > 0) {
                        ids.add(id);
                    }
                }
            } catch (Exception e) {
                MsgLog.e(TAG, "getProcessIdByLibName exception: " + e.getMessage());
            } catch (Throwable t) {
                MsgLog.e(TAG, "getProcessIdByLibName throwable: " + t.getMessage());
            } finally {
                // Each close has its own try, so one failing close does not skip the others.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }

                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception e) {
                    }
                }

            }

            return ids;
        }
    }

    /**
     * Finds this process's name by matching its pid against the list of running app processes. It
     * keeps the package name when no entry matches, when the activity manager is missing, or when
     * any Throwable is raised.
     */
    public static String getProcessName(Context context) {
        String pckg = getPackageName(context);
        String processName = pckg;
        try {
            int curPid = android.os.Process.myPid();

            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            if (am != null) {
                List infos = am.getRunningAppProcesses();
                if ((infos != null) && (infos.size() > 0)) {
                    Iterator iterator = infos.iterator();
                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                        if (info.pid == curPid) {
                            MsgLog.i(TAG, "getCurProcessName" + " processName : " + info.processName);
                            processName = info.processName;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return processName;
    }

    public static int getRowIdFromUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return -1;
        } else {
            int index = uri.lastIndexOf("/");
            String suffix = uri.substring(index + 1);
            if (TextUtils.isEmpty(suffix)) {
                return -1;
            } else {
                try {
                    int rowId = Integer.valueOf(suffix).intValue();
                    return rowId;
                } catch (Exception e) {
                    return -1;
                }
            }
        }
    }

    public static int getSdkVersion() {
        try {
            // Build.VERSION.SDK is the API level as a string, and 0 is returned if it does not
            // parse.
            int version = Integer.valueOf(Build.VERSION.SDK).intValue();
            return version;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads box_guid from the autoupgrade package's preference file. Any failure, including that
     * package being absent, gives an empty string. Mode 5 combines MODE_WORLD_READABLE and
     * MODE_MULTI_PROCESS.
     */
    public static String getShareGuid(Context context) {
        try {
            Context packageContext = context.createPackageContext("com.lanvenex.autoupgrade", 2);
            SharedPreferences sharedPreferences = packageContext.getSharedPreferences("autoupgrade_pref", 5);
            return sharedPreferences.getString("box_guid", "");
        } catch (Exception e) {
            MsgLog.d(TAG, "ex: " + e.toString());
            return "";
        }
    }

    /**
     * Uses the same file as getShareGuid but reads the box_pt key.
     */
    public static String getSharePT(Context context) {
        try {
            Context packageContext = context.createPackageContext("com.lanvenex.autoupgrade", 2);
            SharedPreferences sharedPreferences = packageContext.getSharedPreferences("autoupgrade_pref", 5);
            return sharedPreferences.getString("box_pt", "");
        } catch (Exception e) {
            MsgLog.d(TAG, "ex: " + e.toString());
            return "";
        }
    }

    /**
     * Opens a context for this app's own package and reads guid from the preference file named in
     * the call. Any failure gives an empty string.
     */
    public static String getSharePrefGuid(Context context) {
        try {
            Context packageContext = context.createPackageContext(context.getPackageName(), 2);
            SharedPreferences sharedPreferences = packageContext.getSharedPreferences("Cocos2dxPrefsFile", 5);
            return sharedPreferences.getString("guid", "");
        } catch (Exception e) {
            MsgLog.d(TAG, "ex: " + e.toString());
            return "";
        }
    }

    /**
     * Reads from MsgPrefsFile, the same file as the integer accessors, and returns default_value
     * when the key is absent.
     */
    public static String getStringForKey(Context context, String key, String default_value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MsgPrefsFile", context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, default_value);

        return value;
    }

    // Reads a system property through the hidden android.os.SystemProperties class.
    public static String getSysProValue(String key, String values) {
        // The default is passed on to SystemProperties.get, so it comes back both when the
        // property is unset and when the reflection fails.
        String schedModePro = values;

        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getDeclaredMethod("get", String.class, String.class);
            // The Class object is passed as the receiver, which is ignored because get is a static
            // method.
            schedModePro = (String) method.invoke(systemProperties, key, schedModePro);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schedModePro;
    }

    /**
     * Reads the same property as getMD5 but uses "1.1.1" as the fallback.
     */
    public static String getSystemVersion() {
        try {
            return getSysProValue("ro.build.version.incremental", "1.1.1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "1.1.1";
    }


    /**
     * Live updates use liveInfo as the title. Other messages use liveTitle, or focusName when
     * liveTitle is empty.
     */
    public static String getTitle(PushMsgItem item) {
        return "live_video_update".equalsIgnoreCase(item.actionName) ? item.liveInfo : (TextUtils.isEmpty(item.liveTitle) ? item.focusName : item.liveTitle);
    }

    /**
     * Returns the package of the top activity in the newest task, or null when context is null or
     * no task or top activity is reported. getRunningTasks(1) asks for only the newest task.
     */
    public static String getTopAppPkg(Context context) {
        if (context == null) {
            return null;
        } else {
            String packageName = null;
            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            List runningTasks = am.getRunningTasks(1);
            if (runningTasks != null && !runningTasks.isEmpty()) {
                ActivityManager.RunningTaskInfo topActivityInfo = (ActivityManager.RunningTaskInfo) runningTasks.get(0);
                ComponentName topActivity = topActivityInfo.topActivity;
                if (topActivity != null) {
                    packageName = topActivity.getPackageName();
                }
            }

            return packageName;
        }
    }

    /**
     * Returns the fully qualified class name of the top activity. It expects getRunningTasks to
     * return at least one task that has a top activity.
     */
    public static String getTopViewClass(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        ActivityManager.RunningTaskInfo topActivityInfo1 = (ActivityManager.RunningTaskInfo) am.getRunningTasks(1).get(0);
        String className = topActivityInfo1.topActivity.getClassName();
        return className;
    }

    /**
     * Same as getTopViewClass but returns the short class name, which ComponentName gives relative
     * to the package when possible, for example ".MainActivity".
     */
    public static String getTopViewSimpleClass(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        ActivityManager.RunningTaskInfo topActivityInfo1 = (ActivityManager.RunningTaskInfo) am.getRunningTasks(1).get(0);
        String simpleName = topActivityInfo1.topActivity.getShortClassName();
        return simpleName;
    }

    /**
     * Reads is_push_enable from the kksetting package's kksystem_setting preferences. Push stays
     * enabled (true) when the key, the package or the file cannot be read.
     */
    public static boolean ifSendMsg(Context context) {
        try {
            Context packageContext = context.createPackageContext("com.lanvenex.kksetting", 2);
            SharedPreferences sharedPreferences = packageContext.getSharedPreferences("kksystem_setting", 4);
            return sharedPreferences.getBoolean("is_push_enable", true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * True when some activity resolves the intent under MATCH_DEFAULT_ONLY, so implicit intents
     * must carry the DEFAULT category to match.
     */
    public static boolean isActivityExist(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 65536) != null;
    }

    /**
     * True only when the top activity of the newest task belongs to this app's package.
     */
    public static boolean isAppOnForeground(Context context) {
        if (context == null) {
            return false;
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            List runningTasks = am.getRunningTasks(1);
            if (runningTasks != null && !runningTasks.isEmpty()) {
                ActivityManager.RunningTaskInfo topActivityInfo = (ActivityManager.RunningTaskInfo) runningTasks.get(0);
                ComponentName topActivity = topActivityInfo.topActivity;
                if (topActivity != null && TextUtils.equals(context.getPackageName(), topActivity.getPackageName())) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * True when the package manager resolves the intent to some service.
     */
    public static boolean isServiceExist(Context context, Intent intent) {
        return context.getPackageManager().resolveService(intent, 32) != null;
    }

    /**
     * Only the CH and CHIQ PTs, in any letter case, return true. Each call goes through getPT,
     * which may read other packages' preferences.
     */
    public static boolean isTransmitPT(Context context) {
        String pt = getPT(context);
        if ("CH".equalsIgnoreCase(pt) || "CHIQ".equalsIgnoreCase(pt)) {
            MsgLog.d(TAG, "rom is contoso, send message direct");
            return true;
        }

        return false;
    }

    /**
     * Writes to MsgPrefsFile with commit, which blocks until the write finishes. clearDate removes
     * these values again.
     */
    public static void setIntegerForKey(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MsgPrefsFile", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Writes to MsgCfgFile, the file read by getPrefsBoolean. clearDate does not clear it.
     */
    public static void setPrefsBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MsgCfgFile", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Writes to MsgPrefsFile, where getStringForKey reads the value back. commit is synchronous.
     */
    public static void setStringForKey(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MsgPrefsFile", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
