/*
 * Shows a fixed placeholder layout for markdown nodes of the unsupported type. Tapping it opens a
 * fixed web address through a VIEW intent. Each bind sets the click handler again on the holder's
 * root view, so a recycled holder keeps working.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvatia.chat.databinding.ChatItemAnswerNonsupportBinding
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.Markwon
import nosupport.NoSupportNode

class AItemNoSupportEntry : MdEntry<NoSupportNode, AItemNoSupportEntry.Holder>() {

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val viewBinding = ChatItemAnswerNonsupportBinding.inflate(inflater, parent, false)
        return Holder(viewBinding)
    }

    /**
     * Only the click handler depends on binding, since the markwon instance, node, spanned text
     * and extra argument are all ignored.
     */
    override fun bindWithListener(markwon: Markwon, holder: Holder, node: NoSupportNode, span: Spanned, only: Any?) {

        holder.binding.root.setOnClickListener { view: View ->
            openDownloadPage(view)
        }
    }

    class Holder(viewBinding: ChatItemAnswerNonsupportBinding) :
        AItemMdHolder(viewBinding.root) {
        val binding: ChatItemAnswerNonsupportBinding = viewBinding
    }

    companion object {

        @JvmStatic
        fun create(): AItemNoSupportEntry {
            return AItemNoSupportEntry()
        }

        private fun openDownloadPage(view: View) {
            // Any failure in starting the activity is swallowed, including when no app can handle
            // the VIEW intent, so the tap then does nothing.
            try {
                val mContext = view.context
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("https://app.example/down")
                mContext.startActivity(intent)
            } catch (ex: Exception) {
            }
        }
    }

}
