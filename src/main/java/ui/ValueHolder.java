/*
 * Mutable box for one HeldValue; clear resets it to null, which hasValue reports as empty.
 */
package ui;

public class ValueHolder<T extends HeldValue> {
    private T value;

    public void setValue(T value) {
        this.value = value;
    }

    public void clear() {
        this.value = null;
    }

    public T getValue() {
        return this.value;
    }

    protected boolean hasValue() {
        return this.value != null;
    }
}
