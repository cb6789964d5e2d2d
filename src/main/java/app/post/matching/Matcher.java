/*
 * Generic two-argument predicate telling whether one value matches another.
 */
package app.post.matching;

public interface Matcher<T, K> {
     boolean matches(T first, K second);
}
