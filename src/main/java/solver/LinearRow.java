/*
 * Represents one equation, variable = constant + terms, with the terms held in an ArrayRow;
 * variable is null, and printed as 0, until pivot assigns it. The setup methods fill constant and
 * signed coefficients, while pickPivotExcluding and pivot choose a variable and solve for it.
 * substitute and substituteRow fold known values or other rows' definitions into this one, raising
 * solved and the system's complete flag once no terms remain.
 */
package solver;

import core.ConfigBuilder;
import util.StringUtils;

import java.util.ArrayList;

public class LinearRow {
    public final ArrayRow arrayRow;
    public float constant = 0.0f;
    public final ArrayList list;
    /**
     * Set by substitute or substituteRow once no terms are left.
     */
    public boolean solved;
    public SolverVariable variable;

    public LinearRow(ConfigBuilder configBuilder) {
        this.variable = null;
        this.list = new ArrayList();
        this.solved = false;
        this.arrayRow = new ArrayRow(this, configBuilder);
    }

    /**
     * Puts +1 on one error variable from createErrorVariable and -1 on another from a second call
     * with the same code.
     */
    public final void addSingleError(LinearSystem linearSystem, int errorCode) {
        this.arrayRow.put(linearSystem.createErrorVariable(errorCode), 1.0f);
        this.arrayRow.put(linearSystem.createErrorVariable(errorCode), -1.0f);
    }

    /**
     * A negative offset is stored as its absolute value and all three signs flip; zero leaves
     * constant as it is. Example: offset -5 gives constant 5 with first +1, second -1, third -1.
     */
    public final void setupLesserEqual(SolverVariable first, SolverVariable second, SolverVariable third, int offset) {
        boolean negative = false;
        if (offset != 0) {
            if (offset < 0) {
                offset *= -1;
                negative = true;
            }
            this.constant = offset;
        }
        if (!negative) {
            this.arrayRow.put(first, -1.0f);
            this.arrayRow.put(second, 1.0f);
            this.arrayRow.put(third, 1.0f);
        } else {
            this.arrayRow.put(first, 1.0f);
            this.arrayRow.put(second, -1.0f);
            this.arrayRow.put(third, -1.0f);
        }
    }

    /**
     * Same offset handling as setupLesserEqual, but third takes the opposite sign to the one it
     * gets there. Example: offset 3 gives constant 3 with first -1, second +1, third -1.
     */
    public final void setupGreaterEqual(SolverVariable first, SolverVariable second, SolverVariable third, int offset) {
        boolean negative = false;
        if (offset != 0) {
            if (offset < 0) {
                offset *= -1;
                negative = true;
            }
            this.constant = offset;
        }
        if (!negative) {
            this.arrayRow.put(first, -1.0f);
            this.arrayRow.put(second, 1.0f);
            this.arrayRow.put(third, -1.0f);
        } else {
            this.arrayRow.put(first, 1.0f);
            this.arrayRow.put(second, -1.0f);
            this.arrayRow.put(third, 1.0f);
        }
    }

    /**
     * Uses pickPivotExcluding with no variable to skip.
     */
    public SolverVariable getPivotCandidate(boolean[] excluded) {
        return pickPivotExcluding(excluded, null);
    }

    public boolean isEmpty() {
        return this.variable == null && this.constant == 0.0f && this.arrayRow.getSize() == 0;
    }

    // Picks the type 3 or 4 variable with the most negative coefficient, skipping excluded ids and the given variable.
    public final SolverVariable pickPivotExcluding(boolean[] excluded, SolverVariable skipped) {
        int size = this.arrayRow.getSize();
        SolverVariable best = null;
        float bestValue = 0.0f;
        for (int index = 0; index < size; index++) {
            float valueAt = this.arrayRow.getValueAt(index);
            if (valueAt < 0.0f) {
                SolverVariable variable = this.arrayRow.getVariable(index);
                // excluded is indexed by variable id, so it must cover every id in the row; the
                // strict comparison below keeps the earliest, lowest-id candidate on ties, and
                // null comes back when no eligible coefficient is negative.
                if ((excluded == null || !excluded[variable.id]) && variable != skipped) {
                    int type = variable.type;
                    if ((type == 3 || type == SolverVariable.TYPE_ERROR) && valueAt < bestValue) {
                        bestValue = valueAt;
                        best = variable;
                    }
                }
            }
        }
        return best;
    }

    /**
     * Solves for newVariable: moves any current variable into the terms with coefficient -1,
     * removes newVariable's term a, and divides constant and terms by -a. Example: p = 4 + 2n
     * pivoted on n becomes n = -2 + 0.5p.
     */
    public final void pivot(SolverVariable newVariable) {
        SolverVariable previous = this.variable;
        if (previous != null) {
            this.arrayRow.put(previous, -1.0f);
            // The old variable no longer defines this row.
            this.variable.definitionId = -1;
            this.variable = null;
        }
        float coefficient = this.arrayRow.remove(newVariable, true) * (-1.0f);
        this.variable = newVariable;
        // A coefficient of 1 needs no division.
        if (coefficient == 1.0f) {
            return;
        }
        this.constant /= coefficient;
        this.arrayRow.divideAll(coefficient);
    }

    /**
     * Only a restricted variable is folded in: its computedValue times its coefficient moves into
     * constant. Example: 3 + 2v with computedValue 5 becomes 13.
     */
    public final void substitute(LinearSystem linearSystem, SolverVariable solverVariable, boolean unregister) {
        if (solverVariable != null && solverVariable.restricted) {
            float value = this.arrayRow.getValue(solverVariable);
            this.constant = (solverVariable.computedValue * value) + this.constant;
            this.arrayRow.remove(solverVariable, unregister);
            if (unregister) {
                solverVariable.removeFromRow(this);
            }
            // No terms left marks the row solved and sets the system's complete flag.
            if (this.arrayRow.getSize() == 0) {
                this.solved = true;
                linearSystem.complete = true;
            }
        }
    }

    /**
     * Replaces linearRow.variable with its definition and adds linearRow.constant times the
     * replaced coefficient. Example: y = 1 + 2x with x = 3 + a gives y = 7 + 2a. solved is set
     * only when this row has a variable and no terms remain.
     */
    public void substituteRow(LinearSystem linearSystem, LinearRow linearRow, boolean unregister) {
        float coefficient = this.arrayRow.updateFromRow(linearRow, unregister);
        this.constant = (linearRow.constant * coefficient) + this.constant;
        if (unregister) {
            linearRow.variable.removeFromRow(this);
        }
        if (this.variable != null && this.arrayRow.getSize() == 0) {
            this.solved = true;
            linearSystem.complete = true;
        }
    }

    @Override
    public String toString() {
        // Builds "variable = constant + terms", dropping a coefficient of 1, writing a leading "-
        // " when the first printed item is negative, and appending 0.0 when nothing was printed.
        String text = StringUtils.concat(this.variable == null ? "0" : "" + this.variable, " = ");
        boolean hasTerms = false;
        if (this.constant != 0.0f) {
            text = text + this.constant;
            hasTerms = true;
        }
        int size = this.arrayRow.getSize();
        for (int index = 0; index < size; index++) {
            SolverVariable variable = this.arrayRow.getVariable(index);
            if (variable != null) {
                float valueAt = this.arrayRow.getValueAt(index);
                if (valueAt != 0.0f) {
                    String name = variable.toString();
                    if (!hasTerms) {
                        if (valueAt < 0.0f) {
                            text = StringUtils.concat(text, "- ");
                            valueAt *= -1.0f;
                        }
                    } else if (valueAt > 0.0f) {
                        text = StringUtils.concat(text, " + ");
                    } else {
                        text = StringUtils.concat(text, " - ");
                        valueAt *= -1.0f;
                    }
                    if (valueAt == 1.0f) {
                        text = StringUtils.concat(text, name);
                    } else {
                        text = text + valueAt + " " + name;
                    }
                    hasTerms = true;
                }
            }
        }
        if (!hasTerms) {
            return StringUtils.concat(text, "0.0");
        }
        return text;
    }
}
