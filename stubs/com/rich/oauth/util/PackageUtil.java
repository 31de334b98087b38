// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): package name and MD5 of the signing certificate (hex).
package com.rich.oauth.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PackageUtil {
    private PackageUtil() {
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public static String getSignMd5(Context context) throws NoSuchAlgorithmException, PackageManager.NameNotFoundException {
        if (context == null) return null;
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) return "";
        Signature sig = info.signatures[0];
        byte[] digest = MessageDigest.getInstance("MD5").digest(sig.toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
