/*
 * Lazy one-step-ahead iterator base. hasNext runs the subclass's computeNext only when no value is
 * pending, and computeNext must end by calling setNext to offer a value or done to end the
 * sequence. next returns the pending value and resets the state to NotReady, so each computed
 * value is handed out once. The sequence is read-only because remove always throws.
 */
package app.core.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.CollectionMarker;

public abstract class AbstractIterator<T> implements Iterator<T>, CollectionMarker {
    private T nextValue;
    private IteratorState state = IteratorState.NotReady;

    /**
     * Sets Failed first, so a computeNext that calls neither setNext nor done leaves Failed
     * behind: this call returns false and the next hasNext throws.
     */
    private final boolean tryToComputeNext() {
        this.state = IteratorState.Failed;
        this.computeNext();
        return this.state == IteratorState.Ready;
    }

    protected final void setNext(T value) {
        this.nextValue = value;
        this.state = IteratorState.Ready;
    }

    @Override
    public boolean hasNext() {
        IteratorState current = this.state;
        boolean result = false;
        // computeNext() neither supplied a value nor finished the iteration
        if (current == IteratorState.Failed) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        switch (current) {
            case Done:
                break;
            case Ready:
                result = true;
                break;
            default:
                result = this.tryToComputeNext();
                break;
        }
        return result;
    }

    @Override
    public T next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing Ready makes the following hasNext compute a fresh value instead of repeating
        // this one.
        this.state = IteratorState.NotReady;
        return this.nextValue;
    }

    protected abstract void computeNext();

    protected final void done() {
        this.state = IteratorState.Done;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
