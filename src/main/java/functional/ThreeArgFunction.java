/*
 * A three-argument function whose second argument must be Serializable.
 */
package functional;

import core.FunctionBase;

import java.io.Serializable;

public interface ThreeArgFunction extends FunctionBase {
    Object invoke(Object first, Serializable second, Object third);
}
