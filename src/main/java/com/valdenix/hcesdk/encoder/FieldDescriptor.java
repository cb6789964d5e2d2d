/*
 * Immutable description of a named object property and the annotations attached to it, with at
 * most one annotation per annotation type. Instances come from of, which gives an empty annotation
 * map, or from Builder, which collects annotations and copies them into an unmodifiable map on
 * build. Equality and hashing cover both the name and the annotation map, so two descriptors match
 * only when they have the same name and equal annotations.
 */
package com.valdenix.hcesdk.encoder;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes object property.
 * Property is defined by it's name and set of arbitrary annotations.
 */
public final class FieldDescriptor {
    private final String name;
    /**
     * Keyed by each annotation's annotationType(), and never modified after construction.
     */
    private final Map<Class<?>, Annotation> properties;

    /**
     * @return {@link FieldDescriptor.Builder#Builder(String) Builder} instance
     */
    public static Builder builder(String name) {
        return new Builder(name);
    }

    /**
     * @return Creates {@code FieldDescriptor} by simple name and with no annotations.
     */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Annotation>emptyMap());
    }

    public String getName() {
        return name;
    }

    /**
     * @return Property marker if present, or {@code null}.
     */
    public Annotation getProperty(Class<?> annotationType) {
        // Looks up by exact annotation type, so it returns null for any type that was never added.
        return properties.get(annotationType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldDescriptor)) return false;
        FieldDescriptor that = (FieldDescriptor) o;
        // name and properties are dereferenced here and in hashCode without a null check, so name
        // must not be null.
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FieldDescriptor{" +
                "name=" + name +
                ", properties=" + properties.values() +
                '}';
    }

    private FieldDescriptor(String name, Map<Class<?>, Annotation> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static final class Builder {
        private final String name;
        /**
         * Stays null until the first addProperty call, so build can use the shared empty map when
         * nothing was added.
         */
        private Map<Class<?>, Annotation> properties = null;

        Builder(String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            // Copies the collected map before wrapping it, so later addProperty calls on this
            // builder do not change descriptors that were already built.
            return new FieldDescriptor(
                    name,
                    properties == null
                            ? Collections.<Class<?>, Annotation>emptyMap()
                            : Collections.unmodifiableMap(new HashMap<Class<?>, Annotation>(properties)));
        }

        public Builder addProperty(Annotation property) {
            if (this.properties == null) {
                this.properties = new HashMap<Class<?>, Annotation>();
            }
            // A second annotation of the same type replaces the first, because the map key is the
            // annotation type.
            properties.put(property.annotationType(), property);
            return this;
        }
    }
}
