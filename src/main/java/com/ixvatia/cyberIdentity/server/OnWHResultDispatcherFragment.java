/*
 * Launches an activity for a result from a fragment, then hands the returned request code, result
 * code and intent to a BridgeHost.ResultCallback stored beforehand in a SparseArray.
 */
package com.ixvatia.cyberIdentity.server;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import cn.wh.auth.server.BridgeHost;

/**
 * 将 ActivityResult 分发到之前 Activity 中的回调。
 */
public class OnWHResultDispatcherFragment extends Fragment {

    public static final String FRAGMENT_TAG = "on_wh_local_result_dispatcher";


    public SparseArray<BridgeHost.ResultCallback> callbacks = new SparseArray<>();

    public void startForResult(Intent intent, BridgeHost.ResultCallback resultCallback) {
        callbacks.put(120, resultCallback);
        startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BridgeHost.ResultCallback callback = callbacks.get(120);
        callbacks.remove(requestCode);
        if(callback!= null){
            callback.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the callbacks array alive when the host activity is
        // recreated, so a result that arrives afterwards can still reach its callback.
        setRetainInstance(true);
    }
}
