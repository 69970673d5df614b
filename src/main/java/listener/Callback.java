/*
 * Declares an empty interface with no methods.
 */
package listener;

public interface Callback {
}
