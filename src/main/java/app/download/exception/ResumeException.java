/*
 * Resume failure that wraps a cause; its error numbers carry prefix 18.
 */
package app.download.exception;

public class ResumeException extends DownloadException {

  public ResumeException(Throwable exception, int pos) {
    super(exception, pos);
  }

  @Override protected int getErrorPrefix() {
    return 18;
  }
}
