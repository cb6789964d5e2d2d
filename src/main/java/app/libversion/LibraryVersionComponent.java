/*
 * Builds a user-agent style string of "name/version" entries from two sources. component() returns
 * a c_2 whose factory lambda calls createInstance, which supplies the LibraryVersion set and the
 * GlobalVersionRegistry singleton to the constructor. The constructor formats the set once into
 * summary. getUserAgent then reads the registry on every call and appends its versions after that
 * fixed text.
 */
package app.libversion;

import c8.c_2;
import c8.d_2;
import c8.q_2;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionComponent implements UserAgentProvider  {
    /**
     * Built once in the constructor, so later changes to the source set do not show up here.
     */
    private final String summary;
    /**
     * Read on every getUserAgent call, so versions registered after construction still appear in
     * the output.
     */
    private final GlobalVersionRegistry container;

    LibraryVersionComponent(Set<LibraryVersion> libraryVersions,
                            GlobalVersionRegistry container) {
        this.summary = buildVersionList(libraryVersions);
        this.container = container;
    }

    public static c_2<UserAgentProvider> component() {
    return c_2.e(UserAgentProvider.class)
            .b(q_2.m(LibraryVersion.class))
            .f(container -> createInstance(container)).d();

}

    /**
     * The result of g on the container becomes the set formatted into summary.
     */
    private static UserAgentProvider createInstance(d_2 container) {
        return new LibraryVersionComponent(
                container.g(LibraryVersion.class),
                GlobalVersionRegistry.getInstance()
        );
    }

    // Joins the versions as "name/version" entries separated by spaces
    private static String buildVersionList(Set<LibraryVersion> libraryVersions) {
        // Example: entries (core, 1.2) then (ui, 3.0) give "core/1.2 ui/3.0". An empty set gives
        // an empty string. Entry order follows the set's iterator.
        StringBuilder output = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraryVersions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion lv = iterator.next();
            output.append(lv.getLibraryName());
            output.append('/');
            output.append(lv.getVersion());
            // Checking hasNext after appending keeps a separator from trailing the last entry.
            if (iterator.hasNext()) output.append(' ');
        }
        return output.toString();
    }

    @Override
    public String getUserAgent() {
        // With nothing registered, the summary is returned alone. Otherwise, summary "core/1.2"
        // plus registered x/9 yields "core/1.2 x/9".
        if (container.getRegisteredVersions().isEmpty()) {
            return summary;
        } else {
            return summary + " " + buildVersionList(container.getRegisteredVersions());
        }
    }
}
