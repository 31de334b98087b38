package annotations

/**
 * Marks a class, member or constructor the shrinker must keep as written (the data classes are
 * read by Gson and the parcel code by name). The one Keep marker the data classes use under
 * several names.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
annotation class Keep
