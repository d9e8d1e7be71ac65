/*
 * A single-method contract; parse may throw any checked Exception upward.
 */
package callback;

/**
 * Parses a JSON string into T, for types a plain Class cannot describe.
 */
public interface TypeParser<T> {

    T parse(String json) throws Exception;
}
