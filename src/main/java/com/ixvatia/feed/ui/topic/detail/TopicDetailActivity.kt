/*
 * Router-reachable screen that shows a topic's detail by hosting a single fragment. It first
 * checks that a Topic came in the intent, tints the content container, and then adds the fragment.
 */
package com.ixvatia.feed.ui.topic.detail

import com.blankj.utilcode.util.ColorUtils
import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.common.R
import com.ixvatia.feed.databinding.ActivityTopicDetailBinding
import com.ixvatia.model.topic.Topic

@Router(path = "topic/topic_detail")
class TopicDetailActivity : CommBindActivity<ActivityTopicDetailBinding>() {

    override fun initData() {
        // A missing extra, or one that is not a Topic, closes the screen before any view work is
        // done.
        val topic = intent.getSerializableExtra("topic") as? Topic
        if (topic == null) {
            finish()
            return
        }
        // 进入该页面后默认使用灰色背景色
        binding.contentContainer.setBackgroundColor(ColorUtils.getColor(getStatusBarColor()))

        val transaction = supportFragmentManager.beginTransaction()
        // The whole extras bundle is handed on, so the fragment gets the same "topic" entry.
        transaction.add(com.ixvatia.wy.topics.R.id.flRoot, TopicDetailFragment.newInstance(intent.extras))
        transaction.commit()
    }

    override fun getStatusBarColor() = R.color.page_bg_color_gray

    override fun isStatusBarViewVisible() = false

    override fun getDefaultStatusBarColor() = R.color.transparent
}
