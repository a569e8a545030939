/*
 * Stand-in for the vendor ethernet API (android.net.ethernet), which the platform here lacks: the
 * MAC address of this machine's first network interface that has one.
 */
package android.net.ethernet;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class EthernetDevInfo {
    public String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac != null && mac.length == 6 && !nif.isLoopback()) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }
}
