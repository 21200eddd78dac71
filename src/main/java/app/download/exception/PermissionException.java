package app.download.exception;

/**
 * Something's wrong with the storage media: no permission
 */
public class PermissionException extends DownloadException {

  public PermissionException(String detailMessage, int pos) {
    super(detailMessage, pos);
  }

  @Override protected int getErrorPrefix() {
    // BaseDownloadTask throws this with position 0, giving error number 1900.
    return 19;
  }
}
