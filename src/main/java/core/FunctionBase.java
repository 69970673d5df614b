package core;

/**
 * Marks function types.
 */
public interface FunctionBase {
}
