/*
 * Throws a NullPointerException with no message when the value is null.
 */
package checks;

public abstract class NullChecks {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
