package sharebuilder

import share.ShareListener

/** What a share handler is given besides its channel: the listener that hears the share's result. */
class ShareBuilder(val shareResultCallBack: ShareListener? = null)
