/*
 * Registers a route for the subscribed-topics screen and shows TopicSubscribedFragment inside the
 * flRoot container.
 */
package com.ixvatia.wy.topics.ui.subscribed

import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.wy.topics.R
import com.ixvatia.wy.topics.databinding.ActivityTopicSubscribedBinding

@Router(path = "topic/topic_subscribed")
class TopicSubscribedActivity : CommBindActivity<ActivityTopicSubscribedBinding>() {

    override fun initData() {
        // Each call adds a new fragment instance, and the transaction is committed asynchronously.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.flRoot,
                TopicSubscribedFragment.newInstance()
            ).commit()
    }


}
