package app.download.exception;

/**
 * Not enough room on the storage media.
 */
public class InsufficientSpaceException extends DownloadException {

  public InsufficientSpaceException(String detailMessage, int pos) {
    super(detailMessage, pos);
  }

  @Override protected int getErrorPrefix() {
    // BaseDownloadTask uses position 0 for OBB and 1 for APK, giving 800 and 801.
    return 8;
  }
}
