/*
 * Verification failure under prefix 11, built from either a cause or a message, each paired with a
 * position.
 */
package app.download.exception;

public class VerifyException extends DownloadException {

  public VerifyException(Throwable cause, int pos) {
    super(cause, pos);
  }

  public VerifyException(String detailMessage, int pos) {
    super(detailMessage, pos);
  }

  @Override protected int getErrorPrefix() {
    // Prefix 11 with position 0 gives error number 1100.
    return 11;
  }
}
