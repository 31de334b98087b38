package loader

/** What a cursor delivered by the image selector holds. */
object MediaLoadType {
    enum class MediaCursorType {
        /** The media of the chosen folder, newest first. */
        LIST,
        /** The folders (albums), "all media" first. */
        ALBUM
    }
}
