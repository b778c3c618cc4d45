/*
 * Static helpers that read connectivity state from ConnectivityManager, network interfaces and
 * proxy settings. getNetworkTypeCode classifies the active network into a code from 0 to 5, and
 * getNetworkType maps that code onto the six string constants. The ConnectivityManager checks
 * first need a non-null Context and a passing PermissionUtils check, and return false, or 0 for
 * the code, when either fails. isVpnConnected and isProxySet skip ConnectivityManager and read
 * interface names and proxy settings instead.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.support.ads.StringCodec;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkUtils {
    public static final String NET_TYPE_NONE = StringCodec.decode("");
    public static final String NET_TYPE_WIFI = StringCodec.decode("");
    public static final String NET_TYPE_2G = StringCodec.decode("");
    public static final String NET_TYPE_3G = StringCodec.decode("");
    public static final String NET_TYPE_4G = StringCodec.decode("");
    public static final String NET_TYPE_OTHER = StringCodec.decode("");

    public static String getNetworkType(Context context) {
        // Codes map one to one: 0 to none, 1 to Wi-Fi, 2, 3 and 4 to the 2G, 3G and 4G constants,
        // and 5 to other, while any other code leaves NET_TYPE_NONE. Example: an LTE mobile
        // network gives code 4 and so NET_TYPE_4G.
        String netType = NET_TYPE_NONE;
        int networkState = getNetworkTypeCode(context);
        if (networkState == 0) {
            netType = NET_TYPE_NONE;
        } else if (networkState == 1) {
            netType = NET_TYPE_WIFI;
        } else if (networkState == 2) {
            netType = NET_TYPE_2G;
        } else if (networkState == 3) {
            netType = NET_TYPE_3G;
        } else if (networkState == 4) {
            netType = NET_TYPE_4G;
        } else if (networkState == 5) {
            netType = NET_TYPE_OTHER;
        }
        return netType;
    }

    // 判断 VPN 是否开启
    public static boolean isVpnConnected() {
        // NetworkInterface.isUp and getInterfaceAddresses need API 9, so older devices report no
        // VPN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
                if (niList != null) {
                    for (NetworkInterface intf : Collections.list(niList)) {
                        // 跳过未启用或没有地址的接口
                        if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                            continue;
                        }
                        // A VPN is reported as soon as one active interface with an address has
                        // one of two fixed names, and the first match returns.
                        if (StringCodec.decode("").equals(intf.getName())
                                || StringCodec.decode("").equals(intf.getName())) {
                            return true;
                        }
                    }
                }
            } catch (Throwable ex) {
                // Any error while listing interfaces is printed and treated as no VPN.
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 網絡是否連接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null Context or a failed permission check yields false without touching
        // ConnectivityManager.
        if (context != null && PermissionUtils.hasPermission(context, StringCodec.decode(""))) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context.
                        getSystemService(StringCodec.decode(""));
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        return true;
                    }
                }
            } catch (NoSuchFieldError e) {
                // Only NoSuchFieldError is caught here, and other errors from the system service
                // propagate to the caller.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Wifi網絡是否連接
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null && PermissionUtils.hasPermission(context, StringCodec.decode(""))) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(StringCodec.decode(""));
            NetworkInfo info = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
            // True only when the active network is connected and is of type Wi-Fi, so a connected
            // mobile network gives false.
            if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * 網絡是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null && PermissionUtils.hasPermission(context, StringCodec.decode(""))) {
            if (context != null) {
                ConnectivityManager conn = (ConnectivityManager) context.
                        getSystemService(StringCodec.decode(""));
                if (conn != null) {
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    // Uses isAvailable rather than isConnected, so a network that is possible but
                    // not yet connected still counts as available.
                    return info != null && info.isAvailable();
                }
            }
        }
        return false;
    }

    /**
     * 网络类型
     */
    public static int getNetworkTypeCode(Context context) {
        // Stays 0 when the Context is null, the permission check fails, there is no active
        // network, or its type or mobile subtype is not listed below.
        int netType = 0;
        if (context != null && PermissionUtils.hasPermission(context, StringCodec.decode(""))) {
            ConnectivityManager cm = (ConnectivityManager) context.
                    getSystemService(StringCodec.decode(""));
            // The active network is classified whether or not it is connected.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_WIFI: {
                        netType = 1;
                        break;
                    }

                    case ConnectivityManager.TYPE_MOBILE: {
                        // Mobile networks are graded by subtype: EDGE, GPRS, CDMA, 1xRTT and iDEN
                        // give 2, the UMTS, EVDO, HSPA and eHRPD families give 3, and LTE gives 4.
                        // For example, HSPAP gives 3, and an unlisted subtype stays 0.
                        switch (info.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN: {
                                netType = 2;
                                break;
                            }
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD: {
                                netType = 3;
                                break;
                            }

                            case TelephonyManager.NETWORK_TYPE_LTE: {
                                netType = 4;
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }

                    // Secondary mobile types, WiMAX, Bluetooth, dummy and Ethernet are all grouped
                    // as 5.
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_WIMAX:
                    case ConnectivityManager.TYPE_BLUETOOTH:
                    case ConnectivityManager.TYPE_DUMMY:
                    case ConnectivityManager.TYPE_ETHERNET: {
                        netType = 5;
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return netType;
    }

    public static boolean isProxySet(Context context) {
        String host;
        int port;
        // Decides where proxy settings are read: JVM system properties from Ice Cream Sandwich on,
        // android.net.Proxy before it.
        final boolean icsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

        if (icsOrLater) {
            host = System.getProperty(StringCodec.decode(""));
            String portStr = System.getProperty(StringCodec.decode(""));
            // A missing port property is replaced by a fixed default string before parsing.
            port = Integer.parseInt((portStr != null ? portStr : StringCodec.decode("")));
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }

        // A proxy counts as set only with a non-empty host and a port other than -1, the value
        // android.net.Proxy.getPort gives when none is configured.
        return !TextUtils.isEmpty(host) && (port != -1);
    }
}
