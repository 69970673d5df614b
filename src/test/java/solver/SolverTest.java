/*
 * Tests the solver's row algebra on variables registered in a shared ConfigBuilder cache. The
 * first test takes one row through setup, pivoting, substitution into another row, substitution of
 * known values, and error terms. The second checks that the sparse ArrayRow keeps entries in id
 * order, grows its capacity, tracks usage, reuses slots and drops coefficients near zero.
 */
package solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import core.ConfigBuilder;

import org.junit.Test;

public class SolverTest {
    private final ConfigBuilder cache = new ConfigBuilder();
    private final LinearSystem system = new LinearSystem(cache);

    /**
     * Registering gives the variable its id, which the excluded array below is indexed by.
     */
    private SolverVariable variable(String name, int type) {
        return cache.register(new SolverVariable(name, type));
    }

    @Test
    public void buildPivotAndSolveASmallSystem() {
        SolverVariable x = variable("x", 1);
        SolverVariable a = variable("a", 3);
        SolverVariable b = variable("b", 3);
        SolverVariable c = variable("c", 1);
        LinearRow row = new LinearRow(cache);
        // With margin -5 the row reads 0 = 5 + x - a - b, so the constant is the negated margin.
        row.setupLesserEqual(x, a, b, -5);
        assertEquals(5.0f, row.constant, 0f);
        assertEquals("0 = 5.0 + x - a - b", row.toString());
        assertSame(a, row.getPivotCandidate(null));
        boolean[] excluded = new boolean[8];
        excluded[a.id] = true;
        // With a excluded, b is picked. Passing b as the second argument as well leaves nothing to
        // pick, so the result is null.
        assertSame(b, row.pickPivotExcluding(excluded, null));
        assertEquals(null, row.pickPivotExcluding(excluded, b));

        // Pivoting on a solves the row for it: from 0 = 5 + x - a - b, a = 5 + x - b.
        row.pivot(a);
        assertSame(a, row.variable);
        assertEquals("a = 5.0 + x - b", row.toString());

        LinearRow other = new LinearRow(cache);
        other.arrayRow.put(a, 2.0f);
        other.arrayRow.put(c, 1.0f);
        // Replacing a in 2a + c gives 2(5 + x - b) + c: constant 10, x 2, b -2, and a removed.
        other.substituteRow(system, row, true);
        assertEquals(10.0f, other.constant, 0f);
        assertEquals(2.0f, other.arrayRow.getValue(x), 0f);
        assertEquals(-2.0f, other.arrayRow.getValue(b), 0f);
        assertFalse(other.arrayRow.contains(a));

        x.restricted = true;
        x.computedValue = 4.0f;
        b.restricted = true;
        b.computedValue = 1.0f;
        // With x known to be 4, the constant becomes 5 + 4 = 9. b is still unknown, so the system
        // is not complete.
        row.substitute(system, x, true);
        assertEquals(9.0f, row.constant, 0f);
        assertFalse(system.complete);
        // With b known to be 1, the constant becomes 9 - 1 = 8 and nothing unknown is left, so the
        // row is solved and the system complete.
        row.substitute(system, b, true);
        assertEquals("a = 8.0", row.toString());
        assertTrue(row.solved);
        assertTrue(system.complete);

        LinearRow greater = new LinearRow(cache);
        greater.setupGreaterEqual(x, a, b, 4);
        // The greater-or-equal form flips the signs: 0 = 4 - x + a - b.
        assertEquals("0 = 4.0 - x + a - b", greater.toString());
        LinearRow errors = new LinearRow(cache);
        // Adds two entries: an error-type variable at index 0 and a coefficient of -1 at index 1.
        errors.addSingleError(system, 2);
        assertEquals(2, errors.arrayRow.getSize());
        assertEquals(SolverVariable.TYPE_ERROR, errors.arrayRow.getVariable(0).type);
        assertEquals(-1.0f, errors.arrayRow.getValueAt(1), 0f);
        assertEquals("0 = 0.0", new LinearRow(cache).toString());
    }

    @Test
    public void arrayRowKeepsIdOrderGrowsAndReusesSlots() {
        SolverVariable[] v = new SolverVariable[12];
        for (int i = 0; i < v.length; i++) {
            v[i] = variable("v" + i, 3);
        }
        LinearRow row = new LinearRow(cache);
        // Entries are added in descending id order; for 12 of them the capacity ends at 16.
        for (int i = v.length - 1; i >= 0; i--) {
            row.arrayRow.put(v[i], i + 1);
        }
        assertEquals(16, row.arrayRow.capacity);
        // They read back in ascending id order. Each put also raises the variable's usageCount and
        // records the row in its rows.
        for (int i = 0; i < v.length; i++) {
            assertSame(v[i], row.arrayRow.getVariable(i));
            assertEquals(1, v[i].usageCount);
            assertTrue(v[i].rows.contains(row));
        }
        // v[2] was put with 2 + 1 = 3. Removing it returns that value and undoes both usage
        // records.
        assertEquals(3.0f, row.arrayRow.remove(v[2], true), 0f);
        assertFalse(v[2].rows.contains(row));
        assertEquals(0, v[2].usageCount);
        SolverVariable late = variable("late", 3);
        row.arrayRow.put(late, 7.0f);
        // The late variable has the highest id, so it takes the last index. The size stays 12
        // because one entry was removed.
        assertEquals(12, row.arrayRow.getSize());
        assertSame(late, row.arrayRow.getVariable(11));

        // 1 - 0.9995 = 0.0005, which counts as zero, so v[0] is dropped and unlinked. Adding
        // 0.0005 to v[1]'s 2.0 leaves exactly 2.0.
        row.arrayRow.addVariable(v[0], -0.9995f, true);
        assertFalse(row.arrayRow.contains(v[0]));
        assertFalse(v[0].rows.contains(row));
        row.arrayRow.addVariable(v[1], 0.0005f, true);
        assertEquals(2.0f, row.arrayRow.getValue(v[1]), 0f);
    }
}
