/*
 * Sets up HTTP DNS through NetworkBootstrap, then calls the private static getaddrinfo of HttpDNS
 * by reflection, the way the native hook calls it. The results are read from IpCache and from the
 * private static service field.
 */
package com.tencent.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvenex.video.AppStart;
import com.tencent.qqlivetv.utils.NetworkBootstrap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HttpDNSTest {
    @Before
    public void pointTheHostsAtTheServer() {
        AppStart.server();
    }

    /** A lookup as the native hook makes it: HttpDNS.getaddrinfo(host, flags, service, hints, result). */
    private static int lookup(String host) throws Exception {
        // The signature is (String, int, String, int, int). lookup passes zeros and a null service
        // name, so only the host varies, and both lookups expect a return of 0.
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
        HttpDnsService service = ReflectionHelpers.getStaticField(HttpDNS.class, "service");

        assertEquals(0, lookup("localhost"));
        assertNull(IpCache.getCachedIp("localhost"));
        // the lookup had the service fetch its address in the background
        for (int i = 0; i < 100 && service.updating.get(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonList("192.0.2.1"), service.bgpIpItem.ipList);
        // Removing the host from the cache first makes the lookup go to the service instead of
        // returning an earlier answer.
        IpCache.getDnsCache().remove("cover.images.example");
        assertEquals(0, lookup("cover.images.example"));
        assertEquals("127.0.0.1", IpCache.getCachedIp("cover.images.example"));
    }
}
