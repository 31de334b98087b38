// Stand-in for the ImagePicker fork's callback type: receives the picker's activity result.
package com.github.dhaval2404.imagepicker.listener

import android.content.Intent

fun interface ImagePickerCallback {
    fun onResult(resultCode: Int, data: Intent?)
}
