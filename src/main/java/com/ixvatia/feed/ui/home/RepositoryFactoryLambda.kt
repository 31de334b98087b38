package com.ixvatia.feed.ui.home

import api.FeedApi
import com.ixvatia.feed.repository.TopicState
import network.ServiceFactory

/**
 * Builds a new TopicState around a FeedApi from the ServiceFactory on each call.
 */
internal object RepositoryFactoryLambda : () -> TopicState {
    override fun invoke() = TopicState(ServiceFactory.create(FeedApi::class.java))
}
