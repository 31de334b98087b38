package linkclick

/** Marks a link span whose clicks carry the clicked text. */
interface ClickInfo
