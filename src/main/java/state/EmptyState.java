package state;

/**
 * The shared marker for "no super state".
 */
public final class EmptyState extends SavedState {
}
