/*
 * Groups the feed-list trace's stage keys and load-type values as enums; each stage pairs the key
 * that is recorded with a readable description.
 */
package tracker

/** Names of the stages and load types of the traces the feed records. */
object TraceKeys {
    object FeedList {
        enum class Stage(val key: String, val desc: String) {
            BEGIN_LOAD_FEEDS("begin_load_feeds", "start loading feeds"),
            REMOTE_DATA_REQUEST("remote_data_request", "request feeds"),
            REMOTE_DATA_RESPONSE("remote_data_response", "feeds received"),
            LOAD_FIRST_IMAGE("load_first_image", "first image loaded"),
            LOAD_ALL_MAIN_SCREEN_IMAGE("load_all_main_screen_image", "first screen images loaded"),
        }

        enum class LoadType(val value: String) {
            REFRESH("refresh"),
            LOAD_MORE("load_more"),
            PRE_LOAD_MORE("pre_load_more"),
        }
    }
}
