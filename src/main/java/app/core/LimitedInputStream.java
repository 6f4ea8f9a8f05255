/*
 * Reads at most a fixed number of bytes from a wrapped stream, counting them down in remaining and
 * reporting end of stream once that count is zero or below.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
  public final InputStream delegate;
  public long remaining;

  public LimitedInputStream(InputStream delegate, long limit) {
    this.delegate = delegate;
    this.remaining = limit;
  }

  @Override public void close() throws IOException {
    super.close();
    delegate.close();
    // Zeroing remaining makes later reads return -1 without touching the closed delegate.
    remaining = 0L;
  }

  @Override public int read() throws IOException {
    if (remaining <= 0L) {
      return -1;
    }
    remaining--;
    return delegate.read();
  }

  @Override public int read(byte[] b, int off, int len) throws IOException {
    if (remaining <= 0L) {
      return -1;
    }
    // The request is clamped to what is left: with 10 bytes remaining, a 4096-byte read asks the
    // delegate for only 10.
    int result = delegate.read(b, off, (int) Math.min(len, remaining));
    if (result == -1) {
      return -1;
    }
    remaining -= result;
    return result;
  }
}
