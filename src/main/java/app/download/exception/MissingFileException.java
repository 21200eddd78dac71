/*
 * Missing file failure that wraps a cause; its error numbers carry prefix 20.
 */
package app.download.exception;

public class MissingFileException extends DownloadException {

  public MissingFileException(Throwable cause, int pos) {
    super(cause, pos);
  }

  @Override protected int getErrorPrefix() {
    return 20;
  }
}
