/*
 * Adds nothing to FunctionBase, so implementers are recognised by type alone.
 */
package functional;

import core.FunctionBase;

public interface ActionFunction extends FunctionBase {
}
