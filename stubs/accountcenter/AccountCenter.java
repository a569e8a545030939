/*
 * Stand-in for the account center, another app on the TV that is not rebuilt (a sign-in service):
 * its service (action com.tencent.qqlivetv.action.ACCOUNT_SERVICE) keeps one account per app name
 * and answers IAccountCenter; its login screen (action com.tencent.qqlivetv.action.ACCOUNT_LOGIN)
 * signs in the account that a test or a try (the account property: open id, nick and access token,
 * comma-separated) gives it, and with none given it is cancelled. It keeps access tokens sealed with
 * AccountUtils.init, as the apps that share them open them with AccountUtils.uninit.
 */
package accountcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.qqlivetv.accountcenter.AccountInfo;
import com.tencent.qqlivetv.accountcenter.AccountUtils;
import com.tencent.qqlivetv.accountcenter.IAccountCenter;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountCenter extends IAccountCenter.Stub {
    public static final String ACTION_SERVICE = "com.tencent.qqlivetv.action.ACCOUNT_SERVICE";
    public static final String ACTION_LOGIN = "com.tencent.qqlivetv.action.ACCOUNT_LOGIN";
    public static final String PACKAGE = "tv.account.center";

    /** The account center that the service hands to the apps that bind it. */
    public static AccountCenter sCenter = new AccountCenter();

    /** The account center's service. */
    public static final class Service extends android.app.Service {
        @Override
        public IBinder onBind(Intent intent) {
            return sCenter;
        }
    }

    /** The account center's login screen: it signs in the given account for the request's app name. */
    public static final class Login extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] given = sCenter.account.split(",");
            if (given.length == 3) {
                setResult(RESULT_OK, sCenter.login(getIntent(), given[0], given[1], given[2]));
            }
            finish();
        }
    }

    /** The account that the login screen signs in: "open id,nick,access token". */
    public String account = System.getProperty("account", "");

    /** The signed-in account of each app name. */
    private final Map<String, AccountInfo> mAccounts = new ConcurrentHashMap<>();

    /**
     * Answers a login request (the intent that the app started) for the given account: keeps it
     * for the request's app name and returns the result intent, with the account under
     * "tv.account.info".
     */
    public Intent login(Intent request, String openId, String nick, String accessToken) {
        AccountInfo info = new AccountInfo();
        info.appName = request.getStringExtra("tv.account.appname");
        info.openId = openId;
        info.nick = nick;
        info.accessToken = accessToken;
        info.md5 = Integer.toHexString((openId + accessToken).hashCode());
        info.timestamp = System.currentTimeMillis();
        AccountInfo kept = copy(info);
        kept.accessToken = AccountUtils.init(accessToken, info.appName);
        mAccounts.put(info.appName, kept);
        return new Intent().putExtra("tv.account.info", info);
    }

    private static AccountInfo copy(AccountInfo info) {
        android.os.Parcel p = android.os.Parcel.obtain();
        info.writeToParcel(p, 0);
        p.setDataPosition(0);
        AccountInfo c = AccountInfo.CREATOR.createFromParcel(p);
        p.recycle();
        return c;
    }

    @Override
    public void logout(String appName) {
        mAccounts.remove(appName);
    }

    /** Marks the app's account expired when the open id and md5 name it. */
    @Override
    public void setExpired(String appName, String openid, String md5) {
        AccountInfo info = mAccounts.get(appName);
        if (info != null && info.openId.equals(openid) && info.md5.equals(md5)) {
            info.isExpired = true;
        }
    }

    @Override
    public AccountInfo getAccountInfo(String appName) {
        AccountInfo info = mAccounts.get(appName);
        return info == null ? null : copy(info);
    }

    @Override
    public String getAccountList(int size) {
        ArrayList<AccountInfo> list = new ArrayList<>(mAccounts.values());
        return AccountUtils.listTojson(new ArrayList<>(list.subList(0, Math.min(size, list.size()))));
    }
}
