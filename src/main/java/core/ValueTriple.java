/*
 * Immutable triple of arbitrary values that can serve as a map key; equality accepts nulls.
 */
package core;

import java.util.Objects;

/**
 * Three values, equal when all three are.
 */
public final class ValueTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public ValueTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null, and the class is final, so no subclass can break symmetry.
        if (!(other instanceof ValueTriple)) {
            return false;
        }
        ValueTriple that = (ValueTriple) other;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second) && Objects.equals(third, that.third);
    }

    @Override
    public int hashCode() {
        // Equal triples hash alike, because both methods use the same three fields in the same
        // order.
        return Objects.hash(first, second, third);
    }
}
