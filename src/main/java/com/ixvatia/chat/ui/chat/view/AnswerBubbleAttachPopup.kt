/*
 * Builds a bubble-shaped menu anchored to a chat answer and turns a tap on any entry into one call
 * on a MenuClickListener. show() hides the soft keyboard for the anchor and has XPopup attach a
 * new instance to that view. onCreate then reads the answer's current chat item, picks active or
 * plain icons from its feedback and favorite state, fills a grid adapter and styles the bubble.
 * The drawable id chosen for each entry is also the key that decides which listener method runs.
 */
package com.ixvatia.chat.ui.chat.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.common.R
import com.ixvatia.view.selectV2.SelectTextPopAdapter

/**
 * 回答气泡的更多操作菜单弹窗
 */
@SuppressLint("ViewConstructor")
class AnswerBubbleAttachPopup(
    context: Context,
    val answerData: AnswerData,
    val clickListener: MenuClickListener
) :
    BubbleAttachPopupView(context) {

    /**
     * Receives the menu actions; a tap on an entry dismisses the popup and then calls the matching
     * method once.
     */
    interface MenuClickListener {
        fun onFavorite()
        fun onLike()
        fun onDislike()
        fun onReport()
        fun onDelete()
        fun onXbb()
        /**
         * Defaults to false, so the favorite entry is shown unless an implementation overrides
         * this.
         */
        fun isFavoriteHidden(): Boolean = false
    }

    override fun onCreate() {
        super.onCreate()
        val curChatItem = answerData.curChatItem()
        // feedback 1 shows the like icon in its active form and feedback 2 the dislike icon in its
        // active form; any other value leaves both plain.
        val likeResource = if (curChatItem.feedback == 1) {
            R.drawable.icon_chat_pop_like_active
        } else {
            R.drawable.icon_chat_pop_like
        }
        val dislikeResource = if (curChatItem.feedback == 2) {
            R.drawable.icon_chat_pop_dislike_active
        } else {
            R.drawable.icon_chat_pop_dislike
        }
        val favoriteResource = if (curChatItem.isFavoritedOn()) {
            com.ixvatia.chat.R.drawable.icon_chat_pop_active
        } else {
            com.ixvatia.chat.R.drawable.icon_chat_pop_favorite
        }

        // Insertion order is the on-screen order: favorite (optional), like, dislike, report,
        // delete, then xbb only when the item's xbbEvent supports it, so the list holds 4 to 6
        // entries.
        val data = mutableListOf<Pair<Int, String>>()
        if (!clickListener.isFavoriteHidden()) {
            data.add(favoriteResource to StringUtils.getString(com.ixvatia.chat.R.string.bot_chat_more_menu_pop_favorite))
        }
        data.add(likeResource to StringUtils.getString(com.ixvatia.chat.R.string.bot_chat_more_menu_pop_like))
        data.add(dislikeResource to StringUtils.getString(com.ixvatia.chat.R.string.bot_chat_more_menu_pop_dislike))
        data.add(R.drawable.icon_chat_pop_report to StringUtils.getString(com.ixvatia.chat.R.string.bot_chat_more_menu_pop_report))
        data.add(R.drawable.icon_chat_pop_delete to StringUtils.getString(com.ixvatia.chat.R.string.bot_chat_more_menu_pop_delete))
        if (curChatItem.xbbEvent?.supportXbb() == true) {
            data.add(R.drawable.icon_chat_pop_xbb to StringUtils.getString(com.ixvatia.chat.R.string.bot_chat_more_menu_pop_xbb))
        }

        // The adapter takes triples; every row gets -1 as its third element and keeps the same
        // index as in data, which the click handler relies on.
        val mData = data.map { Triple(it.first, it.second, -1) }.toMutableList()
        val rv = findViewById<RecyclerView>(com.ixvatia.chat.R.id.rv_content)
        val adapter = SelectTextPopAdapter(context, mData)
        adapter.setOnItemClickListener(object : SelectTextPopAdapter.OnItemClickListener {
            override fun onItemSelected(position: Int) {
                // The listener is called from the dismissWith callback, so the action runs as part
                // of closing the popup.
                dismissWith {
                    // The position is looked up in data, which shares its order with the adapter
                    // list, and dispatch compares drawable ids; each entry carries a distinct id,
                    // so for example a liked answer maps the active like icon back to onLike.
                    val resId = data[position].first
                    when (resId) {
                        favoriteResource -> {
                            clickListener.onFavorite()
                        }

                        likeResource -> {
                            clickListener.onLike()
                        }

                        dislikeResource -> {
                            clickListener.onDislike()
                        }

                        R.drawable.icon_chat_pop_report -> {
                            clickListener.onReport()
                        }

                        R.drawable.icon_chat_pop_delete -> {
                            clickListener.onDelete()
                        }

                        R.drawable.icon_chat_pop_xbb -> {
                            clickListener.onXbb()
                        }
                    }
                }
            }
        })
        rv.adapter = adapter
        // Columns are capped at 4, so six entries show as rows of 4 and 2; because four entries
        // are always added, a list of four fills one row of 4.
        if (data.size > 4) {
            rv.layoutManager = GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false)
        } else {
            rv.layoutManager =
                GridLayoutManager(context, data.size, LinearLayoutManager.VERTICAL, false)
        }

        // Bubble radius and arrow sizes are given in dp and converted to pixels for the current
        // display.
        this.setBubbleRadius(XPopupUtils.dp2px(context, 12f))
        this.setBubbleBgColor(resources.getColor(com.ixvatia.chat.R.color.chat_pop_menu_bg))
        this.setArrowWidth(XPopupUtils.dp2px(context, 12f))
        this.setArrowHeight(XPopupUtils.dp2px(context, 8f))
        this.setArrowRadius(XPopupUtils.dp2px(context, 5f))
    }

    override fun getImplLayoutId(): Int {
        return com.ixvatia.chat.R.layout.view_chat_answer_pop
    }

    fun T(): Boolean {
        return true
    }

    fun U(): Boolean {
        return false
    }

    companion object {
        fun show(
            ct: Context,
            v: View,
            answerData: AnswerData,
            clickListener: MenuClickListener
        ) {
            KeyboardUtils.hideSoftInput(v)
            // isDestroyOnDismiss(true) means every show builds a new popup whose onCreate reads
            // answerData again, so the icons reflect the latest feedback and favorite state.
            XPopup.Builder(ct)
                .hasShadowBg(false)
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .atView(v)
                .isViewMode(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(false)
                .asCustom(
                    AnswerBubbleAttachPopup(
                        ct,
                        answerData,
                        clickListener
                    )
                )
                .show()
        }
    }
}
