/*
 * Invalid URL failure built from a message; its error numbers carry prefix 4.
 */
package app.download.exception;

public class InvalidUrlException extends DownloadException {

  public InvalidUrlException(String detailMessage, int pos) {
    super(detailMessage, pos);
  }

  @Override protected int getErrorPrefix() {
    return 4;
  }
}
