package callback;

/**
 * Callback a BaseRecyclerAdapter hands back to its owner; the owner's own type says what it gets.
 */
public interface AdapterCallback {
}
