/*
 * Answers connectivity questions from system services: whether a network is connected, whether the
 * SIM is ready, and, in isNetworkAvailable, whether traffic seems to pass through a VPN or proxy.
 * isNetworkAvailable combines four checks, each of which falls back to false on error. The static
 * block records two API-level flags that ScreenUtils and StatusBarUtils read to choose between
 * older and newer display calls.
 */
package app.boost;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public class NetworkUtils {
    /**
     * True from API 19; getScreenWidth uses it to return the real display width rather than the
     * getSize width.
     */
    public static final boolean isKitKatOrLater;
    /**
     * ScreenUtils uses it to choose Display.getSize over getWidth and getHeight.
     */
    public static boolean hasGetSize;

    public NetworkUtils() {
    }

    private static boolean hasVpnTransport(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
                Network network = cm.getActiveNetwork();
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                // Below API 23 the check is skipped. A null capabilities object throws
                // NullPointerException here, which the catch turns into false.
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        } catch (Throwable e) {
        }

        return false;
    }

    private static boolean hasVpnInterface() {
        try {
            Iterator interfaceIterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

            while(interfaceIterator.hasNext()) {
                NetworkInterface intf = (NetworkInterface)interfaceIterator.next();
                // Only interfaces named tun0 or ppp0 count. If getNetworkInterfaces returns null,
                // Collections.list throws, which is caught and gives false.
                if (intf.getName().equals("tun0") || intf.getName().equals("ppp0")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        // A null context or a missing ConnectivityManager leaves the result false.
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService("connectivity");
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        isConnected = true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }

        return isConnected;
    }

    public static boolean isSimReady(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            // A missing service or any error reports false.
            return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo vpnInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            boolean vpnNotConnected = vpnInfo == null ? true : !vpnInfo.isConnected();

            // Checks short-circuit in order: a connected VPN network, a proxy property, a VPN
            // transport on the active network, then a tun0 or ppp0 interface. Any exception,
            // including a null service, returns false.
            return !vpnNotConnected || isProxySet(context) || hasVpnTransport(context) || hasVpnInterface();
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean isProxySet(Context context) {
        int port;
        String host;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty("http.proxyHost");
            String portString = System.getProperty("http.proxyPort");
            // A missing port property becomes -1. A non-numeric one throws NumberFormatException,
            // which isNetworkAvailable's catch turns into false.
            port = Integer.parseInt(portString != null ? portString : "-1");
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }

        // Needs both a non-empty host and a port other than -1, so a host with no port counts as
        // no proxy.
        return !TextUtils.isEmpty(host) && port != -1;
    }

    static {
        // Both flags are fixed at class load from the running API level.
        hasGetSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
