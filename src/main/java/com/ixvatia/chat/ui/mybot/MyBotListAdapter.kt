/*
 * Binds BotItem rows for the bot list in two modes. A full bind loads the avatar, name and
 * description, then asks editModeProvider which mode applies. A payload bind skips the avatar and
 * text and only switches the overlay for the EditMode passed as payload. Edit mode shows either a
 * not-editable mask or a delete button and hides the red point. Normal mode hides both and may
 * show a colored red-point badge.
 */
package com.ixvatia.chat.ui.mybot

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.FragmentMyBotItemBinding
import com.ixvatia.chat.utils.BotPermissionUtils
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.BotRedPoint
import com.ixvatia.utils.ColorParser

import com.bumptech.glide.load.resource.bitmap.CircleCrop

import ext.DpUtils
import ext.ToastUtils2
import ext.ViewUtils

import com.bumptech.glide.request.RequestOptions

/**
 * Bot 列表 Adapter，支持普通模式与编辑模式
 */
internal class MyBotListAdapter(
    private val editModeProvider: (() -> MyBotListFragment.EditMode?)?
) : BaseQuickAdapter<BotItem, MyBotListAdapter.VH>() {

    @Override
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): MyBotListAdapter.VH {
        // The delete icon's touch area is widened by 6 dp once per holder, not on each bind.
        val holder: MyBotListAdapter.VH = VH(parent)
        val size: Int = DpUtils.dp2px(6)
        ViewUtils.expandTouchArea(holder.binding.ivDelete, size)
        return holder
    }

    /**
     * A full bind resets the avatar, text and background every time, then reads the mode from
     * editModeProvider; a null provider or a null result counts as normal mode. The avatar
     * placeholder is item.avatarResId only when avatar is null or empty and that id is set;
     * otherwise it is the default bot avatar.
     */
    @Override
    override fun onBindViewHolder(
        holder: MyBotListAdapter.VH,
        position: Int,
        item: BotItem?
    ): Unit {

        // 无头像地址但有本地头像资源时使用该资源，否则使用默认头像
        val avatarRes: Int = if (item?.avatar.isNullOrEmpty() && item?.avatarResId != null) item.avatarResId!! else R.drawable.icon_chat_bot_avatar_default

        // 绑定图标/头像
        ImageLoader.load(
            holder.binding.icon,
            item?.avatar,
            context,
            placeholder = ToastUtils2.drawableOf(context, avatarRes),
            requestOptions = RequestOptions.bitmapTransform(CircleCrop()),
            scene = ImageLoader.ImageScene.Chat,
        )

        // 绑定文本
        holder.binding.title.setText(item?.name ?: "")
        holder.binding.subTitle.setText(item?.description ?: "")
        // The background is reapplied on each full bind, so a recycled row always starts from the
        // normal item color.
        holder.binding.rootBg.helper.setBackgroundColorNormal(ColorUtils.getColor(R.color.chat_bot_list_normal_item_bg))

        // 根据编辑模式设置UI
        if (editModeProvider?.invoke() === MyBotListFragment.EditMode.edit) {
            bindEditState(holder, item)
        } else {
            bindNormalState(holder, item)
        }

    }

    /**
     * A partial bind reads only the first payload. An EditMode payload switches the overlay
     * without reloading the avatar or text. Empty payloads or any other value leave the row
     * unchanged, because this override does not fall back to the full bind.
     */
    @Override
    override fun onBindViewHolder(
        holder: MyBotListAdapter.VH,
        position: Int,
        item: BotItem?,
        payloads: List<Any>
    ): Unit {
        val payload: Any? = payloads.firstOrNull()
        if (payload === MyBotListFragment.EditMode.edit) {
            bindEditState(holder, item)
        } else if (payload === MyBotListFragment.EditMode.normal) {
            bindNormalState(holder, item)
        }
    }

    /**
     * 列表编辑模式UI：
     * - 不可删除或不可编辑的 Bot 显示"不可编辑"遮罩，隐藏删除按钮
     * - 其余 Bot 隐藏遮罩，显示删除按钮
     * - 隐藏红点
     */
    private fun bindEditState(holder: MyBotListAdapter.VH, item: BotItem?): Unit {
        // The mask wins whenever item is null, is undeletable, or has canToolPageEdit null or
        // false. For example, a deletable item with canToolPageEdit = null still gets the mask.
        // The delete button shows only for a non-null, deletable item with canToolPageEdit ==
        // true.
        if ((item != null && BotPermissionUtils.isUndeletable(item)) || (item == null || item.canToolPageEdit != true)) {
            ViewUtils.visible(holder.binding.notEditView)
            ViewUtils.gone(holder.binding.ivDelete)
        } else {
            ViewUtils.gone(holder.binding.notEditView)
            ViewUtils.visible(holder.binding.ivDelete)
        }
        ViewUtils.gone(holder.binding.tvRedPoint)
    }

    /**
     * 普通模式UI
     */
    private fun bindNormalState(holder: MyBotListAdapter.VH, item: BotItem?): Unit {
        ViewUtils.gone(holder.binding.notEditView)
        ViewUtils.gone(holder.binding.ivDelete)
        val redPoint: BotRedPoint? = item?.extra?.redPoint
        // A badge with null, empty or whitespace-only text stays hidden, and its colors are left
        // untouched.
        if (redPoint == null || redPoint.text.isNullOrBlank()) {
            ViewUtils.gone(holder.binding.tvRedPoint)
            return
        }
        holder.binding.tvRedPoint.setText(redPoint.text)
        // Each color is applied only when ColorParser returns a value; otherwise the view keeps
        // the color it already had, which may come from an earlier bind of this recycled holder.
        val backgroundColor: Int? = ColorParser.parse(redPoint.backgroundColor)
        if (backgroundColor != null) {
            val color: Int = backgroundColor
            holder.binding.tvRedPoint.helper.setBackgroundColorNormal(color)
        }
        val textColor: Int? = ColorParser.parse(redPoint.textColor)
        if (textColor != null) {
            val color2: Int = textColor
            holder.binding.tvRedPoint.setTextColor(color2)
        }
        ViewUtils.visible(holder.binding.tvRedPoint)
    }

    /**
     * Bot列表 ViewHolder
     */
    internal class VH(
        parent: ViewGroup,
        viewBinding: FragmentMyBotItemBinding = FragmentMyBotItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * The binding is inflated from the parent's context without attaching to it, and it is
         * exposed so the adapter reaches the row's views directly.
         */
        val binding: FragmentMyBotItemBinding = viewBinding
    }
}
