/*
 * An empty extension of FunctionBase; only the type itself carries meaning.
 */
package functional;

import core.FunctionBase;

public interface MarkerFunction extends FunctionBase {}
