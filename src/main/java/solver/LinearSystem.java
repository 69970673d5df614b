/*
 * Owns a solver's variable cache and creates error variables in it.
 */
package solver;

import core.ConfigBuilder;

public class LinearSystem {
    public final ConfigBuilder cache;
    /**
     * Set once a row is left with no terms.
     */
    public boolean complete;

    public LinearSystem(ConfigBuilder cache) {
        this.cache = cache;
    }

    /**
     * A new error variable of the given strength, registered in the cache.
     */
    public SolverVariable createErrorVariable(int strength) {
        // The name uses the count before registration: with 5 variables already registered, the
        // new one is named e5 and gets id 5.
        SolverVariable variable = new SolverVariable("e" + cache.variableCount, SolverVariable.TYPE_ERROR);
        variable.strength = strength;
        return cache.register(variable);
    }
}
