/*
 * Connection failure that wraps a cause; its error numbers carry prefix 21.
 */
package app.download.exception;

public class ConnectionException extends DownloadException {

  public ConnectionException(Throwable cause, int pos) {
    super(cause, pos);
  }

  @Override protected int getErrorPrefix() {
    return 21;
  }
}
