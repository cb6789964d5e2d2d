/*
 * Offers two ways to contribute a LibraryVersion. libraryComponent defers the version lookup to a
 * factory that reads a Context and runs the caller's extractor in createVersion. libraryVersion
 * wraps an already known name and version at once.
 */
package app.libversion;

import android.content.Context;

import c8.c_2;
import c8.d_2;
import c8.q_2;

public class LibraryVersionRegistrar {

    /**
     * Turns a value into a version string; libraryComponent always uses it with a Context.
     */
    public interface VersionExtractor<T> {
        String extract(T t);
    }

    public static  c_2<?> libraryComponent(String name, VersionExtractor<Context> extractor) {
        c_2<LibraryVersion> builder = c_2.m(LibraryVersion.class)
                .b(q_2.k(Context.class))
                .f(container -> createVersion(name, extractor, container))
                .d();

        return  builder;
    }

    public static  c_2<?> libraryVersion(String name, String version) {
        return c_2.l(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    /**
     * The extractor runs only when the factory is invoked. Its returned string goes unchanged into
     * LibraryVersion.create under the given name.
     */
    private static LibraryVersion createVersion(String name,
                                                VersionExtractor<Context> extractor,
                                                d_2 container) {
        Context context = (Context) container.get(Context.class);
        String version = extractor.extract(context);
        return LibraryVersion.create(name, version);
    }

}
