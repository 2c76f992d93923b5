/*
 * Exposes one shared io3, created once at class load, as the go3 validator.
 */
package yads;

/**
 * Holds the default SSL error validator.
 */
public final class cs2 {
    private static final io3 VALIDATOR = new io3();

    public static go3 b() {
        return VALIDATOR;
    }
}
