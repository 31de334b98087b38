/*
 * Java methods of this activity-result dispatcher fragment carry no logic of their own: starting a
 * request, onActivityResult and onCreate each pass `this`, their arguments and a fixed integer to
 * JniLib1716343241.cV.
 */
package cn.wh.auth.server;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.fort.andJni.JniLib1716343241;

/**
 * Fragment that dispatches activity results to registered callbacks.
 */

public class OnWHResultDispatcherFragment extends Fragment {

    public static final String FRAGMENT_TAG = "on_wh_local_result_dispatcher";


    /**
     * Keyed by int, which is the type Android uses for activity request codes.
     */
    public SparseArray<BridgeHost.ResultCallback> callbacks = new SparseArray<BridgeHost.ResultCallback>();

    public void startForCallback(Intent intent, BridgeHost.ResultCallback callback){
        JniLib1716343241.cV(this, intent,callback, 23);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JniLib1716343241.cV(this, requestCode, resultCode, data, 21);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JniLib1716343241.cV(this, savedInstanceState, 22);
    }
}
