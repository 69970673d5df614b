/*
 * Declares an empty final class with no state or behavior.
 */
package geometry;

public final class Dimension {
}
