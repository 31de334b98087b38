package util

import android.view.View
import sharechannel.ShareChannel

/** Click on a channel item of a share menu; the item's tag holds its [ShareChannel]. */
abstract class OnChannelClickListener : View.OnClickListener {
    abstract fun onChannelClick(view: View, channel: ShareChannel)

    override fun onClick(v: View) {
        (v.tag as? ShareChannel)?.let { onChannelClick(v, it) }
    }
}
