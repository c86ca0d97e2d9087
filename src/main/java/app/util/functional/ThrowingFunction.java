package app.util.functional;

/**
 * A function whose apply may throw a checked exception.
 */
public interface ThrowingFunction<T, R> {

    /**
     * Implementations may throw any checked exception, so callers must catch or declare Exception.
     */
    R apply(T t) throws Exception;
}
