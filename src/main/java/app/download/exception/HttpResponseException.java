/*
 * Server response failure with a fixed position of 0, so its error number is 2200; it keeps the
 * server error object and the HTTP status code.
 */
package app.download.exception;

import com.taptap.common.net.v3.errors.TapServerError;

public class HttpResponseException extends DownloadException {

  private int serverCode = 200;
  private String serverMessage = "";
  private TapServerError error;

  public HttpResponseException(TapServerError error, String errorMessage,
      int statusCode) {
    super(errorMessage, 0);
    this.serverCode = statusCode;
    this.error = error;
  }

  @Override protected int getErrorPrefix() {
    return 22;
  }

  public TapServerError getError() {
    return error;
  }

  /**
   * Status codes of 500 and above count as retryable.
   */
  public boolean shouldRetry() {
    return serverCode >= 500;
  }
}
