/*
 * Holds one integer constant that is always zero.
 */
package base;

public abstract class BaseConstants {
    /**
     * Set in a static block, so reading it initializes this class.
     */
    public static final int VALUE;

    static {
        VALUE = 0;
    }
}
