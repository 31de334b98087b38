/*
 * Lets the user pick images from device storage in a three-column grid, with an album drop-down
 * for switching folders. On the first resume, and again after the settings dialog is used, it
 * checks or requests the read permission that fits the SDK level, and every settled outcome goes
 * through updatePermissionView, which shows or hides the partial-access banner and then starts
 * loading. The loader returns cursors: a LIST cursor feeds the grid adapter and the shared
 * SelectionState, and any other type goes to the album popup. Selections pass through
 * SelectionState, whose change callback refreshes the bottom bar; confirming there reports
 * completion to ImageSelector and closes the screen.
 */
package com.ixvatia.imageselector.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.imageselector.ImageSelector
import com.ixvatia.imageselector.R
import com.ixvatia.imageselector.SelectionConfig
import com.ixvatia.imageselector.databinding.ActivityAlbumBinding
import com.ixvatia.imageselector.internal.entities.Album
import com.ixvatia.imageselector.internal.entities.Item
import com.ixvatia.imageselector.ui.adapter.MediaSelectionItemAdapter
import com.ixvatia.imageselector.ui.widget.GridSpacingItemDecoration
import loader.MediaLoadType

/**
 * Serves as its own listener for the popup, the adapter and SelectionState, so all three call back
 * into this instance.
 */
class AlbumActivity : CommBindActivity<ActivityAlbumBinding>(), AlbumFolderPopup.OnAlbumSelectListener,
    MediaSelectionItemAdapter.ItemClickListener, MediaSelectionItemAdapter.SelectState, AlbumEventListener {

    /**
     * Set from the max_select_count extra in initView; the lazy adapter captures it on first
     * access, so it must be assigned before mediaAdapter is touched.
     */
    private var maxSelectCount = 1


    private val mediaAdapter by lazy { MediaSelectionItemAdapter(this, maxSelectCount) }
    private val albumPopup by lazy { AlbumFolderPopup(this, this) }
    /**
     * True when only user-selected photos are readable; it controls the banner and is passed to
     * the loader.
     */
    private var partialAuthority = false
    /**
     * Gates the check in onResume: true on launch, and set back to true when the dialog sends the
     * user to settings, so the return triggers one recheck.
     */
    private var firstResume = true

    // 权限结果处理
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        onPermissionResult(permissions)
    }
    private fun setupRecyclerView() {
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        // 4 / 4f is 1, so the gap is one dp converted to pixels and truncated; at density 2.75
        // this gives 2 px.
        val spacing = (4 / 4f * resources.displayMetrics.density).toInt()
        mBinding.recyclerView.addItemDecoration(GridSpacingItemDecoration(spacing, spacing))
        mBinding.recyclerView.adapter = mediaAdapter
    }
    private fun setupTitleGradient() {
        val startColor = "#FF5858".toColorInt()
        val endColor = "#8D57F8".toColorInt()
        // Posted so it runs after layout; before then the width is 0 and the gradient would have
        // no length.
        mBinding.topTips.post {
            applyTitleGradient(startColor, endColor)
        }
    }

    private fun applyTitleGradient(startColor: Int, endColor: Int) {
        val width = mBinding.topTips.width
        val shader = LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            startColor, endColor, Shader.TileMode.CLAMP
        )
        mBinding.topTips.paint.shader = shader
        mBinding.topTips.invalidate()
    }

    private fun setupClickListeners() {
        mBinding.currentTitle.setOnClickListener(TitleClickListener(mBinding.currentTitle, this))

        // 拦截底部区域的触摸事件
        mBinding.bottomFrameLayout.setOnTouchListener { _, _ ->
            true
        }

        mBinding.permissionCL.setOnClickListener(PermissionClickListener(mBinding.permissionCL, this))
        mBinding.imageClose.setOnClickListener(CloseClickListener(mBinding.imageClose, this))

        // The adapter reports clicks here and asks canSelect whether the limit is reached.
        mediaAdapter.setCallback(this)
        mediaAdapter.setSelectState(this)
    }

    /**
     * An empty map is handled like a full grant: the banner is hidden and loading starts.
     */
    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        if (permissions.isNotEmpty()) {
            var hasAllGranted = true
            for (entry in permissions.entries) {
                if (!entry.value) {
                    hasAllGranted = false
                    break
                }
            }

            // Any denial sets partial mode. The settings dialog appears only if
            // READ_MEDIA_VISUAL_USER_SELECTED was not granted either: {IMAGES=false,
            // USER_SELECTED=true} shows just the banner, while {IMAGES=false} alone, as requested
            // on SDK 33, also opens the dialog. Loading starts before the dialog in both cases.
            if (!hasAllGranted) {
                partialAuthority = true
                val notGrantedPermissions = mutableMapOf<String, Boolean>()
                for (entry in permissions.entries) {
                    if (entry.key == "android.permission.READ_MEDIA_VISUAL_USER_SELECTED" && entry.value) {
                        notGrantedPermissions[entry.key] = entry.value
                    }
                }
                updatePermissionView()
                if (notGrantedPermissions.isEmpty()) {
                    showPermissionDialog()
                }
            } else {
                partialAuthority = false
                updatePermissionView()
            }
        } else {
            partialAuthority = false
            updatePermissionView()
        }
    }

    /**
     * Picks the permission set by SDK level. Level 34 and up uses READ_MEDIA_IMAGES plus
     * READ_MEDIA_VISUAL_USER_SELECTED, 33 uses READ_MEDIA_IMAGES, and lower levels use
     * WRITE_EXTERNAL_STORAGE.
     */
    private fun requestImagePermission(fromUserClick: Boolean) {
        if (Build.VERSION.SDK_INT >= 34) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ==
                PackageManager.PERMISSION_GRANTED) {
                // With user-selected access held, missing full image access means partial mode.
                partialAuthority = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                // Only a user click prompts again in partial mode; the automatic resume check just
                // loads what is already visible.
                if (partialAuthority && fromUserClick) {
                    permissionLauncher.launch(arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
                    return
                } else {
                    updatePermissionView()
                }
            } else {
                // Neither permission is held, so both are requested; onPermissionResult then
                // decides partial mode.
                permissionLauncher.launch(arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
            }
        } else if (Build.VERSION.SDK_INT == 33) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES) ==
                PackageManager.PERMISSION_GRANTED) {
                partialAuthority = false
                updatePermissionView()
            } else {
                permissionLauncher.launch(arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES))
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
                partialAuthority = false
                updatePermissionView()
            } else {
                permissionLauncher.launch(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
        }
    }

    private fun updatePermissionView() {
        // Loading restarts on every call, so each permission outcome reloads the media.
        mBinding.permissionCL.visibility = if (partialAuthority) View.VISIBLE else View.GONE
        startMediaLoading()
    }

    /**
     * The last LIST cursor from the loader; preview opens it at the tapped position.
     */
    private var currentCursor: Cursor? = null

    private fun startMediaLoading() {
        // Configured before loading starts, so by the time a LIST cursor arrives and
        // update(cursor) runs, SelectionState already holds the limit, this activity as listener
        // and the adapter as item selector.
        SelectionState.getInstance()?.maxSelectable = maxSelectCount
        SelectionState.getInstance()?.setAlbumEventListener(this)
        SelectionState.getInstance()?.itemSelector = mediaAdapter

        ImageSelector.create(this)
            .setSelectionConfig(SelectionConfig.getDefault())
            .setCountable(true)
            .setPartialAuthority(partialAuthority)
            .setResultListener(object : ImageSelector.ResultListener {
                override fun onResult(type: MediaLoadType.MediaCursorType?, cursor: Cursor?) {
                    // LIST cursors drive the grid and the selection state; any other type updates
                    // the album list in the popup.
                    if (type == MediaLoadType.MediaCursorType.LIST) {
                        currentCursor = cursor
                        mediaAdapter.swapCursor(cursor)
                        SelectionState.getInstance()?.update(cursor)
                    } else {
                        albumPopup.updateCursor(cursor)
                    }
                }
            })
    }

    /**
     * Called by SelectionState on each change; the bottom bar is rebuilt from the current
     * selection.
     */
    override fun onSelectionChanged() {
        showCompleteDialog()
    }


    /**
     * The dialog's action opens settings and sets firstResume again, so onResume rechecks the
     * permission when the user returns.
     */
    private fun showPermissionDialog() {
        PermissionDialogHelper.show(
            this,
            StringUtils.getString(R.string.image_permiss_infos),
            StringUtils.getString(R.string.image_permiss_button)
        ) {
            openAppSettings()
            firstResume = true
        }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI points the settings screen at this app's own details page.
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }
    override fun initView() {
        // Falls back to a single selection when the extra is missing, and to a default prompt when
        // topTips is absent.
        maxSelectCount = intent.getIntExtra("max_select_count",1)
        val topTips = intent.getStringExtra("topTips") ?: StringUtils.getString(R.string.please_select_a_screenshot_of_the_chat)
        mBinding.topTips.text = topTips

        setupTitleGradient()
        setupRecyclerView()
        setupClickListeners()
    }

    override fun showTitleBar(): Boolean {
        return false
    }

    override fun enableImmersionBar(): Boolean {
        return true
    }

    /**
     * Returns true once the selection is full: with a limit of 3, three selected gives true and
     * two gives false. A missing SelectionState counts as zero selected.
     */
    override fun canSelect(): Boolean {
        return (SelectionState.getInstance()?.getSelectedCount() ?: 0) >= maxSelectCount
    }

    override fun onItemSelect(item: Item?, pos: Int) {
        if (item != null) {
            // Null items are ignored; SelectionState receives the activity and position along with
            // the item.
            SelectionState.getInstance()?.notifyItemSelected(this, item, pos)
        }
    }

    override fun onItemUnselect(item: Item?) {
        if (item != null) {
            SelectionState.getInstance()?.unselectItem(item)
        }
    }

    /**
     * Closes the popup, shows the album's name as the title, and hands the album cursor and
     * position to ImageSelector.
     */
    override fun onAlbumItemClick(album: Album?, pos: Int, cursor: Cursor?) {
        if (albumPopup.isShowing) {
            albumPopup.dismiss()
        }


        mBinding.currentTitle.text = album?.getDisplayName(this)
        ImageSelector.setAlbumCursor(cursor, pos)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onItemPreviewAt(item: Item?, pos: Int) {
        // Taps are ignored until a LIST cursor has arrived.
        if (currentCursor != null) {
            PreviewImgActivity.start(this, currentCursor!!, pos)
        }
    }

    /**
     * Debounces clicks with the view tag, which stores the elapsed time of the last accepted
     * click: after a click accepted at 10,000 ms, a tap at 10,500 is dropped and one at 10,700
     * passes.
     */
    private class TitleClickListener(private val anchor: View, private val activity: AlbumActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // 防重复点击
            val tag = anchor.getTag(com.ixvatia.base.R.id.id_tag_click)
            if (tag == null || (SystemClock.elapsedRealtime() - tag.toString().toLong() > 600)) {
                anchor.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                activity.albumPopup.showAsDropDown(activity.mBinding.topTips)
            }
        }
    }

    /**
     * Counts as a user click, so in partial mode it prompts for permissions again.
     */
    override fun onItemPreview(item: Item?) {
      requestImagePermission(true);
    }


    /**
     * Uses the same 600 ms guard. It does not reset firstResume, so returning from settings by
     * this route does not rerun the resume check.
     */
    private class PermissionClickListener(private val anchor: View, private val activity: AlbumActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // 防重复点击
            val tag = anchor.getTag(com.ixvatia.base.R.id.id_tag_click)
            if (tag == null || (SystemClock.elapsedRealtime() - tag.toString().toLong() > 600)) {
                anchor.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                activity.openAppSettings()
            }
        }
    }

    /**
     * Uses the same 600 ms guard and closes without calling ImageSelector.notifyFinish.
     */
    private class CloseClickListener(private val anchor: View, private val activity: AlbumActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // 防重复点击
            val tag = anchor.getTag(com.ixvatia.base.R.id.id_tag_click)
            if (tag == null || (SystemClock.elapsedRealtime() - tag.toString().toLong() > 600)) {
                anchor.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                activity.finish()
            }
        }
    }
    /**
     * Confirming in the bottom bar reports success to ImageSelector before the activity finishes.
     */
    private fun showCompleteDialog() {
        val selectedItems = SelectionState.getInstance()?.getSelectedItems()
        mBinding.imageSelectorBottomView.startSelection(this, selectedItems){

            ImageSelector.notifyFinish(true)
            finish()
        };

    }


    /**
     * firstResume is cleared right after the request is made, so the resume that follows the
     * system permission prompt does not send a second request.
     */
    override fun onResume() {
        super.onResume()
      // 首次进入或从设置页返回时检查权限
      if(!firstResume){
          return;
      }
        requestImagePermission(false)
        firstResume = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Dismisses the dialog and releases the shared selection state and the bottom bar before the
     * base class tears down.
     */
    override fun onDestroy() {
        PermissionDialogHelper.dismiss()
        SelectionState.release()
        mBinding.imageSelectorBottomView.release()
        super.onDestroy()
    }
}
