/*
 * Carries a server error object alongside its message, reported under error prefix 17.
 */
package app.download.exception;

import com.taptap.common.net.v3.errors.TapServerError;

public class TapServerException extends DownloadException {
  /**
   * Stored exactly as passed, with no null check.
   */
  public TapServerError mError;
  public TapServerException(String detailMessage, TapServerError error, int pos) {
    super(detailMessage, pos);
    this.mError = error;
  }

  @Override protected int getErrorPrefix() {
    // Prefix 17 with position 0 gives error number 1700.
    return 17;
  }
}
