/*
 * Wraps a parsed payload and hands out its claims by name, each wrapped in a JwtClaim.
 */
package jwt;

import org.json.JSONObject;

/**
 * The payload claims of a JWT.
 */
public class DecodedJwt {
    private final JSONObject payload;

    public DecodedJwt(JSONObject payload) {
        this.payload = payload;
    }

    /**
     * @return the claim, or null when the payload has no such claim
     */
    public JwtClaim getClaim(String name) {
        Object value = payload.opt(name);
        // opt gives null for a missing key and JSONObject.NULL for an explicit null; both are
        // treated as absent.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return new JwtClaim(value);
    }
}
