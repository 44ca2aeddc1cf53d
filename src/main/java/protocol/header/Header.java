/*
 * Holds per-request header state: a ResponseControl, a gzip flag and a string parameter map. The
 * map's "et" entry is a digit-flag string that the two clear methods edit in place. toString
 * prints the held values alongside fixed text for settings the class does not store. A static
 * initializer fills a ProxyHeaderMap that ranks four proxy-related header names from 0 to 3.
 */
package protocol.header;

import app.core2.ResponseControl;

import java.util.HashMap;

import app.util.Md5Util;

public final class Header {
    public final ResponseControl responseCtrl;
    public boolean requestGzipped;
    public final HashMap paramsMap;
    public final int appipPriority;

    public Header() {
        // The header's response control is a fresh ResponseControl built with 1; toString prints
        // it first.
        this.responseCtrl = new ResponseControl(1);
        this.requestGzipped = false;
        this.paramsMap = new HashMap();
        this.appipPriority = 99;
    }

    // Replaces the third digit of the "et" flags with '0'.
    public final void clearEtDigit2() {
        // A missing "et" is first seeded with "100", so on a new Header clearing digit 2 leaves
        // "100"; an existing "111" would become "110".
        if (!this.paramsMap.containsKey("et")) {
            this.paramsMap.put("et", "100");
        }

        // An existing "et" shorter than three characters throws ArrayIndexOutOfBoundsException on
        // the write below, and a non-String value throws ClassCastException.
        char[] flags = ((String) this.paramsMap.get("et")).toCharArray();
        flags[2] = 48;
        this.paramsMap.put("et", new String(flags));
    }

    // Replaces the second digit of the "et" flags with '0'.
    public final void clearEtDigit1() {
        // Same seeding as above; from "111" this method yields "101", and from the seeded "100" it
        // leaves "100".
        if (!this.paramsMap.containsKey("et")) {
            this.paramsMap.put("et", "100");
        }

        char[] flags = ((String) this.paramsMap.get("et")).toCharArray();
        flags[1] = 48;
        this.paramsMap.put("et", new String(flags));
    }

    @Override
    public final String toString() {
        return Md5Util.appendAndClose(new StringBuilder("Header{responseCtrl=").append(this.responseCtrl)
                .append(", responseEncrypted=false, responseXxteaEncrypted=false, requestXxteaEncrypted=false, requestGzipped=")
                .append(this.requestGzipped)
                .append(", responseGzipped=false, appIP='null', isSupporToMac=false, osInfo='null', host='null', paramsMap=")
                .append(this.paramsMap).append(", currAppipPriority="), this.appipPriority, '}');
    }

    static {
        // Keys are lower-case header names mapped to their rank, from appip at 0 to
        // wl-proxy-client-ip at 3.
        HashMap proxyHeaders = new ProxyHeaderMap();
        proxyHeaders.put("appip", 0);
        proxyHeaders.put("x-forwarded-for", 1);
        proxyHeaders.put("proxy-client-ip", 2);
        proxyHeaders.put("wl-proxy-client-ip", 3);
    }
}
