// Part of the QuickTracking A/B test SDK (priravex copy): receives one experiment result.
package com.priravex.sdk.android.abtest;

public interface OnABTestResultCallBack<T> {
    void onResult(QTABResult<T> result);
}
