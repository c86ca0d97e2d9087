package app.util.functional;

/**
 * A consumer whose accept may throw a checked exception.
 */
public interface ThrowingConsumer<T> {

    /**
     * Implementations may throw any checked exception, so callers must catch or declare Exception.
     */
    void accept(T t) throws Exception;
}
