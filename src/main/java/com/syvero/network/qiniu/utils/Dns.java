/*
 * Resolves a host name through InetAddress.getAllByName into textual IP addresses, returning an
 * empty array when resolution fails. The other two methods build on that array to give the first
 * address or a semicolon-joined list.
 */
package com.syvero.network.qiniu.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Dns {

    public static String[] getAddresses(String domain) {
        InetAddress[] ias = null;
        try {
            ias = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return new String[0];
        }
        String[] ss = new String[ias.length];
        for (int i = 0; i < ss.length; i++) {
            ss[i] = ias[i].getHostAddress();
        }
        return ss;
    }

    public static String getAddress(String host) {
        String[] s = getAddresses(host);
        // An unresolvable host gives null rather than an exception; otherwise the first address is
        // returned in resolver order.
        if (s == null || s.length == 0)
            return null;
        return s[0];
    }

    public static String getAddressesString(String domain) {
        String[] ss = getAddresses(domain);
        // An unresolvable domain yields an empty string, since joining a zero-length array gives
        // "".
        return StringUtils.join(ss, ";");
    }
}
