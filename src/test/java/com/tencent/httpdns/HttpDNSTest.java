package com.tencent.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvenex.video.AppStart;
import com.tencent.qqlivetv.utils.NetworkBootstrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class HttpDNSTest {
    @Before
    public void pointTheHostsAtTheServer() {
        AppStart.server();
        System.setProperty("http.nonProxyHosts", ""); // the service's address is this machine's
    }

    @After
    public void clearTheSetting() {
        System.clearProperty("http.nonProxyHosts");
    }

    /** A lookup as the native hook makes it: HttpDNS.getaddrinfo(host, flags, service, hints, result). */
    private static int lookup(String host) throws Exception {
        Method m = HttpDNS.class.getDeclaredMethod("getaddrinfo", String.class, int.class, String.class, int.class, int.class);
        m.setAccessible(true);
        return (Integer) m.invoke(null, host, 0, null, 0, 0);
    }

    /**
     * Set up by the app's NetworkBootstrap, HTTP DNS fetches its service's address from the
     * configuration, then asks that service for a supported host and keeps the answer; a host
     * outside the supported domains is left to the system's DNS.
     */
    @Test
    public void resolvesAHostThroughItsServiceAndCachesIt() throws Exception {
        NetworkBootstrap.initHttpDns(AppStart.app());

        assertEquals(0, lookup("localhost"));
        assertNull(IpCache.getCachedIp("localhost"));
        // the service's address comes in the background; until then the system's DNS answers
        for (int i = 0; i < 100 && IpCache.getCachedIp("cover.images.example") == null; i++) {
            lookup("cover.images.example");
            Thread.sleep(50);
        }
        assertEquals("127.0.0.1", IpCache.getCachedIp("cover.images.example"));
    }
}
