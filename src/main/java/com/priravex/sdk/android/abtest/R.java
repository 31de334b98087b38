package com.priravex.sdk.android.abtest;

public final class R {
    private R() {}
}
