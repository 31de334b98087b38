/*
 * Reuses QuestionRightDelegate's question binding with the ChatItemQuestion2 layout and adds a
 * name and avatar line.
 */
package com.ixvatia.chat.ui.chat.v1.rv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.databinding.ChatItemQuestion2Binding
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.wanyu.manager.UserManager

/** The user's question on the left of the chat list (bots whose questions read as posts), with the user's avatar and name. */
class QuestionLeftDelegate(itemTheme: ItemTheme) : QuestionRightDelegate(itemTheme) {

    class Holder(val binding: ChatItemQuestion2Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(ChatItemQuestion2Binding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBind(holder: RecyclerView.ViewHolder, position: Int, item: ChatData?) {
        /**
         * Cast to Holder, not QItemVH, because this delegate's own onCreate makes the holders it
         * binds.
         */
        val b = (holder as Holder).binding
        bindQuestion(item ?: return, b.tvQuestionContent, b.questionLoading, b.questionErr)
        /**
         * The name and avatar come from whatever UserManager holds at bind time, not from item, so
         * every such row shows the same user. A null user passes null to both.
         */
        val user = UserManager.getUserInfo()
        b.createUser.text = user?.nickname
        ImageLoader.avatar(b.avatar, user?.avatar)
    }
}
