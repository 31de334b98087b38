/*
 * Shows a bottom popup that fetches one Baike entry by id and shows its cover image, title,
 * subtitle and brief, or a no-data layout with a refresh button. The companion Factory configures
 * and shows the popup, and J binds the views and starts the first load. loadBaike fetches on the
 * IO dispatcher, then hands the response to ShowBaikeResult on the main thread, which updates the
 * bound views. The refresh button reruns loadBaike, ignoring repeat clicks that come within 600
 * ms.
 */
package com.ixvatia.wanyu.utils.markdown

import ak.ServiceLocator
import bk.BaikeApi
import di.DpConverter
import ei.LogUtils
import zf.PopupBuilders
import vh.BaikePopProvider

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.chat.data.chat.Baike
import com.ixvatia.common.R
import com.ixvatia.common.base.CommBindActivity
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.extfun.visible
import com.ixvatia.common.utils.ImageScene
import com.ixvatia.common.utils.ImagePlaceholder
import com.ixvatia.common.utils.RoundCornerTransform
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.view.pop.BottomPopView
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BaikeContentPop(context: Context, val baikeId: String) : BottomPopView(context) {

    /**
     * Resolved once, when the popup is constructed, so the first load and every refresh go through
     * this same instance.
     */
    val api: BaikeApi = ServiceLocator.getService(BaikeApi::class.java)
    /**
     * These view fields stay null until J binds them, and every later access uses safe calls.
     */
    var title: TextView? = null
    var subTitle: TextView? = null
    var content: TextView? = null
    var layoutNoData: LinearLayout? = null
    var btnRefresh: Button? = null
    var img: ImageView? = null

    companion object Factory : BaikePopProvider {
        /**
         * The popup is capped at 440 dp high, shifted 20 dp, and destroyed on dismiss, so each
         * call builds a fresh instance that loads its own data.
         */
        override fun showBaikePop(context: Context, baikeId: String): BasePopupView {
            return PopupBuilders.Builder(context)
                .dismissOnBackPressed(true)
                .shadowBgColor(Color.parseColor("#1A000000"))
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .autoOpenSoftInput(false)
                .enableDrag(true)
                .maxHeight(DpConverter.dpToPx(440))
                .offsetY(DpConverter.dpToPx(20))
                .asCustom(BaikeContentPop(context, baikeId))
                .show()
        }

    }

    override fun getImplLayoutId(): Int {
        return com.ixvatia.wanyu.R.layout.layout_high_light_pop
    }

    override fun J() {
        super.J()
        img = findViewById(com.ixvatia.wanyu.R.id.ivCover)
        title = findViewById(com.ixvatia.wanyu.R.id.title)
        subTitle = findViewById(com.ixvatia.wanyu.R.id.subTitle)
        content = findViewById(com.ixvatia.wanyu.R.id.content)
        layoutNoData = findViewById(com.ixvatia.wanyu.R.id.layoutNoData)
        btnRefresh = findViewById(R.id.btnRefresh)
        // The listener keeps the last accepted click time in the button's tag.
        btnRefresh?.let { it.setOnClickListener(ThrottledClickListener(it, this)) }

        // The load starts only after binding, because ShowBaikeResult writes into the fields set
        // above.
        loadBaike()
    }

    fun loadBaike() {
        (context as? CommBindActivity)?.showLoadingView()
        lifecycleScope.launch(
            Dispatchers.IO
        ) {
            val resp = api.fetchBaike(baikeId)
            // Views are touched only on the main thread.
            withContext(Dispatchers.Main) {
                ShowBaikeResult(this@BaikeContentPop, resp).invoke()
            }
        }
    }


    private class ShowBaikeResult(
        private val pop: BaikeContentPop,
        private val resp: ApiResponse<BaseResponse<Baike>, ErrorResponse>
    ) {
        operator fun invoke() {
            (pop.context as? CommBindActivity)?.hideLoadingView()

            when (resp) {
                is ApiResponse.Success -> {
                    pop.layoutNoData?.gone()
                    // When the body does not report success, the no-data layout stays hidden and
                    // the text views keep their earlier content.
                    if (resp.body.isSuc()) {
                        val data = resp.body.data
                        // Without an image, the title and subtitle margins are set to zero so the
                        // text starts where the cover would be. The cast expects ConstraintLayout
                        // params.
                        if (data.img_url.isNullOrBlank()) {
                            pop.title?.layoutParams = (pop.title?.layoutParams as ConstraintLayout.LayoutParams).apply {
                                marginStart = 0
                            }
                            pop.subTitle?.layoutParams = (pop.subTitle?.layoutParams as ConstraintLayout.LayoutParams).apply {
                                marginStart = 0
                            }
                            pop.img?.gone()
                        } else {
                            // One radius serves both the placeholder and the transform, so the
                            // corners match before and after the image loads.
                            val radius = DpConverter.dpToPx(
                                6
                            )
                            pop.img?.let {
                                ImageScene.load(
                                    it,
                                    data.img_url,
                                    placeholder = ImagePlaceholder.rounded(
                                        radius
                                    ),
                                    transformation = RoundCornerTransform(
                                        radius,
                                        RoundCornerTransform.CornerType.ALL
                                    )
                                )
                            }
                        }

                        pop.title?.text = data.title
                        pop.subTitle?.text = data.sub_title
                        pop.content?.text = data.brief
                    }
                }

                is ApiResponse.Failure -> {
                    pop.layoutNoData?.visible()
                    val msg = StringUtils.getString(R.string.network_err_msg)
                    // The message is logged only when it is non-blank and is not the literal text
                    // "null", in any letter case.
                    if (!msg.isNullOrBlank() && msg.toString().lowercase() != "null") {
                        LogUtils.log(msg)
                    }
                }

                else -> {
                    // Any other response variant also falls back to the no-data layout.
                    pop.layoutNoData?.visible()
                }
            }
        }

    }

    private class ThrottledClickListener(
        private val view: View,
        private val pop: BaikeContentPop
    ) : View.OnClickListener {
        override fun onClick(clickedView: View?) {
            val currentTime = SystemClock.elapsedRealtime()
            // The tag holds the Long stored by the last accepted click and is read back through
            // its string form.
            val lastClickTime = view.getTag(R.id.id_tag_click)
            // With an accepted click at 10000, a click at 10400 (400 ms later) is ignored and one
            // at 10700 passes. Ignored clicks do not reset the tag, so the window counts from the
            // last accepted click.
            if (lastClickTime == null || currentTime - lastClickTime.toString().toLong() > 600) {
                view.setTag(R.id.id_tag_click, currentTime)
                pop.loadBaike()
            }
        }

    }
}
