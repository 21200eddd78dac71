/*
 * Storage failure built from a cause or a message, with prefix 7; prepareFile raises it with
 * positions 1, 2 and 3, giving 701, 702 and 703.
 */
package app.download.exception;

/**
 * Something's wrong with the storage media.
 */
public class StorageException extends DownloadException {

  public StorageException(Throwable cause, int pos) {
    super(cause, pos);
  }

  public StorageException(String detailMessage, int pos) {
    super(detailMessage, pos);
  }

  @Override protected int getErrorPrefix() {
    return 7;
  }
}
