/*
 * The kinds of outcome an image pick reports through SelectCallback.onResult.
 */
package picker

enum class SelectResultType { SUCCESS, CANCEL, COMPRESS_FAILED, ERROR }
