/*
 * Shows a bottom popup for sharing web, text or image content through the channels the caller
 * passes in. On creation it builds channel handlers from the channel list, then builds share
 * params from the ShareConfig, then binds the views. Binding shows only the layouts of listed
 * channels and gives image configs a preview whose bitmap is saved to the cache dir and attached
 * to the image param. Picking a channel pairs the handler for its channel with the param for its
 * type, starts the share and dismisses. The companion keeps a weak reference to the last popup, so
 * show2 reuses a showing one.
 */
package com.ixvatia.common.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope

import shareconfig.ShareConfig as ShareChannelConfig
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.common.R
import com.ixvatia.common.utils.ViewCaptureUtils
import com.ixvatia.common.view.jsbridge.systembridge.ShareChannelInfo
import com.ixvatia.common.view.jsbridge.systembridge.ShareConfig
import com.ixvatia.share.base.params.BaseShareParam
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamImage
import com.ixvatia.share.base.params.ShareParamText
import com.ixvatia.share.base.params.ShareParamWebPage

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sharechannel.ShareChannel
import shareerror.ShareException
import share.ShareChannelFactory
import sharekit.ShareResultCallback

import ext.applyTextStyle
import ext.gone
import ext.visible

/**
 * The popContext is used for handler creation, hiding the keyboard and the cache dir. The
 * resultCallBack is handed to each channel's share and also receives onShareChannel and onCancel
 * from this dialog.
 */
@SuppressLint("ViewConstructor")
class CommonBottomShareDialog(
    popContext: Activity,
    shareChannelInfoList: List<ShareChannelInfo>,
    private val shareConfig: ShareConfig,
    private var resultCallBack: ShareResultCallback
) : BottomPopupView(popContext) {

    private val activity: Activity = popContext

    private val shareChannels: List<ShareChannelInfo> = shareChannelInfoList

    /**
     * The keys are only "web", "text" and "image". handleShareChannel looks a param up by
     * ShareChannelInfo.type, so any other type finds nothing and the click only dismisses.
     */
    private val shareParams = HashMap<String, BaseShareParam>()

    /**
     * Stays null if initChannelShareMap caught a ShareException; every channel click then just
     * dismisses. onDestroy releases whatever handlers it holds.
     */
    private var channelShareMap: Map<String, ShareChannel>? = null

    /**
     * Set only after a channel's share call returns without a ShareException.
     * CancelCallback.onDismiss reads it to skip the cancel report.
     */
    private var shareStarted = false

    override fun getImplLayoutId(): Int {
        return R.layout.layout_common_bottom_share_popup
    }

    /**
     * Channel strings other than the five listed are skipped. The builder's channel names go to
     * ShareChannelFactory, and handleShareChannel later looks handlers up by the
     * ShareChannelInfo.channel string.
     */
    private fun initChannelShareMap() {
        try {
            val shareHelper = ShareChannelConfig.builder()
            shareChannels.forEach {
                when(it.channel){
                    "wcfriend" -> {
                        shareHelper.addWechatFriend()
                    }
                    "wcmoments" -> {
                        shareHelper.addWechatMoments()
                    }
                    "copylink" -> {
                        shareHelper.addCopyLink()
                    }
                    "systemshare" -> {
                        shareHelper.addSystemShare()
                    }
                    "saveimage" -> {
                        shareHelper.addSaveImage()
                    }
                }
            }
            channelShareMap = ShareChannelFactory.createHandlers(activity, shareHelper.getChannelNames())
        } catch (e: ShareException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("CutPasteId")
    private fun bindViews() {
        // share layouts
        val layoutWechat = findViewById<View>(R.id.layoutWechat)
        val layoutMoments = findViewById<View>(R.id.layoutMoments)
        val layoutCopyLink = findViewById<View>(R.id.layoutCopyLink)

        val layoutSystemShare = findViewById<View>(R.id.layoutSystemShare)
        val layoutImageSave = findViewById<View>(R.id.layoutImageSave)

        // All five layouts are hidden first because the loop below only ever makes views visible,
        // so channels absent from shareChannels stay hidden.
        layoutWechat.gone()
        layoutMoments.gone()
        layoutCopyLink.gone()

        layoutSystemShare.gone()
        layoutImageSave.gone()

        shareChannels.forEach { channelInfo ->
            when(channelInfo.channel){
                "wcfriend" -> {
                    layoutWechat.noDoubleClickListener(600) {
                        handleShareChannel(channelInfo)
                    }
                    layoutWechat.visible()
                }
                "wcmoments" -> {
                    layoutMoments.noDoubleClickListener(600) {
                        handleShareChannel(channelInfo)
                    }
                    layoutMoments.visible()
                }
                "copylink" -> {
                    layoutCopyLink.noDoubleClickListener(600) {
                        handleShareChannel(channelInfo)
                    }
                    layoutCopyLink.visible()
                }

                "systemshare" -> {
                    layoutSystemShare.noDoubleClickListener(600) {
                        handleShareChannel(channelInfo)
                    }
                    layoutSystemShare.visible()
                }
                "saveimage" -> {
                    layoutImageSave.noDoubleClickListener(600) {
                        handleShareChannel(channelInfo)
                    }
                    layoutImageSave.visible()
                }
            }
        }


        // close action
        findViewById<View>(R.id.ivClose)?.noDoubleClickListener(600){
            resultCallBack.onCancel("")
            dismiss()
        }
        findViewById<View>(R.id.topContentLayout)?.noDoubleClickListener(600){
            resultCallBack.onCancel("")
            dismiss()
        }

        // image preview
        var imageLayout = findViewById<View>(R.id.imageLayout)
        val imageView = shareConfig.image
        val imageShareParam: BaseShareParam? = shareParams["image"]

        if (imageView != null && imageShareParam != null && imageShareParam is ShareParamImage) {
            // supportScroll picks scrollView with ivSv, or imageLayout with imageBg. The chosen
            // container is the one later captured to a bitmap.
            val imageBg = if (imageView.supportScroll) {
                imageLayout = findViewById(R.id.scrollView)
                findViewById<ImageView>(R.id.ivSv)
            } else {
                imageLayout = findViewById(R.id.imageLayout)
                findViewById<ImageView>(R.id.imageBg)
            }
            imageLayout.visible()
            // A drawable takes precedence when both a drawable and a bitmap are set.
            if (imageView.drawable != null) {
                imageBg.setImageDrawable(imageView.drawable)
            } else if (imageView.bitmap != null) {
                imageBg.setImageBitmap(imageView.bitmap)
            }
            imageBg.scaleType = imageView.scaleType

            // front text for image
            imageView.textInfo?.let {
                // The text is shown only for non-empty content. The color is applied only when
                // ColorParser returns non-null; otherwise the layout's color stays.
                if(!it.content.isNullOrEmpty()) {
                    val imageFrontText = findViewById<View>(R.id.imageFrontText)
                    imageFrontText.visible()
                    val tv = findViewById<TextView>(R.id.imageFrontText)
                    tv.text = it.content
                    val color = com.ixvatia.utils.ColorParser.parseColor(it.color)
                    if(color != null){
                        tv.setTextColor(color)
                    }
                }
            }

            imageLayout.noDoubleClickListener(600){
                // consume clicks on the preview
            }
            // Runs once the preview has a laid-out size, so the view capture below gets real
            // pixels. The capture runs on the main thread and the save on the IO dispatcher; a null
            // capture result means the image param never gets a bitmap.
            imageLayout.doOnPreDraw {
                // With shareOriginalBitmap and a config bitmap, that bitmap is saved as given and
                // the view capture is skipped. return@doOnPreDraw ends only this lambda.
                if(imageView.shareOriginalBitmap && imageView.bitmap != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        saveAndShareBitmap(imageView.bitmap!!, imageShareParam)
                    }
                    return@doOnPreDraw
                }
                lifecycleScope.launch {
                    ViewCaptureUtils.viewToBitmap(imageLayout)?.let {
                        saveAndShareBitmap(it, imageShareParam)
                    }
                }
            }
        } else {
            imageLayout.gone()
        }

        // This runs whether or not the preview was shown.
        findViewById<TextView>(R.id.imageFrontText).applyTextStyle()
    }

    /**
     * buildShareParams must run before bindViews, because bindViews reads shareParams["image"] to
     * decide on the preview.
     */
    override fun onCreate() {
        super.onCreate()
        KeyboardUtils.hideSoftInput(activity)
        initChannelShareMap()
        buildShareParams()
        bindViews()
    }

    override fun show(): BasePopupView {
        val popupView = super.show()

        return popupView
    }

    /**
     * The bitmap is set on the param before the file write, so the param keeps the image even if
     * writing fails. On failure the partial file is deleted and no local file is attached.
     */
    private suspend fun saveAndShareBitmap(bitmap: Bitmap, imageShareParam: ShareParamImage) = withContext(Dispatchers.IO) {
        imageShareParam.setImage(ShareImage(bitmap))
        // The current milliseconds in the name give each save its own file in the cache dir.
        val cacheFile = File(activity.cacheDir, "share_web_${System.currentTimeMillis()}.jpg")

        try {
            FileOutputStream(cacheFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
            imageShareParam.getImage().setLocalFile(cacheFile)
        } catch (e: Exception) {
            e.printStackTrace()
            cacheFile.delete()
        }
    }

    /**
     * Web needs a non-empty targetUrl and gets the default thumb drawable. Text needs non-empty
     * content. Image gets an empty param that bindViews fills later. For example, web with an
     * empty targetUrl plus text "hi" leaves only the "text" key.
     */
    private fun buildShareParams() {
        // Cleared so that a second onCreate() call does not keep params from earlier settings.
        shareParams.clear()
        // web
        shareConfig.web?.let { web ->
            if(!web.targetUrl.isNullOrEmpty()){
                val shareParam = ShareParamWebPage(web.title, web.content, web.targetUrl)
                shareParam.setThumb(ShareImage(com.ixvatia.share.R.drawable.icon_share_default))
                shareParam.setExtraInfo(web.extraInfo)
                shareParams["web"] = shareParam
            }
        }
        // text
        shareConfig.text?.let { text ->
            if(!text.content.isNullOrEmpty()){
                val shareParam = ShareParamText("", text.content, "")
                shareParam.setExtraInfo(text.extraInfo)
                shareParams["text"] = shareParam
            }
        }
        // image
        shareConfig.image?.let { image ->
            if(!image.imageUrl.isNullOrEmpty() || image.drawable != null || image.bitmap != null){
                val shareParam = ShareParamImage("", "")
                shareParam.setExtraInfo(image.extraInfo)
                shareParams["image"] = shareParam
            }
        }
    }

    /**
     * A null map or a missing handler returns early, but finally still dismisses. A missing param
     * means no share runs, so shareStarted stays false and onDismiss reports a cancel.
     */
    private fun handleShareChannel(shareChannelInfo: ShareChannelInfo) {
        try {
            val shareChannelMap = this.channelShareMap?:return
            val channelShare = shareChannelMap[shareChannelInfo.channel]?:return
            val shareParam = shareParams[shareChannelInfo.type]
            if (shareParam != null) {
                // prepare is called on the handler before each share.
                channelShare.prepare()
                channelShare.share(shareParam, resultCallBack)
                shareStarted = true
                resultCallBack.onShareChannel(shareChannelInfo.channel)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
        }finally {
            dismiss()
        }
    }



    /**
     * Clearing currentPopupRef lets the next show2 build a new dialog. If super.dismiss throws,
     * the exception is printed and the reference is left as it was.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            currentPopupRef = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * show2 sets isDestroyOnDismiss(true), so this follows a dismiss. The loop sits inside one
     * try, so an exception from one release skips the handlers after it.
     */
    override fun onDestroy() {
        super.onDestroy()
        try{
            channelShareMap?.forEach { (name, share) ->
                share.release()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Held weakly so the companion does not keep the popup, and through it the Activity,
         * alive.
         */
        private var currentPopupRef: WeakReference<BasePopupView>? = null

        fun show2(
            popContext: Activity,
            shareChannels: List<ShareChannelInfo>,
            shareConfig: ShareConfig,
            dismissOnTouchOutside: Boolean = true,
            resultCallBack: ShareResultCallback,
        ): BasePopupView? {
            // Only one share popup is shown at a time. While the last one still reports true from
            // isShow(), it is returned and no new dialog is built.
            if(currentPopupRef?.get()?.isShow() == true){
                return currentPopupRef?.get()
            }
            // Each popup is built with view mode off, destroy on dismiss, a 200 animation
            // duration, the share background color for the navigation bar, and a CancelCallback
            // that wraps the same resultCallBack.
            val pop = XPopup.Builder(popContext)
                .isViewMode(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .animationDuration(200)
                .navigationBarColor(ColorUtils.getColor( com.ixvatia.share.R.color.share_bottom_pop_bg) )
                .setPopupCallback(CancelCallback(resultCallBack))
                .asCustom(CommonBottomShareDialog(
                    popContext, shareChannels, shareConfig, resultCallBack,
                )).show()
            // The reference is stored only after show() returns.
            currentPopupRef = WeakReference(pop)
            return pop
        }


        /**
         * shareStarted is read through a safe cast, so for any popup view of another type
         * onDismiss always reports a cancel.
         */
        class CancelCallback(private val resultCallBack: ShareResultCallback): SimpleCallback() {
            /**
             * Both callbacks report a cancel, except a dismiss that follows a started share. If both
             * fire for a single close, onCancel is called twice.
             */
            override fun onBackPressed(popupView: BasePopupView?): Boolean {
                resultCallBack.onCancel("")
                // It returns super's result, so the default back handling still decides whether
                // the popup closes.
                return super.onBackPressed(popupView)
            }
            override fun onDismiss(popupView: BasePopupView?) {
                if ((popupView as? CommonBottomShareDialog)?.shareStarted != true) {
                    resultCallBack.onCancel("")
                }
            }
        }


    }

}
