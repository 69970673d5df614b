package solver;

import java.util.ArrayList;

/**
 * A solver variable with its cache id, type, strength and the rows that use it.
 */
public class SolverVariable {
    public static final int TYPE_ERROR = 4;

    public final String name;
    /**
     * Stays -1 until ConfigBuilder.register assigns an id.
     */
    public int id = -1;
    public int type;
    public int strength;
    public int usageCount;
    /**
     * Id of the row this variable is basic in, or -1.
     */
    public int definitionId = -1;
    public boolean restricted;
    public float computedValue;
    public final ArrayList<LinearRow> rows = new ArrayList<>();

    public SolverVariable(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public final void addToRow(LinearRow row) {
        // The contains check makes adding idempotent, so each row appears once; the check is a
        // linear scan.
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public final void removeFromRow(LinearRow row) {
        // Removes only the first matching entry, which is enough because addToRow never stores
        // duplicates.
        rows.remove(row);
    }

    @Override
    public String toString() {
        return name;
    }
}
