/*
 * Lets a developer type Markdown into a text field and render it into a text view with a button,
 * using a YMarkwon instance themed by the main bot. Repeated taps are debounced by keeping the
 * time of the last handled click in a tag on the button. The string fields hold sample Markdown: a
 * plain image, image galleries in a fenced ys_imgs block made of a header count line and content
 * image_url lines, and a fenced Java code block.
 */
package com.ixvatia.wanyu.ui.env

import android.os.SystemClock

import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.chat.ui.chat.YMarkwon
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.common.R
import com.ixvatia.model.chat.BotItem
import com.ixvatia.wanyu.databinding.ActivityDevMarkdownBinding

class DevMarkdownTestActivity : CommBindTitleActivity<ActivityDevMarkdownBinding>() {
    val imageMarkdown =
        "![img](https://img1.baidu.com/it/u=3207868005,4221943088&fm=253&fmt=auto&app=138&f=JPEG?w=200&h=200)"
    val tourismMarkdown =
        "北京旅游的一些推荐景点和活动：\n\n" +
                "```ys_imgs\n" +
                "\n" +
                "header count 1\n" +
                "\n" +
                "content image_url https://bucket.cos.example/chat-rag-image/16807805293093336992\n" +
                "\n" +
                "```\n" +
                "\n" +
                "必游景"
    /**
     * The header count of 3 matches the three content lines below it, just as tourismMarkdown
     * pairs count 1 with a single line.
     */
    val imageListMarkdown = "``` ys_imgs\n" +
            "header count 3\n" +
            "content image_url https://img1.baidu.com/it/u=3207868005,4221943088&fm=253&fmt=auto&app=138&f=JPEG?w=200&h=200\n" +
            "content image_url https://img2.baidu.com/it/u=1420291544,4153280459&fm=253&fmt=auto&app=138&f=JPEG?w=200&h=200\n" +
            "content image_url https://img2.baidu.com/it/u=266424191,2007566015&fm=253&fmt=auto?w=200&h=200\n" +
            "```"
    val codeBlockMarkdown = "# Hello code blocks!\n" +
            "```java\n" +
            "final int i = 0;//000000000000000000000000000000000000000000000\n" +
            "final Type t = Type.init()\n" +
            "  .filter(i -> i.even)\n" +
            "  .first(null);\n" +
            "```\n" +
            "bye bye!"

    override fun onTitleBarInitialized() {

        val button = binding.button
        button.setOnClickListener {
            // Ignore clicks within 600 ms of the last handled one
            val tag = button.getTag(R.id.id_tag_click)
            // With a stored tag of 10000, a click at 10500 is dropped because 500 is not above
            // 600, while a click at 10601 renders. A gap of exactly 600 ms is also dropped.
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                // The time is stored only when a click is accepted, so a burst of dropped taps
                // does not push the window further out.
                button.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                renderMarkdown()
            }
        }
    }

    private fun renderMarkdown() {
        val markdown = binding.edittext.text.toString()
        // A new YMarkwon is built on every accepted click, and setMarkdown replaces whatever the
        // text view showed before.
        YMarkwon(this, ItemTheme(BotItem.mainBot())).markwon.setMarkdown(binding.tv, markdown)
    }
}
