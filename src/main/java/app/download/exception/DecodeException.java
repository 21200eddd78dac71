/*
 * Decode failure under prefix 12, built from a cause with an optional message, plus a position.
 */
package app.download.exception;

public class DecodeException extends DownloadException {

  public DecodeException(Throwable cause, int pos) {
    super(cause, pos);
  }

  public DecodeException(String message, Throwable cause, int pos) {
    super(message, cause, pos);
  }

  @Override protected int getErrorPrefix() {
    // Prefix 12 with position 7 gives error number 1207.
    return 12;
  }
}
