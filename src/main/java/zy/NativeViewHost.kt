package zy

/**
 * The native content of one embedded view; it follows the view's state (created on attach, destroyed on detach).
 */
interface NativeViewHost {
    val url: String
    var state: State
}
