/*
 * Server failure that holds the code as text; its error numbers carry prefix 15.
 */
package app.download.exception;

/**
 * Carries the server code as its message.
 */
public class ServerCodeException extends DownloadException {

  public ServerCodeException(String detailMessage, int pos) {
    super(detailMessage, pos);
  }

  /**
   * Text such as 503 gives 503; null or non-numeric text gives 0.
   */
  public int getServerCode() {
    try {
      return Integer.parseInt(getMessage());
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return 0;
  }

  @Override protected int getErrorPrefix() {
    return 15;
  }
}
