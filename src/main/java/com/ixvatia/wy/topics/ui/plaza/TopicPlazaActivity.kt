/*
 * Router-reachable activity for the topic plaza, placing a new TopicPlazaFragment into flRoot when
 * its data is initialised.
 */
package com.ixvatia.wy.topics.ui.plaza

import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.wy.topics.R
import com.ixvatia.wy.topics.databinding.ActivityTopicPlazaBinding

@Router(path = "topic/topic_plaza")
class TopicPlazaActivity : CommBindActivity<ActivityTopicPlazaBinding>() {

    override fun initData() {
        supportFragmentManager.beginTransaction().apply {
            add(R.id.flRoot, TopicPlazaFragment.newInstance())
        }.commit()
    }
}
