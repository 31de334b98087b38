package picker

import android.net.Uri

/** The result of an [imagepicker.ImagePicker] pick: the picked (and compressed) images on SUCCESS. */
interface SelectCallback {
    fun onResult(resultType: SelectResultType, resultMsg: String?, resultData: List<Uri>?)
}
