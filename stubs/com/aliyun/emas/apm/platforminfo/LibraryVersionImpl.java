// Stand-in for Aliyun EMAS APM (not served): value class behind LibraryVersion.create.
package com.aliyun.emas.apm.platforminfo;

final class LibraryVersionImpl extends LibraryVersion {
    private final String libraryName;
    private final String version;

    LibraryVersionImpl(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LibraryVersion)) return false;
        LibraryVersion other = (LibraryVersion) o;
        return libraryName.equals(other.getLibraryName()) && version.equals(other.getVersion());
    }

    @Override
    public int hashCode() {
        return libraryName.hashCode() * 31 + version.hashCode();
    }
}
