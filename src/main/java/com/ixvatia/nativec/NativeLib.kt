/*
 * Exposes string-returning functions that are implemented in the native library "nativec", which
 * the companion object loads before any of them can run.
 */
package com.ixvatia.nativec

class NativeLib {
    
    external fun ru(): String
    external fun u(): String

    external fun rs(): String
    external fun s(): String
    external fun cer(): String

    external fun appListKey(): String

    companion object {
        // Used to load the 'nativec' library.
        init {
            System.loadLibrary("nativec")
        }
    }
}
