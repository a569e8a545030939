/*
 * Runs the data manager's register and login controllers against the local server. send builds a
 * login request, installs a listener, initialises the controller with the account and password
 * pairs, and starts it with buildUrl. It then polls until the first event arrives. Callbacks and
 * listener calls all append to one list, prefixed by kind, so each test checks exactly what
 * happened and in what order.
 */
package com.dratatix.datamanager.control.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratatix.datamanager.config.ManagerType;
import com.dratatix.datamanager.control.factory.ControllerFactory;
import com.dratatix.datamanager.inteface.listener.DataListener;
import com.dratatix.datamanager.inteface.open.OnDataCallBack;
import com.dratatix.datamanager.model.request.BaseReqHead;
import com.dratatix.datamanager.model.request.LoginReqBody;
import com.dratatix.datamanager.model.request.LoginRequestBean;
import com.dratatix.datamanager.model.request.RequestBean;
import com.lanvenex.video.AppStart;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data manager's login and register controllers against the sign-in stand-in of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /** What the callbacks and the listener were handed, in order. */
    private final List<String> mEvents = new ArrayList<>();

    /**
     * Success results are recorded as "ok " plus the server's reply and failures as "error " plus
     * the message, so both can be compared as plain strings.
     */
    private final OnDataCallBack mCallback = new OnDataCallBack() {
        @Override
        public void onCallBack(RequestBean r, String result) {
            mEvents.add("ok " + result);
        }

        @Override
        public void onErrorCallBack(RequestBean r, String result) {
            mEvents.add("error " + result);
        }
    };

    /**
     * A null url leaves the request head without a URL. The tests pass null for the normal path
     * and an explicit URL or an empty string to force failures. The password travels only in the
     * name-value pairs; the body carries just the account. The loop stops at the first recorded
     * event, after at most 100 rounds of 50 ms.
     */
    private BaseController send(ManagerType type, String url, String account, String password) throws Exception {
        LoginRequestBean request = new LoginRequestBean();
        BaseReqHead head = new BaseReqHead();
        head.setUrl(url);
        request.setBaseReqhead(head);
        LoginReqBody body = new LoginReqBody();
        body.setLoginAccount(account);
        request.setLoginReqBody(body);
        BaseController c = ControllerFactory.createController(type);
        // Replaces the controller's own listener so that dispatch and saveSession calls are
        // recorded instead of acted on.
        c.listener = new DataListener() {
            @Override
            public void dispatch(RequestBean r, OnDataCallBack callback) {
                mEvents.add("dispatch " + ((LoginRequestBean) r).getLoginReqBody().getLoginAccount());
            }

            @Override
            public void saveSession(String userName, String result) {
                mEvents.add("session " + userName);
            }
        };
        c.init(request, Arrays.asList(new BasicNameValuePair("LoginAccount", account),
                new BasicNameValuePair("Password", password)), mCallback);
        c.buildUrl();
        for (int i = 0; i < 100 && mEvents.isEmpty(); i++) {
            AppStart.run(50);
        }
        return c;
    }

    @Test
    public void registersThenLogsInWithASession() throws Exception {
        // Starts the server. The port is not needed because send passes a null URL.
        AppStart.server();
        send(ManagerType.RegisterManager, null, "tv-user", "secret");
        // The register answer is checked only by its Result code, "000", and the login answer by
        // "002". The session is saved before the login callback runs, as its position in the list
        // shows.
        assertTrue(mEvents.toString(), mEvents.get(0).startsWith("ok {\"Result\":\"000\""));
        mEvents.clear();
        send(ManagerType.LoginManager, null, "tv-user", "secret");
        assertEquals("session tv-user", mEvents.get(0));
        assertTrue(mEvents.get(1), mEvents.get(1).startsWith("ok {\"Result\":\"002\""));
    }

    @Test
    public void anUnknownAccountGoesToTheListener() throws Exception {
        AppStart.server();
        send(ManagerType.LoginManager, null, "nobody", "x");
        // For an unknown account only the listener's dispatch runs, with no callback and no saved
        // session.
        assertEquals(Arrays.asList("dispatch nobody"), mEvents);
    }

    @Test
    public void aServerErrorAndAnEmptyUrlFail() throws Exception {
        int port = AppStart.server();
        // An existing host with a missing path yields a 404, which the controller reports through
        // the error callback with the response code in the text.
        send(ManagerType.LoginManager, "http://localhost:" + port + "/no/such/login", "u", "p");
        assertEquals(Arrays.asList("error erro ! login failed;reason: the responseCode of server is : 404"), mEvents);
        mEvents.clear();
        // An empty URL fails with a different message, and it is the only event recorded.
        send(ManagerType.LoginManager, "", "u", "p");
        assertEquals(Arrays.asList("error erro! login failed;system url is erro !"), mEvents);
    }
}
