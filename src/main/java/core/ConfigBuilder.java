/*
 * Gives solver variables sequential ids and keeps them in an array indexed by id.
 */
package core;

import java.util.Arrays;

import solver.SolverVariable;

/**
 * Registry of the solver's variables, indexed by id.
 */
public class ConfigBuilder {
    public SolverVariable[] indexedVariables = new SolverVariable[32];
    public int variableCount;

    /**
     * Gives the variable the next id and files it under that id.
     */
    public SolverVariable register(SolverVariable variable) {
        // A full array doubles; for example, the 33rd registration grows 32 slots to 64.
        if (variableCount == indexedVariables.length) {
            indexedVariables = Arrays.copyOf(indexedVariables, variableCount * 2);
        }
        // Ids follow registration order and start at 0.
        variable.id = variableCount++;
        indexedVariables[variable.id] = variable;
        return variable;
    }
}
