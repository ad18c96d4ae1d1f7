/*
 * Finds the Wi-Fi MAC in three steps: first the hardware address of the interface named wlan0,
 * then the address WifiManager reports, then the fixed default. A string always comes back.
 */
package com.soltabex.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {

    /**
     * What Android reports when the real address is hidden; also returned here when none is found.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * 获取wlan0的MAC地址, e.g. "a4:50:46:12:34:56". Never null: it goes into a request header.
     */
    public static String getMac(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    // A wlan0 with no address stops the search and moves on to WifiManager.
                    break;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Masks the signed byte to 0-255 before formatting, so byte -92 gives "a4"
                    // rather than "ffffffa4"; each byte gives two hex digits.
                    builder.append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when wlan0 is missing or has no address, or when listing the interfaces threw. A
        // failure here too ends at DEFAULT_MAC.
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }
}
