/*
 * Holds the state of one download (path, sizes, status, checksum, error code, patch) and, in
 * prepareFile, decides which file the bytes are written to. prepareFile either keeps a partly
 * written file for resuming, or picks the first candidate directory that is writable and has
 * enough free space and creates a fresh empty file there. When no directory fits, it throws a
 * DownloadException subclass that names the reason. getStatus rechecks the disk, so a stored
 * success can turn into a failure once the file is gone.
 */
package app.download;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;


import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import tap.download.task.DownloadStatus;
import tap.download.task.WritableRandomFile;
import app.download.exception.DownloadException;
import app.download.exception.InsufficientSpaceException;
import app.download.exception.MissingFileException;
import app.download.exception.PermissionException;
import app.download.exception.StorageException;
import app.util.FileUtils;

import xmx.tapdownload.bean.Patch;

public abstract class BaseDownloadTask implements DownloadTask {

  public String uuid;
  public String filePath;
  public String identifier;
  public String customIdentifier;
  public long totalSize;
  public long downloadedSize;
  byte[] checksum;
  public DownloadStatus status = DownloadStatus.STATUS_NONE;
  private String[] dirs;
  private Patch patch;
  public int errorCode;
  // merge patch task is processing.
  private boolean patching = false;
  private int lockCount = 0;

  @Override public long getDownloadedBytes() {
    return totalSize;
  }

  @Override public long getTotalBytes() {
    return downloadedSize;
  }

  @Override public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  @Override public void setStatus(DownloadStatus status) {
    this.status = status;
  }

  @Override public void setChecksum(byte[] checksum) {
    this.checksum = checksum;
  }

  /**
   * Returns the patching flag that setPatching writes. Both lock on this.
   */
  @Override public boolean isPatching() {
    synchronized (this) {
      return patching;
    }
  }

  @Override public void setTotalBytes(long totalBytes) {
    this.downloadedSize = totalBytes;
  }

  @Override public String getIdentifier() {
    return identifier;
  }

  @Override public synchronized Patch getPatch() {
    return patch;
  }

  /**
   * A stored success is checked against the disk. If the file at filePath is gone, the task
   * becomes failed with MissingFileException's number 2000 (prefix 20, position 0). While
   * patching, a missing patch file also fails the task, and the downloaded file is deleted. Other
   * statuses, or an empty filePath, are returned unchanged.
   */
  @Override public DownloadStatus getStatus() {
    if (status == DownloadStatus.STATUS_SUCCESS && !TextUtils.isEmpty(filePath)) {
      File file = new File(filePath);
      if (!file.exists()) {
        setStatus(DownloadStatus.STATUS_FAILED);
        setErrorCode(new MissingFileException(null, 0).getErrorNo());
      } else {
        if (patching && patch != null && patch.getPatchFilePath() != null
            && !new File(patch.getPatchFilePath()).exists()) {
          setStatus(DownloadStatus.STATUS_FAILED);
          setErrorCode(new MissingFileException(null, 0).getErrorNo());
          file.delete();
        }
      }
    }

    return status;
  }

  @Override public void setDownloadedBytes(long downloadedBytes) {
    this.totalSize = downloadedBytes;
  }

  @Override public String getFilePath() {
    return this.filePath;
  }

  @Override public int getErrorCode() {
    return errorCode;
  }

  @Override public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  @Override public void setPatching(boolean patching) {
    synchronized (this) {
      this.patching = patching;
    }
  }

  @Override public byte[] getChecksum() {
    return this.checksum;
  }

  @Override public synchronized void setPatch(Patch patch) {
    this.patch = patch;
  }

  public String[] getDirs() {
    return this.dirs;
  }

  /**
   * With an empty uuid, each call makes a new random value that is not stored, so two calls give
   * different strings.
   */
  public String getUuid() {
    return TextUtils.isEmpty(uuid) ? UUID.randomUUID().toString() : uuid;
  }

  public String getCustomIdentifier() {
    return customIdentifier;
  }

  /**
   * Returns the file to write into, or null when there are no candidate directories and no
   * filePath. A downloaded count above zero means a resume, so the existing file is kept if it can
   * still be opened read-write.
   */
  public File prepareFile() throws DownloadException {
    if (getDownloadedBytes() > 0) { // break point continue
      RandomAccessFile raf = null;
      File destFile = null;
      try {
        destFile = new File(getFilePath());
        raf = new WritableRandomFile(destFile, "rw");
        raf.close();
      } catch (Exception e) {
        e.printStackTrace();
        raf = null;
      }
      // Any failure above, or an empty path, drops the resume: the count goes back to 0 and the
      // old file is deleted, so the branch below starts a fresh file.
      if (!TextUtils.isEmpty(getFilePath()) && destFile != null
          && destFile.exists() && raf != null) {
        // empty
      } else {
        setDownloadedBytes(0);
        if (!TextUtils.isEmpty(getFilePath())) {
          FileUtils.deleteFile(new File(getFilePath()));
        }
      }
    }

    if (getDownloadedBytes() > 0) {
      return new File(getFilePath());
    } else {
      String targetDir = null;
      String[] dirs = getDirs();
      // Without candidate directories the current filePath is used as is, with no space check.
      if (dirs == null || dirs.length == 0) {
        if (getFilePath() != null) {
          return new File(getFilePath());
        }
        return null;
      }
      // Holds the result of the latest space check that completed, or true if none ran; this
      // decides which exception is thrown when no directory is chosen.
      boolean enough = true;
      for (int i = 0; i < dirs.length; i++) {
        String dir = dirs[i];
        File targetDirObj;
        if (this instanceof ObbFile) {
          ObbFile obbFile = (ObbFile) this;
          // The OBB name is joined to the directory string with no separator added.
          targetDirObj = new File(dir + obbFile.getObbName());
        } else {
          targetDirObj = new File(dir);
        }
        if (!targetDirObj.exists()) {
          try {
            boolean result = targetDirObj.mkdirs();
            Logger.logVerbose("create dir",
                targetDirObj.getAbsolutePath() + " : " + result);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // check the diskspace.
        if (targetDirObj.exists() && targetDirObj.isDirectory() && targetDirObj.canWrite()) {
          // A throwaway .tmp file proves the directory can be written and gives StatFs a path on
          // that volume; any failure here just moves on to the next directory.
          File tmpFile = new File(targetDirObj, ".tmp");
          if (tmpFile.exists()) {
            tmpFile.delete();
          }
          try {
            tmpFile.createNewFile();
            RandomAccessFile raf = new WritableRandomFile(tmpFile, "rw");
            raf.close();
            StatFs stat = new StatFs(tmpFile.getAbsolutePath());
            // getAvailableBytes exists from API 18. Older versions multiply blocks by block size
            // as a long, since 1,000,000 blocks of 4096 bytes is 4,096,000,000, which would
            // overflow an int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
              long a = stat.getAvailableBytes();
              long b = getTotalBytes();
              // enough is set per dir, so a later dir with room can still be chosen.
              enough = a >= b;
            } else {
              long a = (long) stat.getAvailableBlocks() * stat.getBlockSize();
              long b = getTotalBytes();
              enough = a >= b;
            }
            if (enough) {
              targetDir = targetDirObj.getAbsolutePath();
              break;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      // No directory was chosen. If the last space check passed or none ran, the cause is access:
      // a missing WRITE_EXTERNAL_STORAGE grant gives PermissionException (1900), otherwise
      // StorageException 701 for OBB or 703 for APK. If space fell short,
      // InsufficientSpaceException gives 800 for OBB or 801 for APK.
      if (TextUtils.isEmpty(targetDir)) {
        if (enough) {
          if (ContextCompat.checkSelfPermission(com.taptap.compat.download.DownloadManager.getInstance().getContext(),
              Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            throw new PermissionException(targetDir, 0);
          }

          if (this instanceof ObbFile) {
            throw new StorageException("OBB", 1);
          } else {
            throw new StorageException("APK", 3);
          }
        } else {
          if (this instanceof ObbFile) {
            throw new InsufficientSpaceException("OBB", 0);
          } else {
            throw new InsufficientSpaceException("APK", 1);
          }
        }
      }
      File destFile;
      // A patch download is named with the identifier plus _patch, otherwise after getUuid. An old
      // file with that name is deleted first so writing starts from an empty file, and a failure
      // to create it becomes StorageException 702.
      if (isPatching()) {
        destFile = new File(targetDir, getIdentifier() + "_patch");
      } else {
        destFile = new File(targetDir,
            getUuid() == null ? getIdentifier() : getUuid());
      }
      if (destFile.exists()) {
        FileUtils.deleteFile(destFile);
      }
      try {
        destFile.createNewFile();

        return destFile;
      } catch (IOException e) {
        throw new StorageException(e, 2);
      }
    }
  }

  public void acquireLock() {
    synchronized (this) {
      lockCount++;
    }
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }
}
