/*
 * Parse failure that wraps a cause; its error numbers carry prefix 9.
 */
package app.download.exception;

public class ParseException extends DownloadException {

  public ParseException(Throwable cause, int pos) {
    super(cause, pos);
  }

  @Override protected int getErrorPrefix() {
    return 9;
  }
}
