/*
 * A two-argument function; AppIconLoader implements it, taking a scope and a continuation.
 */
package functional;

import core.FunctionBase;

public interface TwoArgFunction extends FunctionBase {
    Object invoke(Object first, Object second);
}
