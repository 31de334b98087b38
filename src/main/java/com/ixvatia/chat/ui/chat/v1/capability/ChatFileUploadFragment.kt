/*
 * Runs a chat input panel that takes one image, document or camera shot for the current ability,
 * passes it to ChatFileUploadViewModel and draws the upload progress. loadData reads the ability
 * arguments, then starts a capture route. That route is either a URI passed in, the camera page
 * (its result comes back through EventTracker), CameraCropActivity, the document picker, or
 * ImagePicker. Every successful pick goes through buildFileInfo and then startPreSign. After that,
 * the view model's uiState drives bindFileItem or bindImageItem, and reportAnalytics hands end
 * results to the parent ChatFragment. Cancelled, denied or incomplete picks call closeAbility, and
 * each retry click calls the matching view model step with true as its last argument.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.FileUploadCode
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.data.chat.FileUploadState.ParseError
import com.ixvatia.chat.data.chat.FileUploadState.ParseLoading
import com.ixvatia.chat.data.chat.FileUploadState.ParseSuc
import com.ixvatia.chat.data.chat.FileUploadState.PreError
import com.ixvatia.chat.data.chat.FileUploadState.PreLoading
import com.ixvatia.chat.data.chat.FileUploadState.PreSuc
import com.ixvatia.chat.data.chat.FileUploadState.UploadError
import com.ixvatia.chat.data.chat.FileUploadState.Uploading
import com.ixvatia.chat.data.chat.FileUploadStateError
import com.ixvatia.chat.databinding.FragmentChatV2InputCapabilityUploadBinding
import com.ixvatia.chat.ui.chat.v1.ChatFragment
import com.ixvatia.chat.ui.chat.vm.ChatFileUploadViewModel
import com.ixvatia.chat.utils.FileSizeUtils
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.AbilityI
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.model.chat.CapabilitySimplify
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.sse.data.SseMediaType
import com.ixvatia.wanyu.manager.FeatureManager
import eventbus.EventTracker
import imagepicker.ImagePicker
import picker.SelectCallback
import picker.SelectResultType
import timber.log.Timber
import toast.ToastHelper
import ext.DpUtils
import ext.expandTouchArea
import ext.gone
import ext.visible
import java.util.Locale

/**
 * Name, type, id and icon all come from abilityInfo. The trigger ability in aiAbilityInfo only
 * affects which capability id the camera result is matched against.
 */
class ChatFileUploadFragment : ChatCapabilityBaseFragment<FragmentChatV2InputCapabilityUploadBinding>() {

    /**
     * Readable from outside, but written only in launchCapture, per type branch. The cameraSolve
     * route and the passed-in URI route leave it at MODE_NONE.
     */
    var uploadMode: Int = MODE_NONE
        private set
    /**
     * A URI string from the arguments. When it is non-empty, loadData uploads it at once and opens
     * no picker.
     */
    private var selectImageOrFile: String? = null
    private var aiAbilityInfo: AbilityI? = null      // 当前触发能力
    private var abilityInfo: AbilityI? = null        // 当前主能力
    /**
     * Filled in loadData from the two camera argument lists. If both are empty, it falls back to a
     * one-item list of abilityInfo. onCameraCallback searches it by id.
     */
    private var abilities: List<AbilityI>? = null    // 用于跨能力的 ability 列表

    companion object {
        const val MODE_NONE = 0
        const val MODE_IMAGE = 1
        const val MODE_FILE = 2
        const val MODE_CAMERA = 3
    }
    /**
     * Created on first access and scoped to this fragment, so uiState and analytics belong to this
     * panel only.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ChatFileUploadViewModel::class.java] }

    override fun getAbility(): AbilityI? {
        return abilityInfo
    }

    override fun getCapabilityName(): String? {
        return abilityInfo?.name()
    }

    override fun getAbilityType2(): AbilityType? {
        return abilityInfo?.type()
    }

    /**
     * Reads the arguments first, because the capture route and the header both depend on
     * abilityInfo and abilities.
     */
    override fun loadData() {
        // Ability（当前触发能力）
        aiAbilityInfo = arguments?.getParcelable<Parcelable>("AiAbilityInfo") as AbilityI?
        abilityInfo = arguments?.getParcelable<Parcelable>("AbilityInfo") as AbilityI?

        // Camera abilities（用于选能力）
        val ability4Camera = arguments?.getParcelableArrayList<Parcelable>("Ability4Camera") as? ArrayList<AbilityI>
        // The safe cast gives null when the argument is missing; the next line treats a null list
        // as empty.
        val aiAbility4Camera = arguments?.getParcelableArrayList<Parcelable>("AiAbility4Camera") as? ArrayList<AbilityI>
        // Main-ability entries come first, then AI ones. If both lists hold id "x", firstOrNull in
        // onCameraCallback returns the main-ability entry.
        abilities = (ability4Camera ?: emptyList()) + (aiAbility4Camera ?: emptyList())
        // If abilityInfo is also null, abilities stays an empty list, and later checks treat it
        // like null through isNullOrEmpty.
        if (abilities.isNullOrEmpty()) {
            abilityInfo?.let { abilities = listOf(it) }
        }

        selectImageOrFile = arguments?.getString("select_image_or_file")

        // A passed-in URI is tagged as a camera upload and skips both the camera result observer
        // and launchCapture.
        if(!selectImageOrFile.isNullOrEmpty()) {
            logDebug("直接使用传入的uri")
            val uri = Uri.parse(selectImageOrFile)
            // Inside apply, this is the built file info. The false flag marks a first attempt; the
            // retry paths pass true.
            viewModel.buildFileInfo(uri, getAbilityId(), getAbilityType2(), SseMediaType.camera).apply {
                viewModel.startPreSign(requireHostContext(), this, false)
            }
        } else {
            // 监听拍照页返回结果
            EventTracker.get("chat_capability_camera_rn_result", Map::class.java)
                .observe(this) { result -> onCameraCallback(result) }
            // The camera result observer is attached just before launching, so it is in place when
            // the camera page reports back.
            launchCapture()
        }

        viewBinding.apply {
            // The title row shows only for the cameraSolve ability.
            titleGroup.isVisible = getAbilityId() == "cameraSolve"

            // The SRC_IN filter tints the loaded icon or placeholder solid black, whatever colours
            // it had.
            ivIcon.loadImage(getCapabilityIcon().orEmpty(), DrawableHelper.placeholderDrawable()).also {
                ivIcon.setColorFilter(ColorUtils.getColor(com.ixvatia.common.R.color.color_black_normal), PorterDuff.Mode.SRC_IN)
            }

            tvName.text = getCapabilityName().orEmpty()

            ivClose.click(block = {
                closeAbility(true)
            })

            // Enlarges the close button's hit area by 12 dp converted to pixels.
            val touchSize = DpUtils.dp2px(12)
            ivClose.expandTouchArea(touchSize, touchSize)


            // Only PreLoading reveals the layouts; later states redraw the views that PreLoading
            // made visible.
            viewModel.uiState.observe(this@ChatFileUploadFragment) {
                //show
                if (it is PreLoading) {
                    if (it.fileInfo.abilityType == AbilityType.FILE) {
                        val standardFileSize = FeatureManager.getUploadFileSize()
                        // The configured size is multiplied by 1024 × 1024, so a setting of 20
                        // rejects any fileSize above 20,971,520. A null size counts as 0 and
                        // always passes.
                        if ((it.fileInfo.fileSize ?: 0L) > 1024 * 1024 * standardFileSize) {
                            showToast(
                                String.format(
                                    StringUtils.getString(R.string.chat_file_no_support_upload_max_size),
                                    standardFileSize
                                )
                            )
                            closeAbility()
                            // Returning here skips analytics and binding for the rejected file.
                            return@observe
                        }
                        layoutUploadFile.root.visible()
                    } else {
                        layoutUploadImage.root.visible()
                    }
                    root.visible()
                    // Marks this panel as showing only once a file has really entered the upload
                    // flow.
                    setAbilityShowing(getAbilityTag(), true)
                }

                // Called for every state, but reportAnalytics acts only on error states and
                // ParseSuc.
                reportAnalytics(it)

                // The layout is chosen by fileInfo.abilityType. So a camera or image upload uses
                // the image layout, and only FILE uses the file layout.
                if (it.fileInfo.abilityType == AbilityType.FILE) {
                    bindFileItem(it)
                } else {
                    bindImageItem(it)
                }
            }
            // Both delete icons open the same confirmation, and closeAbility(true) runs only on
            // the positive button.
            layoutUploadFile.ivFileUploadDelete.click(block = {
                DialogHelper.showConfirmDialog(
                    context = requireHostContext(),
                    positiveListener = DialogInterface.OnClickListener { _, _ ->
                        closeAbility(true)
                    },
                    message = R.string.chat_file_upload_delete,
                    positive = R.string.chat_dialog_delete,
                    negative = R.string.chat_dialog_not_delete,
                    cancelable = true
                )
            })

            layoutUploadImage.ivFileUploadDelete.click(block = {
                DialogHelper.showConfirmDialog(
                    context = requireHostContext(),
                    positiveListener = DialogInterface.OnClickListener { _, _ ->
                        closeAbility(true)
                    },
                    message = R.string.chat_file_upload_delete,
                    positive = R.string.chat_dialog_delete,
                    negative = R.string.chat_dialog_not_delete,
                    cancelable = true
                )
            })

            // The image overlay and progress bar hide only at exactly 100f, which is the end value
            // of the ParseSuc animation in bindImageItem.
            layoutUploadImage.uploadPb.onProgressChangeListener = { progress ->
                if (progress == 100f) {
                    layoutUploadImage.uploadPb.isVisible = false
                    layoutUploadImage.foregroundView.isVisible = false
                }
            }
        }
    }

    //-------------------------- ActivityResult Launchers --------------------------
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Any result other than RESULT_OK, including a back press from the crop screen, closes
            // the panel.
            closeAbility()
            return@registerForActivityResult
        }
        // The crop activity returns the picture as the data URI of its result intent; a missing
        // URI closes the panel.
        val uri = result.data?.data
        if (uri == null) {
            closeAbility()
            return@registerForActivityResult
        }
        viewModel.buildFileInfo(uri, getAbilityId(), getAbilityType2(), SseMediaType.camera).apply {
            viewModel.startPreSign(requireHostContext(), this, false)
        }
    }

    /**
     * OpenDocument receives the MIME type array from FeatureManager and returns null when the user
     * leaves without picking.
     */
    private val documentLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri == null) { closeAbility(); return@registerForActivityResult }
        // Documents are tagged SseMediaType.file, unlike the camera and image paths.
        val uploadInfo = viewModel.buildFileInfo(uri, getAbilityId(), getAbilityType2(), SseMediaType.file)
        viewModel.startPreSign(requireHostContext(), uploadInfo, false)
    }

    //-------------------------- 图片选择回调 --------------------------
    private val selectCallback = object : SelectCallback {
        // The picker is built with maxCount(1), so only the first URI is used.
        override fun onResult(resultType: SelectResultType, resultMsg: String?, resultData: List<Uri>?) {
            if (resultType == SelectResultType.SUCCESS && !resultData.isNullOrEmpty()) {
                val uri = resultData.first()
                val info = viewModel.buildFileInfo(uri, getAbilityId(), getAbilityType2(), SseMediaType.image)
                viewModel.startPreSign(requireHostContext(), info, false)
            } else {
                // Only COMPRESS_FAILED and ERROR show a toast. Every other non-success result
                // closes the panel without a message.
                if (resultType == SelectResultType.COMPRESS_FAILED || resultType == SelectResultType.ERROR) {
                    showToast(StringUtils.getString(R.string.chat_file_select_err))
                }
                closeAbility()
            }
        }
    }

    //-------------------------- 相机统一回调 --------------------------
    private fun onCameraCallback(result: Map<*, *>?) {
        // The check is == true, so only a Boolean true in initiativeExit counts as a user exit; a
        // string "true" does not.
        if (result == null || result.isEmpty() || result["initiativeExit"] == true) {
            closeAbility()
            logDebug("拍照手动退出")
            return
        }
        val cameraTypeStr = result["cameraType"]?.toString()   // 目标能力 id
        // Matches the capability text against AbilityType enum names. A missing or unknown name
        // throws inside runCatching and becomes null.
        val capabilityType = runCatching {
            AbilityType.valueOf(result["capability"]?.toString() ?: "")
        }.getOrNull()   // 原 AbilityType
        val uriStr = result["uri"]?.toString()

        // The camera type id and the URI are both required; a missing capability type is allowed
        // and passed on as null.
        if (cameraTypeStr.isNullOrEmpty() || uriStr.isNullOrEmpty()) {
            logDebug("拍照结果数据不完整，key=$cameraTypeStr,uri=$uriStr")
            closeAbility()
            return
        }

        logDebug("拍照结果：$cameraTypeStr, $capabilityType, $uriStr,")

        // 寻找对应 ability
        val targetAbility = (abilities ?: emptyList()).firstOrNull { it.id() == cameraTypeStr }

        // This branch hands off only when the returned id differs from the current one and appears
        // in abilities. Example: the current id is "cameraSolve" and the result says "aiToImage".
        // If "aiToImage" is in the list, ChatFragment switches to it; if it is absent, the else
        // branch uploads here.
        if (currentCapabilityId() != cameraTypeStr && targetAbility != null) {
            // 跨能力：启动对应新能力 Fragment
            if (targetAbility.id() == "aiToImage") {
                // For aiToImage, the first CAMERA-type entry is passed along as well, but only if
                // it is an Ability instance; otherwise null is passed.
                val mergeWithCaption =
                    (abilities ?: emptyList()).firstOrNull { it.type() == AbilityType.CAMERA } as? Ability
                (parentFragment as? ChatFragment)?.selectAbility(targetAbility, uriStr, mergeWithCaption)
            } else {
                (parentFragment as? ChatFragment)?.selectAbility(targetAbility, uriStr, null)
            }
            logDebug("开启新的能力Fragment")
        } else {
            logDebug("处理图片，上传解析")
            // 当前能力处理
            val uri = Uri.parse(uriStr)
            // Uses the id and type from the camera result rather than getAbilityId and
            // getAbilityType2, so the upload is tagged with what the camera page chose.
            val info = viewModel.buildFileInfo(uri, cameraTypeStr, capabilityType, SseMediaType.camera)
            viewModel.startPreSign(requireHostContext(), info, false)
        }
    }

    override fun getAbilityId(): String? {
        return abilityInfo?.id()
    }

    override fun getCapabilityIcon(): String? {
        return abilityInfo?.icon()
    }

    /** The top AI ability was closed: this panel goes on with its own ability. */
    fun resetAbility() {
        // After this, currentCapabilityId falls back to abilityInfo's id, so camera results are
        // matched against the main ability.
        aiAbilityInfo = null
    }

    // 优先使用触发能力的 id
    private fun currentCapabilityId(): String? {
        // With both abilities null, this returns null, and any non-empty camera id then counts as
        // different from the current one.
        return aiAbilityInfo?.id() ?: getAbilityId()
    }

    //-------------------------- 媒体选择器配置 --------------------------
    private fun createImagePicker(): ImagePicker.Builder {
        // The first and second values of the config triple go to compressSize, and the third is
        // the JPEG quality. One picture is picked, and the result reaches selectCallback.
        val am = FeatureManager
        val imageRatioPair = am.getImageCompressConfig()
        val maxSize = am.getImageCompressMaxSize()
        return ImagePicker.with(requireHostActivity())
            .maxCount(1)
            .compress(true)
            .compressSize(imageRatioPair.first, imageRatioPair.second)
            .compressMaxSize(maxSize)
            .compressFormat(Bitmap.CompressFormat.JPEG)
            .compressQuality(imageRatioPair.third, true)
            .callback(selectCallback)
    }

    //-------------------------- 权限 --------------------------
    fun requestCameraPermission(onGrantedAction: () -> Unit) {
        // Only the CAMERA permission is requested, and the two message overrides return string
        // resources that the library shows to the user.
        XXPermissions.with(requireHostContext())
            .permission(Permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onDeniedMsg(
                    permissions: List<String>?,
                    neverAskAgain: Boolean
                ): Int {
                    return R.string.chat_capability_camera_permission_denied_msg
                }

                override fun onLaunchMsg(permissions: List<String>?): Int {
                    return R.string.chat_capability_camera_permission_msg
                }

                override fun onDenied(
                    permissions: List<String>,
                    doNotAskAgain: Boolean
                ): Boolean {
                    // A denial always closes the panel. The return value is true unless the user
                    // chose not to be asked again.
                    closeAbility()
                    return !doNotAskAgain
                }

                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // The action runs whatever value all has.
                    onGrantedAction()
                }
            })
    }

    //-------------------------- Camera & File 入口 --------------------------
    private fun launchCapture() {
        // The cameraSolve id is checked before the type, so it takes the camera page route even
        // when its type is CAMERA.
        val id = getAbilityId()
        val type = getAbilityType2()

        if (id == "cameraSolve") {
            requestCameraPermission {
                try {
                    // The same fallback as in loadData, repeated here after the permission is
                    // granted.
                    if (abilities.isNullOrEmpty() && abilityInfo != null) {
                        abilities = abilityInfo?.let { listOf(it) }
                    }
                    val abilitiesVal = abilities
                    if (!abilitiesVal.isNullOrEmpty()) {
                        // The camera page gets simplified id, type and name entries; its result
                        // comes back through the EventTracker observer into onCameraCallback.
                        ChatRouter.listenCameraPage(
                            requireHostActivity(),
                            id,
                            abilitiesVal.map {
                                CapabilitySimplify(it.id(), it.type(), it.name())
                            }
                        )
                    } else {
                        // Without any abilities, the crop activity is used instead, and its result
                        // reaches cameraLauncher.
                        cameraLauncher.launch(Intent(context, CameraCropActivity::class.java))
                    }
                } catch (e: Exception) {
                    // A failure to open the camera page or the crop activity closes the panel
                    // instead of leaving it open with nothing picked.
                    e.printStackTrace()
                    closeAbility()
                }
            }
        } else {
            when (type) {
                AbilityType.FILE -> {
                    uploadMode = MODE_FILE
                    try {
                        // A failed launch, for example when no app can open documents, closes the
                        // panel.
                        documentLauncher.launch(FeatureManager.getUploadMimeTypes())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        closeAbility()
                    }
                }
                AbilityType.CAMERA -> {
                    uploadMode = MODE_CAMERA
                    requestCameraPermission {
                        // This fallback prefers the trigger ability over the main one.
                        if (abilities.isNullOrEmpty() && (aiAbilityInfo != null || abilityInfo != null)) {
                            abilities = (aiAbilityInfo ?: abilityInfo)?.let { listOf(it) }
                        }
                        val capabilityId = currentCapabilityId() ?: id
                        // Both a non-empty ability list and an id are needed for the camera page;
                        // otherwise ImagePicker's own camera is used.
                        if (!abilities.isNullOrEmpty() && !capabilityId.isNullOrEmpty()) {
                            abilities?.let { abilityList ->
                                ChatRouter.listenCameraPage(
                                    requireHostActivity(),
                                    capabilityId,
                                    abilityList.map {
                                        CapabilitySimplify(it.id(), it.type(), it.name())
                                    }
                                )
                            }
                        } else {
                            createImagePicker().camera().start()// 拍照
                        }
                    }
                }
                AbilityType.IMAGE -> {
                    uploadMode = MODE_IMAGE
                    // Gallery picks also end in selectCallback. Any other type, null included,
                    // closes the panel at once.
                    createImagePicker().gallery().start()
                }
                else -> closeAbility()
            }
        }
    }

    //-------------------------- 上传状态 Analytics --------------------------
    private fun reportAnalytics(state: FileUploadState) {
        // Only end states are reported. Each error sets the code of its step, and both errors and
        // ParseSuc mark the end time on the view model's shared record before passing it to
        // ChatFragment.
        if (state is FileUploadStateError ) {
            viewModel.analytics?.let { record ->
                if (state is ParseError) record.result_code = FileUploadCode.parse
                else if (state is PreError) record.result_code = FileUploadCode.pre_sign
                else if (state is UploadError) record.result_code = FileUploadCode.upload
                record.end_timestamp = System.currentTimeMillis()
                (parentFragment as? ChatFragment)?.recordFileUpload(record)
            }
        } else if (state is ParseSuc) {
            viewModel.analytics?.let { rec ->
                rec.result_code = FileUploadCode.suc
                rec.end_timestamp = System.currentTimeMillis()
                (parentFragment as? ChatFragment)?.recordFileUpload(rec)
            }
        }
    }

    //-------------------------- 文件 / 图片绑定 --------------------------
    @SuppressLint("SetTextI18n")
    private fun bindFileItem(state: FileUploadState) {
        // Text and colour are reset on every state, so a retry after an error brings back the
        // normal status line.
        updateUploadState(state)
        val binding = viewBinding.layoutUploadFile.layoutFile
        // On errors, the error label replaces the status label, and a retry click listener is set
        // below.
        if (state is FileUploadStateError ) {
            binding.tvFileUploadState.gone()
            binding.tvFileUploadErrorState.visible()
        } else {
            // ParseLoading uses the color_FF0000 resource, and every other non-error state uses
            // color_black_40.
            binding.tvFileUploadState.setTextColor(
                requireHostContext().resources.getColor(
                    if (state is ParseLoading) com.ixvatia.common.R.color.color_FF0000
                    else com.ixvatia.common.R.color.color_black_40
                )
            )
            binding.tvFileUploadState.visible()
            binding.tvFileUploadErrorState.gone()
            // 空点击，拦截条目点击事件
            binding.root.setOnClickListener { }
        }
        // Each retry listener replaces the empty listener, and the next non-error state puts the
        // empty listener back, so a retry can only be started from an error.
        when (state) {
            is PreLoading -> {
                Glide.with(this)
                    .load(state.fileInfo.fileRes)
                    .placeholder(R.drawable.chat_icon_file_type_other)
                    .centerCrop()
                    .into(binding.ivFileIcon)

                // Limits the file name to half the screen width so the status text beside it stays
                // visible.
                binding.tvFileName.maxWidth = ScreenUtils.getScreenWidth() / 2
                binding.tvFileName.text = state.fileInfo.fileName
                binding.tvFileUploadState.setText(R.string.chat_file_upload_state_uploading)
            }
            is PreSuc -> binding.tvFileUploadState.setText(R.string.chat_file_upload_state_uploading)
            is PreError -> {
                showToast(state.errMsg)
                binding.tvFileUploadErrorState.setText(R.string.chat_file_upload_state_upload_err)
                binding.root.click {
                    // Pre-sign is retried with the same file info and true as its last argument.
                    viewModel.startPreSign(requireHostContext(), state.fileInfo, true)
                }
            }
            is Uploading -> {
                binding.tvFileUploadState.setText(R.string.chat_file_upload_state_uploading)
                binding.tvFileUploadProgress.visible()
                binding.tvFileUploadProgress.text =state.uploadProgressStr
            }
            is UploadError -> {
                binding.tvFileUploadErrorState.setText(R.string.chat_file_upload_state_upload_err)
                binding.root.click {
                    // Upload retries reuse the uploadInfo held by the error state, so pre-sign is
                    // not repeated.
                    viewModel.startUpload(requireHostContext(), state.uploadInfo, state.fileInfo, true)
                }
            }
            is ParseLoading -> {
                binding.tvFileUploadProgress.gone()
                binding.tvFileUploadState.setText(R.string.chat_file_upload_state_parse)
            }
            is ParseError -> {
                binding.tvFileUploadErrorState.setText(R.string.chat_file_upload_state_parse_err)
                binding.root.click {
                    // Parse retries need only the fileId returned by the earlier upload.
                    viewModel.startParsing(state.fileId, state.fileInfo, true)
                }
            }
            is ParseSuc -> {
                // Shows the type and the formatted size, separated by two spaces, once parsing
                // succeeds.
                binding.tvFileUploadState.text =
                    "${state.fileInfo.fileType}  ${FileSizeUtils.formatSize(state.fileInfo.fileSize)}"
            }
        }
    }

    override fun onDestroy() {
        // Cancels the view model's job, if any, before the fragment is torn down.
        viewModel.job?.cancel()
        super.onDestroy()
    }

    private fun bindImageItem(state: FileUploadState) {

        updateUploadState(state)

        // Error states show the retry icon in place of the progress bar.
        var isReTry = false

        if (state is FileUploadStateError ) {
            isReTry = true
            // Resets the bar so that a retry starts again from zero.
            viewBinding.layoutUploadImage.uploadPb.progress = 0f
        } else {
            // 空点击，拦截内容区点击事件
            viewBinding.layoutUploadImage.contentLayout.setOnClickListener { }
        }

        viewBinding.layoutUploadImage.uploadPb.isVisible = !isReTry
        viewBinding.layoutUploadImage.ivRetry.isVisible = isReTry
        viewBinding.layoutUploadImage.tvParse.isVisible = state is ParseLoading

        when (state) {
            is PreLoading -> {
                Glide.with(this)
                    .load(state.fileInfo.fileRes)
                    .placeholder(R.drawable.chat_icon_file_type_other)
                    .centerCrop()
                    .into(viewBinding.layoutUploadImage.ivFileIcon)

                viewBinding.layoutUploadImage.foregroundView.isVisible = true
                // The bar moves in stages: 1 at PreLoading, 3 at PreSuc, 5 to 25 while uploading,
                // an animation to 90 over 5 s while parsing, and 100 at ParseSuc.
                viewBinding.layoutUploadImage.uploadPb.progress = 1F
                logDebug("图片信息:${state.fileInfo}")
            }
            is PreSuc -> {
                viewBinding.layoutUploadImage.uploadPb.progress = 3F
            }

            is PreError -> {
                showToast(state.errMsg)
                viewBinding.layoutUploadImage.contentLayout.click {
                    viewModel.startPreSign(requireHostContext(), state.fileInfo, true)
                }
            }

            is Uploading -> {
                // Upload progress is divided by 4 and clamped, so 60 gives 15, 10 gives 5, 100
                // gives 25, and null gives 0.
                val progress = (state.progress?.div(4)?.coerceIn(5, 25)) ?: 0
                viewBinding.layoutUploadImage.uploadPb.progress = progress.toFloat()
            }
            is UploadError -> {
                viewBinding.layoutUploadImage.contentLayout.click {
                    viewModel.startUpload(requireHostContext(), state.uploadInfo, state.fileInfo, true)
                }
            }
            is ParseLoading -> {
                // The slow animation keeps the bar moving while parsing has no real progress.
                viewBinding.layoutUploadImage.uploadPb.setProgressWithAnimation(90f, 5000L)
            }
            is ParseError -> {
                showToast(state.msg)
                viewBinding.layoutUploadImage.contentLayout.click {
                    viewModel.startParsing(state.fileId, state.fileInfo, true)
                }
            }
            is ParseSuc -> {
                // Reaching 100 triggers the listener set in loadData, which hides the bar and the
                // overlay.
                viewBinding.layoutUploadImage.uploadPb.setProgressWithAnimation(100f, 150L)
            }
        }
    }


}

// 600ms 内的重复点击会被忽略
private inline fun View.click(crossinline block: () -> Unit) {
    setOnClickListener {
        // The view tag holds the time of the last accepted click, and only accepted clicks update
        // it. Taps at 1000, 1400 and 1700 ms run the block at 1000 and 1700 only.
        val tag = getTag(com.ixvatia.base.R.id.id_tag_click)
        if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
            setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
            block()
        }
    }
}

private fun logDebug(msg: String?) {
    // Blank or null messages are not logged.
    if (!msg.isNullOrBlank()) {
        Timber.d(msg)
    }
}

// 空白或 "null" 文本不提示
private fun showToast(msg: String?) {
    // The check ignores case, so "NULL" and "Null" are also skipped.
    if (!msg.isNullOrBlank() && msg.lowercase(Locale.ROOT) != "null") {
        ToastHelper.show(msg)
    }
}
