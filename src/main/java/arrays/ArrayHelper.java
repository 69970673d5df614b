/*
 * Linear search that compares with Objects.equals, so a null element matches a null value.
 */
package arrays;

import java.util.Objects;

public abstract class ArrayHelper {
    /**
     * Position of the first element equal to value, or -1.
     */
    public static int indexOf(Object[] array, Object value) {
        // The scan runs from the front, so with duplicates the lowest index wins.
        for (int index = 0; index < array.length; index++) {
            if (Objects.equals(array[index], value)) {
                return index;
            }
        }
        return -1;
    }
}
