/*
 * A function taking one Object and returning an Object; callers cast as needed.
 */
package functional;

import core.FunctionBase;

public interface SingleArgFunction extends FunctionBase {
    Object invoke(Object argument);
}
