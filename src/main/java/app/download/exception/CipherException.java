/*
 * Cipher failure that wraps a cause; its error numbers carry prefix 13.
 */
package app.download.exception;

public class CipherException extends DownloadException {

  public CipherException(Throwable cause, int pos) {
    super(cause, pos);
  }

  @Override protected int getErrorPrefix() {
    return 13;
  }
}
