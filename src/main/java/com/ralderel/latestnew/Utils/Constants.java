/*
 * Static helpers shared by screens: a one-button message dialog and a lookup of the device's own
 * network address.
 */
package com.ralderel.latestnew.Utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class Constants {

    /**
     * Shows the message in a plain dialog with an OK button.
     */
    public static void SimpleDailog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The first non-loopback address of the device's interfaces, IPv4 when useIPv4 is true, or ""
     * when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Walks every interface and each of its addresses in the order the system lists them,
            // returning on the first match.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        String host = address.getHostAddress();
                        // Only IPv6 text contains a colon, so its absence marks an IPv4 address.
                        boolean isIPv4 = host.indexOf(':') < 0;
                        if (useIPv4 == isIPv4) {
                            // An IPv6 address loses its zone suffix and is uppercased, e.g.
                            // fe80::1%wlan0 becomes FE80::1.
                            return isIPv4 ? host : host.split("%")[0].toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address matches or when listing throws, since the catch swallows every
        // exception.
        return "";
    }
}
