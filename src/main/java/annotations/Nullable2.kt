package annotations

/** Marks a value that may be null. */
typealias Nullable2 = androidx.annotation.Nullable
