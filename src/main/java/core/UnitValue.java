/*
 * Exposes Kotlin's Unit singleton to Java code as a static field.
 */
package core;

import kotlin.Unit;

public abstract class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
