/*
 * Invalid parameter failure built from a message; its error numbers carry prefix 6.
 */
package app.download.exception;

public class InvalidParamException extends DownloadException {

  public InvalidParamException(String detailMessage, int pos) {
    super(detailMessage, pos);
  }

  @Override protected int getErrorPrefix() {
    return 6;
  }
}
