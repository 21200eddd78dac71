/*
 * Checksum failure whose error numbers start with 16, for example 1600 at position 0.
 */
package app.download.exception;

public class ChecksumException extends DownloadException {

  public ChecksumException(String message, Throwable cause, int pos) {
    super(message, cause, pos);
  }

  @Override protected int getErrorPrefix() {
    return 16;
  }
}
