/*
 * Provides equality that accepts nulls and a null check whose exception message is the given name.
 */
package checks;

import java.util.Objects;

public abstract class Preconditions {
    /**
     * Two nulls are equal.
     */
    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
