// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): request signature: MD5 (hex) of the sorted "k=v&..." parameters followed by "&key=<key>".
package com.rich.oauth.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public final class MD5Utils {
    private MD5Utils() {
    }

    public static String getDigest(TreeMap<String, String> params, String key, String charset) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append("&key=").append(key);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(sb.toString().getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
