/*
 * Immutable value holder for a library name and version. Equality, hashing and text form all
 * derive from those two strings. equals accepts any LibraryVersion and compares through its
 * getters. The constructor refuses null for either field.
 */
package app.libversion;

final class LibraryVersionValue extends LibraryVersion {

    private final String libraryName;
    private final String version;

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion)object;
            // Comparison goes through the other object's getters, so this class matches any
            // LibraryVersion subclass holding the same pair.
            return this.libraryName.equals(that.getLibraryName())
                    && this.version.equals(that.getVersion());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in turn, multiplies by 1000003 and then XORs in that
        // field's hash. Swapping name and version therefore usually changes the result.
        int h = 1;
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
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
    public String toString() {
        // Example output: LibraryVersion{libraryName=core, version=1.2}.
        return "LibraryVersion{" +
                "libraryName=" + libraryName + ", " +
                "version=" + version +
                "}";
    }


    /**
     * Each null check throws NullPointerException naming the field before construction completes,
     * so no instance ever holds a null.
     */
    LibraryVersionValue(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }


}
