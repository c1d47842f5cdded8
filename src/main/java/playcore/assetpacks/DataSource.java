/*
 * A source of bytes with a known size whose ranges can be fed into several MessageDigests in one
 * pass.
 */
package playcore.assetpacks;

import java.io.IOException;
import java.security.MessageDigest;

public interface DataSource {
    long size();

    void updateDigest(MessageDigest[] digests, long offset, int size) throws IOException;
}
