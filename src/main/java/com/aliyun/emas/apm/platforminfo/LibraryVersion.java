/*
 * Value type that pairs a library name with its version string; create returns a
 * LibraryVersionImpl holding both, and each annotated getter marks one property.
 */
package com.aliyun.emas.apm.platforminfo;

import markers.PropertyMarker;

import valuetypes.ImmutableValue;

@ImmutableValue
abstract class LibraryVersion {

    public static LibraryVersion create(String name, String version) {
        return new LibraryVersionImpl(name, version);
    }

    public LibraryVersion() {}

    @PropertyMarker
    public abstract String getLibraryName();

    @PropertyMarker
    public abstract String getVersion();
}
