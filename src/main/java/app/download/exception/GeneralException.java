/*
 * General download failure under prefix 2. Constructors accept a message, a cause or both, each
 * with a position that forms the number's last two digits.
 */
package app.download.exception;

public class GeneralException extends DownloadException {

  public GeneralException(String detailMessage, int pos) {
    super(detailMessage, pos);
  }

  public GeneralException(String message, Throwable cause, int pos) {
    super(message, cause, pos);
  }

  public GeneralException(Throwable cause, int pos) {
    super(cause, pos);
  }

  /**
   * Prefix 2 with position 5 gives "0205", which parses as error number 205.
   */
  @Override protected int getErrorPrefix() {
    return 2;
  }
}
