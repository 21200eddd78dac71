/*
 * Base for download failures: each subclass supplies a two-digit prefix, and getErrorNo joins it
 * with the position given at construction.
 */
package app.download.exception;

import java.util.Locale;

public abstract class DownloadException extends Exception {

  private int pos;

  protected abstract int getErrorPrefix();

  public DownloadException(String detailMessage, int pos) {
    super(detailMessage);
    this.pos = pos;
  }

  /**
   * Combines the two-digit prefix and the two-digit position into one number.
   */
  public int getErrorNo() {
    // Prefix 16 with position 5 gives 1605, and prefix 3 with position 2 gives 302 because the
    // leading zero drops. Position -1 gives text like 07-1, which fails to parse and returns 0.
    try {
      return Integer.parseInt(String.format(Locale.US, "%02d", getErrorPrefix())
          + String.format(Locale.US, "%02d", pos));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  public DownloadException(String message, Throwable cause, int pos) {
    super(message, cause);
    this.pos = pos;
  }

  public DownloadException(Throwable cause, int pos) {
    super(cause);
    this.pos = pos;
  }
}
