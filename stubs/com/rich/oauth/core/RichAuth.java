// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): SDK entry: keeps the app context and the Volley queue its requests go through.
package com.rich.oauth.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.net.InitNet;

public final class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();
    private Context appContext;
    private RequestQueue queue;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitResultCallback callback) {
        appContext = context.getApplicationContext();
        new InitNet(appContext).initFormNet(appId, callback);
    }

    /** The carrier of the SIM: "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" none/unknown. */
    public String getOperatorType(Context context) {
        android.telephony.TelephonyManager tm =
                (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null || op.length() < 5 || !op.startsWith("460")) return "0";
        switch (op.substring(3)) {
            case "00": case "02": case "04": case "07": case "08": return "1";
            case "01": case "06": case "09": return "2";
            case "03": case "05": case "11": return "3";
            default: return "0";
        }
    }

    private boolean preLoggedIn;
    private boolean debug;
    private int overTimeMs = 8000;

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void setOverTime(int overTimeMs) {
        this.overTimeMs = overTimeMs;
    }

    /** Drops the cached pre-login (masked number). */
    public void delscrip(Context context) {
        preLoggedIn = false;
    }

    private String simNumber;

    /** Pre-login reads the SIM's own number through the carrier; without a known carrier or number it fails. */
    public void preLogin(android.app.Activity activity, com.rich.oauth.callback.PreLoginCallback callback) {
        preLoggedIn = false;
        android.telephony.TelephonyManager tm =
                (android.telephony.TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String number = null;
        try {
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException ignored) {
        }
        if ("0".equals(getOperatorType(activity)) || number == null || number.isEmpty()) {
            callback.onPreLoginFailure("{\"resultCode\":\"200023\",\"desc\":\"carrier gateway unreachable\"}");
            return;
        }
        simNumber = number.replaceAll("[^0-9]", "");
        preLoggedIn = true;
        callback.onPreLoginSuccess();
    }

    /** After a pre-login the token names the SIM's number; the app backend checks it. */
    public void login(android.app.Activity activity, UIConfigBuild config, com.rich.oauth.callback.TokenCallback callback) {
        if (!preLoggedIn) {
            callback.onTokenFailureResult("{\"resultCode\":\"200020\",\"desc\":\"pre-login required\"}");
            return;
        }
        callback.onTokenSuccessResult("carrier:" + simNumber, getOperatorType(activity));
    }

    /** Closes the login page if one is open (none is, here). */
    public void closeOauthPage() {
    }

    public synchronized RequestQueue getQueue() {
        if (queue == null) {
            if (appContext == null) throw new IllegalStateException("RichAuth.init has not been called");
            queue = Volley.newRequestQueue(appContext);
        }
        return queue;
    }
}
