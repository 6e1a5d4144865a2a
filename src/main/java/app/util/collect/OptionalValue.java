/*
 * Immutable holder of a possibly null value with equality, hashing and printing based on that
 * value; EMPTY holds null.
 */
package app.util.collect;

public final class OptionalValue<T> {
    public static final OptionalValue<?> EMPTY = new OptionalValue<>(null);

    public final T value;

    public OptionalValue(T val) {
        value = val;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OptionalValue<?>)) {
            return false;
        }

        final OptionalValue<?> that = (OptionalValue<?>) o;

        // Equal when both values are null, the same reference or equal by equals, so new
        // OptionalValue<>(null) equals EMPTY.
        return !(value != that.value && (value == null || !value.equals(that.value)));
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Example: a value of 5 prints "Optional[5]".
        return value != null
                ? String.format("Optional[%s]", value)
                : "Optional.empty";
    }
}
