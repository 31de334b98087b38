package com.ixvatia.feed.ui.home

import api.FeedApi
import com.ixvatia.feed.repository.TopicState
import network.ServiceFactory as Injector

/**
 * Builds a new TopicState around a FeedApi from the Injector on each call.
 */
internal object RepositoryFactoryLambda : () -> TopicState {
    override fun invoke() = TopicState(Injector.create(FeedApi::class.java))
}
