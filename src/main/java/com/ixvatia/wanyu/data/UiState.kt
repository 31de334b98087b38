/*
 * Represents a request's outcome as Success holding a BaseResponse, Error holding a throwable, or
 * the Loading singleton. Success and Error each have a helper that shows a short toast, and both
 * skip messages that are blank or read "null".
 */
package com.ixvatia.wanyu.data

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixvatia.wanyu.R
import net.HandledException

sealed class UiState<out T : BaseResponse<*>> {
    data class Success<T : BaseResponse<*>>(val data: T, var ext: Any? = null) : UiState<T>() {
        fun isSuc(): Boolean {
            return data.isSuc()
        }

        /**
         * Returns true on success. Otherwise it toasts the response msg, unless the msg is blank
         * or reads "null" in any letter case, and returns false.
         */
        fun checkSucToast(): Boolean {
            if (isSuc()) return true
            if (data.msg != null && data.msg.isNullOrBlank().not()) {
                data.msg?.let {
                    if (it.toString().lowercase() != "null") {
                        ToastUtils.showShort(it)
                    }
                }
            }
            return false
        }
    }

    data class Error(val exception: Throwable?) : UiState<Nothing>() {
        /**
         * 是否已经处理过了
         */
        fun isAlreadyDeal(): Boolean {
            return exception is HandledException
        }

        fun showCommonToast() {
            // Errors of type HandledException were already dealt with, so they get no toast.
            if (isAlreadyDeal()) return
            val msg = StringUtils.getString(R.string.network_err_msg)
            if (msg.isNullOrBlank().not()) {
                if (msg.toString().lowercase() != "null") {
                    ToastUtils.showShort(msg)
                }
            }
        }
    }


    object Loading : UiState<Nothing>()

    /**
     * Loading is a single object, so an extParam set on it is seen by every user of Loading.
     */
    var extParam: Any? = null
    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is Loading -> "Loading[Nothing]"
        }
    }
}
