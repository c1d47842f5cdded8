/*
 * Lets a ByteBuffer serve as a DataSource so that a byte range can be fed to several
 * MessageDigests. Its size is the number of bytes remaining in the buffer passed in.
 */
package playcore.assetpacks;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Simple buffer based {@link DataSource} for digest updates. */
final class DigestBufferSource implements DataSource {
  private final ByteBuffer buffer;

  public DigestBufferSource(ByteBuffer buffer) {
    this.buffer = buffer.slice();
  }

  @Override
  public final long size() {
    return buffer.capacity();
  }

  @Override
  public final void updateDigest(MessageDigest[] digests, long offset, int size)
      throws IOException {
    ByteBuffer partialBuffer;
    // The lock guards the position and limit changes on the shared buffer. The inner slice gets
    // its own position and limit.
    synchronized (buffer) {
      ((Buffer) buffer).clear();
      ((Buffer) buffer).position((int) offset);
      ((Buffer) buffer).limit((int) offset + size);
      partialBuffer = buffer.slice();
    }
    for (MessageDigest digest : digests) {
      ((Buffer) partialBuffer).position(0);
      digest.update(partialBuffer);
    }
  }
}
