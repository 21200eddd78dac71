/*
 * Reports configuration failures under prefix 5. Each constructor takes a message, a cause or
 * both, plus a position that sets the number's last two digits.
 */
package app.download.exception;

public class ConfigException extends DownloadException {

  public ConfigException(String detailMessage, int pos) {
    super(detailMessage, pos);
  }

  public ConfigException(String message, Throwable cause, int pos) {
    super(message, cause, pos);
  }

  public ConfigException(Throwable cause, int pos) {
    super(cause, pos);
  }

  @Override protected int getErrorPrefix() {
    // Prefix 5 with position 10 gives "0510", which parses as error number 510.
    return 5;
  }
}
