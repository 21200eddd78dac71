/*
 * Signature failure that wraps a cause; its error numbers carry prefix 10.
 */
package app.download.exception;

public class SignatureException extends DownloadException {

  public SignatureException(Throwable cause, int pos) {
    super(cause, pos);
  }

  @Override protected int getErrorPrefix() {
    return 10;
  }
}
