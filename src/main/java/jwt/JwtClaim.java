/*
 * Holds one claim value of any JSON type and exposes it only as text.
 */
package jwt;

/**
 * One claim of a decoded JWT payload. toString() gives the raw value as text, e.g. "1600000000000"
 * or "true", which callers parse themselves.
 */
public class JwtClaim {
    private final Object value;

    public JwtClaim(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
