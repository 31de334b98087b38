package sourceinfo

import com.blankj.utilcode.util.StringUtils
import com.ixvatia.feed.R
import com.ixvatia.model.feed.FeedBaseBean
import com.ixvatia.model.topic.Topic

/** The first [n] source avatars of a card and the "N sources" line shown under it; null without sources. */
fun FeedBaseBean.feedSourceInfo(n: Int): Pair<List<String?>, String>? =
    infoSourceList?.getAggregateInfoSource(StringUtils.getString(R.string.feed_info_source_count), n)

/** The same for a topic's information sources. */
fun Topic.topicSourceInfo(): Pair<List<String?>, String>? =
    informationSourceList?.getAggregateInfoSource(StringUtils.getString(R.string.feed_info_source_count))
