/*
 * I/O failure that wraps a cause; its error numbers carry prefix 3.
 */
package app.download.exception;

public class IoException extends DownloadException {

  public IoException(Throwable cause, int pos) {
    super(cause, pos);
  }

  @Override protected int getErrorPrefix() {
    return 3;
  }
}
