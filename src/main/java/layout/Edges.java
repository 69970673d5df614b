/*
 * Immutable four-sided value with value equality and a readable string form.
 */
package layout;

public final class Edges {
    /**
     * One shared instance with every side zero.
     */
    public static final Edges EMPTY = new Edges(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Edges(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Edges)) {
            return false;
        }
        Edges that = (Edges) other;
        return left == that.left && top == that.top && right == that.right && bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Folds with base 31; for example, Edges(1,2,3,4) gives (1·31+2)=33, then 33·31+3=1026,
        // then 1026·31+4=31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        // For example, Edges(left=1, top=2, right=3, bottom=4).
        return "Edges(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ')';
    }
}
