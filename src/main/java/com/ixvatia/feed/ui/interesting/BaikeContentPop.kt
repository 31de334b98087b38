/*
 * Shows one Baike entry in a bottom popup. The companion builds and shows it through XPopup, or
 * opens it in InterestingTranslucentActivity. onCreate binds the views, wires a throttled refresh
 * button and starts loadBaike. loadBaike fetches the entry by baikeId off the main thread and
 * fills the cover, title, subtitle and brief on the main thread, or shows the no-data layout. The
 * host's loading view is shown only when the context is a CommBindActivity.
 */
package com.ixvatia.feed.ui.interesting

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.common.R
import com.ixvatia.common.extfun.showToast
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.view.pop.BottomPopView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lxj.xpopup.XPopup
import hz.BaikeNavigator
import k10.Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ext.dp
import ext.hide
import ext.show
import api.BaikeApi

class BaikeContentPop(context: Context, val baikeId: String) : BottomPopView(context) {

    var title: TextView? = null
    var subTitle: TextView? = null
    var content: TextView? = null
    var layoutNoData: LinearLayout? = null
    var btnRefresh: Button? = null
    var img: ImageView? = null

    /**
     * Resolved once per popup instance when it is constructed, so every loadBaike call reuses the
     * same service.
     */
    val api: BaikeApi = Injector.getService(BaikeApi::class.java)

    override fun onCreate() {
        super.onCreate()
        img = findViewById(com.ixvatia.feed.R.id.ivCover)
        title = findViewById(com.ixvatia.feed.R.id.title)
        subTitle = findViewById(com.ixvatia.feed.R.id.subTitle)
        content = findViewById(com.ixvatia.feed.R.id.content)
        layoutNoData = findViewById(com.ixvatia.feed.R.id.layoutNoData)
        btnRefresh = findViewById(com.ixvatia.base.R.id.btnRefresh)

        btnRefresh?.let { button ->
            // taps within 600 ms of the last handled one are ignored
            button.setOnClickListener {
                // The time of the last handled tap is kept as a tag on the button itself; a null
                // tag means no tap has been handled yet, so the first tap always loads.
                val tag = button.getTag(com.ixvatia.base.R.id.id_tag_click)
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    button.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                    loadBaike()
                }
            }
        }
        // The first load runs as soon as the views are bound; the refresh button only repeats it.
        loadBaike()
    }

    /**
     * The loading view is shown before the request and hidden on the main thread once any response
     * arrives, whether it succeeded or failed.
     */
    fun loadBaike() {
        (context as? CommBindActivity<*>)?.showLoadingView()

        // The network call runs on the IO dispatcher, and every view change is switched back to
        // Main, because views may only be touched there.
        lifecycleScope.launch(Dispatchers.IO) {
            val response = api.fetchBaike(baikeId)

            withContext(Dispatchers.Main) {
                (context as? CommBindActivity<*>)?.hideLoadingView()
                // Any HTTP success hides the empty state before isSuc is checked, but the fields
                // are filled only when the body reports success.
                if (response is ApiResponse.HttpSuccessResponse) {
                    layoutNoData?.let { it.hide() }
                    if (response.body.isSuc()) {
                        val baike = response.body.data
                        val imgUrl = baike.img_url
                        // With no cover, title and subtitle lose their start margin so they line
                        // up where the image would have been.
                        if (imgUrl.isNullOrBlank()) {
                            title?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                marginStart = 0
                            }
                            subTitle?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                marginStart = 0
                            }
                            img?.hide()
                        } else {
                            // The same 6 dp value goes to the placeholder drawable and to the
                            // rounded-corner transform, so the placeholder and the loaded image
                            // have matching corners.
                            val dp6 = 6.dp
                            img?.let {
                                ImageLoader.load(
                                    view = it,
                                    url = baike.img_url,
                                    placeholderDrawable = DrawableHelper.create(
                                        DrawableHelper.defaultColor(), dp6
                                    ),
                                    options = RequestOptions().transform(RoundedCorners(dp6))
                                )
                            }
                        }
                        title?.text = baike.title
                        subTitle?.text = baike.sub_title
                        content?.text = baike.brief
                    }
                } else {
                    // Every response other than an HTTP success shows the no-data layout; only
                    // ErrorResponse2 also shows a network-error toast.
                    layoutNoData?.let { it.show() }

                    if (response is ApiResponse.ErrorResponse2) {
                        showToast(StringUtils.getString(R.string.network_err_msg))
                    }
                }
            }
        }
    }

    /**
     * The companion acts as the BaikeNavigator, so callers can open an entry either as a full
     * activity (launch) or as this popup (createPopup).
     */
    companion object : BaikeNavigator {
        override fun launch(context: Context, baikeId: String) {
            // The soft keyboard is hidden only when the context is an Activity, because
            // hideSoftInput needs one.
            if (context is Activity) {
                KeyboardUtils.hideSoftInput(context)
            }
            InterestingTranslucentActivity.start(context, baikeId)
        }

        override fun createPopup(context: Context, baikeId: String): BasePopupView? {
            if (context is Activity) {
                KeyboardUtils.hideSoftInput(context)
            }
            // The popup is destroyed on dismiss, so each call builds a new BaikeContentPop, shows
            // it and returns it to the caller.
            return XPopup.Builder(context)
                .hasShadowBg(true)
                .shadowBgColor(Color.parseColor("#1A000000"))
                .isDestroyOnDismiss(true)
                .navigationBarColor(-1)
                .dismissOnTouchOutside(true)
                .isViewMode(true)
                .maxHeight(440.dp)
                .asCustom(BaikeContentPop(context, baikeId))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return com.ixvatia.feed.R.layout.layout_high_light_pop
    }
}
