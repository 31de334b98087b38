package ime

/** Keyboard (IME) animation events of a window. */
interface ImeVisibilityListener {
    /** The keyboard finished showing (true) or hiding (false). */
    fun onImeVisibilityChanged(visible: Boolean)

    /** A frame of the keyboard animation: rising (true) or falling, at [height] px. */
    fun onImeHeightChanged(visible: Boolean, height: Int)

    /** The keyboard starts to show (true) or to hide (false). */
    fun onImeAnimationStart(visible: Boolean)
}
