/*
 * Runs one download job on a worker thread. run locks the detail task, registers its file, part
 * and main items with the store, then downloads each item not yet successful (files, then parts,
 * then the main item), stopping at the first failure or stop request. Each item goes through
 * downloadWithRetry, which calls download up to six times, choosing by exception type whether to
 * retry, then writes the status and error code to the store. download resumes from the saved size
 * with an HTTP Range request, streams into the file or a patch session while hashing, saves
 * progress every megabyte, and checks size and digest at the end. pause and cancel set volatile
 * flags that the loops poll, plus an AtomicBoolean that is handed to the MD5 routine.
 */
package downloader.core.engine;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.taptap.common.net.v3.errors.TapServerError;
import com.taptap.compat.download.R;
import com.taptap.compat.download.connet.TapConnectManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.download.ActionRequest;
import downloader.core.CompletableTask;
import app.download.DownloadDetailTask;
import downloader.core.DownloadTask;
import app.download.Logger;
import app.download.PatchFileUtils;
import app.download.exception.ConfigException;
import downloader.core.engine.error.ConnectTimeoutException;
import app.download.exception.ConnectionException;
import downloader.core.engine.error.DownloadException;
import downloader.core.engine.error.FileOpenException;
import app.download.exception.GeneralException;
import downloader.core.engine.error.InputStreamException;
import app.download.exception.InvalidUrlException;
import app.download.exception.MissingFileException;
import downloader.core.engine.error.PatchFailedException;
import downloader.core.engine.error.ReadException;
import downloader.core.engine.error.ReadTimeoutException;
import downloader.core.engine.error.ResponseException;
import downloader.core.engine.error.SeekException;
import app.download.exception.ServerCodeException;
import downloader.core.engine.error.SizeMismatchException;
import app.download.exception.StorageException;
import app.download.exception.VerifyException;
import downloader.core.engine.error.WriteException;
import downloader.core.engine.store.DownloadStore;
import app.nativebridge.NativeBuffer;
import downloader.core.options.DownloadOptions;
import downloader.core.task.FileDownloadTask;
import app.util.FileUtils;

import xmx.tapdownload.patch.PatchException;
import xmx.tapdownload.patch.PatchSession;

/**
 * Instance fields carry the stop flags and the last error across the retry loop; once pause or
 * cancel has been called the flags are never cleared, so a later run on the same instance returns
 * at once.
 */
public class DownloadWorker implements Runnable {
    /**
     * Bound to the main looper so the toast in showUpdateFailedToast is shown on the UI thread,
     * whichever thread the worker runs on.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Failure from the latest download attempt, reset to null on success and rethrown once
     * retrying stops.
     */
    private DownloadException lastError;
    /**
     * Volatile because pause and cancel are called from another thread while run and download poll
     * these flags.
     */
    private volatile boolean paused = false;
    private volatile boolean cancelled = false;
    /**
     * Set together with paused or cancelled and passed to FileUtils.md5, so a long whole-file hash
     * can end early.
     */
    private AtomicBoolean stopFlag = new AtomicBoolean(false);
    /**
     * Milliseconds of elapsedRealtime at the last refresh; -1 means no refresh has happened yet.
     */
    private long lastRefreshTime = -1L;
    /**
     * Passed into InvalidUrlException when a task has no URL.
     */
    private TapServerError serverError = null;
    private DownloadDetailTask detailTask;
    private DownloadStore store;
    private DownloadCallback callback;

    public DownloadWorker(DownloadDetailTask detailTask, DownloadStore store, DownloadCallback callback) {
        this.detailTask = detailTask;
        this.store = store;
        this.callback = callback;
        paused = false;
    }

    // Refreshes the options at most every 20 minutes unless forced.
    private void refreshOptions(boolean force, String retryHint) throws ConfigException {
        // The -1 sentinel lets the first call through; later, a refresh at 5,000 ms followed by a
        // non-forced call at 600,000 ms gives a gap of 595,000, below 1,200,000, so it returns
        // early.
        if (lastRefreshTime != -1L && SystemClock.elapsedRealtime() - lastRefreshTime < 1200000L && !force) {
            return;
        }
        lastRefreshTime = SystemClock.elapsedRealtime();
        DownloadOptions options = detailTask.getOptions();
        if (options == null) {
            // A task without options gets a default instance, which is stored back so later
            // getOptions calls see it.
            options = new DownloadOptions();
        }
        // The hint is overwritten on every refresh: run passes null, applyRetryHint passes the
        // task's own hint.
        options.retryHint = retryHint;
        detailTask.setOptions(options);
    }

    /**
     * A finished task that still carries a patch is in patch mode: received bytes go to a
     * PatchSession rather than straight into the file.
     */
    private boolean isPatching(DownloadTask downloadTask) {
        return downloadTask.isFinished() && downloadTask.getPatch() != null;
    }

    /**
     * Free space is only recorded in the diagnostic state; any StatFs failure yields -1.
     */
    private long getAvailableBytes(File file) {
        long blocks;
        int blockSize;
        try {
            StatFs statFs = new StatFs(file.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= 18) {
                return statFs.getAvailableBytes();
            }
            blocks = statFs.getAvailableBlocks();
            blockSize = statFs.getBlockSize();
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
        // blocks is a long, so the product is computed in long: 1,000,000 blocks of 4096 bytes
        // gives 4,096,000,000 without the int overflow.
        return blocks * blockSize;
    }

    /**
     * Identity encoding keeps the body uncompressed, so content-length equals the bytes written to
     * disk, which the size check in download relies on.
     */
    private void configureConnection(HttpURLConnection httpURLConnection, long start) throws IOException {
        httpURLConnection.setReadTimeout(20000);
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
        httpURLConnection.setRequestProperty("Connection", "keep-alive");
        httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
        httpURLConnection.setInstanceFollowRedirects(true);
        // Only a resumed download sends Range; a fresh one asks for the whole body and expects
        // 200.
        if (start > 0L) {
            httpURLConnection.addRequestProperty("Range", "bytes=" + start + "-");
        }
    }

    /**
     * Returns SUCCESS, FAILED, PAUSED or NONE for one item; failures are added to errors, and when
     * a stop was requested the store is left untouched.
     */
    private DownloadStatus downloadWithRetry(DownloadDetailTask downloadDetailTask, FileDownloadTask task, ErrorCollector errors) {
        // Stays 0 unless a DownloadException ends the item.
        int errorNo = 0;
        DownloadStatus status;
        try {
            lastError = null;
            // Counts only retryable failures; a non-retryable one skips the sleep and is thrown at
            // once.
            int retries = 0;
            while (true) {
                try {
                    download(task);
                    lastError = null;
                } catch (DownloadException e) {
                    lastError = e;
                    e.printStackTrace();
                    DownloadException error = lastError;
                    boolean retry;
                    if (error instanceof ServerCodeException) {
                        int serverCode = ((ServerCodeException) error).getServerCode();
                        // Only 4xx codes are retried: 404 retries, while 500 or 302 fail at once.
                        if (serverCode < 400 || serverCode >= 500) {
                            retry = false;
                        } else {
                            applyRetryHint();
                            retry = true;
                        }
                    } else if (error instanceof ReadException) {
                        applyRetryHint();
                        retry = true;
                    } else if (error instanceof ReadTimeoutException) {
                        applyRetryHint();
                        retry = true;
                    } else if (error instanceof ConnectTimeoutException) {
                        applyRetryHint();
                        retry = true;
                    } else if (error instanceof ConnectionException) {
                        applyRetryHint();
                        // Besides the delay, a connection failure moves the task to another URL
                        // before the next attempt.
                        task.switchUrl();
                        retry = true;
                    } else if (error instanceof ResponseException) {
                        applyRetryHint();
                        retry = true;
                    } else if (error instanceof VerifyException) {
                        // Verification and size mismatches are retried only while online; offline
                        // they fail at once.
                        if (TapConnectManager.getInstance().isOffline()) {
                            retry = false;
                        } else {
                            applyRetryHint();
                            retry = true;
                        }
                    } else if (error instanceof SizeMismatchException) {
                        if (TapConnectManager.getInstance().isOffline()) {
                            retry = false;
                        } else {
                            applyRetryHint();
                            retry = true;
                        }
                    } else if (error instanceof StorageException || error instanceof FileOpenException) {
                        retry = false;
                    } else if (error instanceof MissingFileException) {
                        // No hint is applied; on the next attempt download resets a saved position
                        // beyond the missing file's length to 0.
                        retry = true;
                    } else if (error instanceof PatchFailedException && !TapConnectManager.getInstance().isOffline()) {
                        // Patching failed: fall back to a full download.
                        detailTask.setPatchEnabled(false);
                        // Clearing the patch and zeroing the size makes isPatching false on the
                        // next attempt, so it restarts as a plain full download from byte 0.
                        FileDownloadTask mainItem = detailTask.mainItem;
                        if (mainItem != null) {
                            mainItem.setPatch(null);
                            detailTask.mainItem.setPatchMode(false);
                            detailTask.mainItem.setCurrentSize(0L);
                        }
                        detailTask.setOptions(detailTask.getOptions());
                        showUpdateFailedToast();
                        retry = true;
                    } else {
                        retry = false;
                    }
                    // Each retryable failure increments the counter before the test: the fifth
                    // gives 5 and retries, the sixth gives 6 and falls through to the throw, so
                    // download runs at most six times.
                    if (retry && ++retries <= 5) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            try {
                                // Sleep clears the thread's interrupt status, so it is set again;
                                // the loop still continues.
                                Thread.currentThread().interrupt();
                            } catch (SecurityException e2) {
                                e2.printStackTrace();
                            }
                        }
                        continue;
                    }
                }
                // Reached after a success, a non-retryable failure or exhausted retries; throwing
                // hands the error to the outer catch.
                if (lastError != null) {
                    throw lastError;
                }
                status = DownloadStatus.STATUS_SUCCESS;
                break;
            }
        } catch (DownloadException e) {
            status = DownloadStatus.STATUS_FAILED;
            try {
                // An exception without a cause makes getCause() null, and the resulting failure is
                // caught so an empty message is stored.
                detailTask.state.errorMessage = e.getCause().getMessage();
            } catch (Exception e1) {
                detailTask.state.errorMessage = "";
            }
            errorNo = e.getErrorNo();
            e.printStackTrace();
            errors.add(e);
        }
        // download returns normally when stopped, so status may read SUCCESS here; returning keeps
        // it out of the store.
        if (isStopped()) {
            return status;
        }
        if (status == DownloadStatus.STATUS_SUCCESS) {
            // The flags are volatile and may be set by another thread after the check above, so
            // they are read again.
            if (paused) {
                status = DownloadStatus.STATUS_PAUSED;
            } else if (cancelled) {
                status = DownloadStatus.STATUS_NONE;
            } else {
                task.setStatus(status);
                store.update(task);
            }
        } else {
            // A failure stores both the FAILED status and the exception's error number.
            task.setStatus(status);
            task.setErrorCode(errorNo);
            store.update(task);
        }
        return status;
    }

    /**
     * Parsing the header as a long handles bodies over 2,147,483,647 bytes, such as 3,000,000,000;
     * a missing header makes parseLong throw and falls back to the int getter, which reports -1
     * when the length is unknown.
     */
    private long getContentLength(HttpURLConnection httpURLConnection) {
        String headerField = httpURLConnection.getHeaderField("content-length");
        try {
            return Long.parseLong(headerField);
        } catch (Exception e) {
            return httpURLConnection.getContentLength();
        }
    }

    /**
     * Returns normally on success or when stopped, otherwise throws a DownloadException subtype
     * whose number tells which step failed; detailTask.state collects diagnostics used in those
     * messages.
     */
    private void download(FileDownloadTask task) throws DownloadException {
        long totalSize = task.getTotalSize();
        detailTask.state.totalSize = totalSize;
        File file = task.getFile();
        PatchSession patchSession = null;
        HttpURLConnection connection = null;
        NativeBuffer hasher = null;
        DownloadFile output = null;
        InputStream stream = null;
        boolean completed = false;
        String digest = null;
        try {
            detailTask.state.filePath = file.getAbsolutePath();
            task.setPath(file.getAbsolutePath());
            // The path is stored before any network work, so the store knows the file even if the
            // request fails.
            store.update(task);
            String urlString = task.getUrl();
            if (urlString == null) {
                throw new InvalidUrlException(detailTask.appName + " : " + detailTask.packageName, serverError, 0);
            }
            URL url;
            try {
                // A malformed URL leaves url null; the later openConnection call then fails inside
                // the try and surfaces as GeneralException.
                url = new URL(urlString);
            } catch (Exception e) {
                e.printStackTrace();
                url = null;
            }
            // Resuming starts from the size saved in the last progress update.
            long position = task.getCurrentSize();
            detailTask.state.startPosition = position;
            boolean alreadyDone;
            try {
                // With total 1000, saved size 1000 and a 1000-byte file, no request is made and
                // control goes straight to the size and hash checks.
                alreadyDone = position == task.getTotalSize() && file != null && file.exists()
                        && file.length() == position;
            } catch (Exception e) {
                e.printStackTrace();
                alreadyDone = false;
            }
            if (!alreadyDone) {
                try {
                    // A saved size at or past the total restarts from 0, as does a plain download
                    // whose saved size exceeds the file, e.g. position 600 with a 500-byte file;
                    // patch mode is checked against its own output file below.
                    if (position >= task.getTotalSize() || (!isPatching(task) && position > file.length())) {
                        position = 0L;
                    }
                    if (isPatching(task)) {
                        // Patched output goes to the file path plus ".tap".
                        task.getPatch().setOutputPath(file.getAbsolutePath() + ".tap");
                        File stateFile = PatchFileUtils.getStateFile(task.getIdentifier());
                        // Resuming a patch needs its saved state file; without one the patch
                        // restarts from 0.
                        if (position > 0L && !stateFile.exists()) {
                            position = 0L;
                        }
                        try {
                            File outputFile = new File(task.getPatch().getOutputPath());
                            if (position > outputFile.length()) {
                                position = 0L;
                            }
                            File sourceFile = new File(task.getPatch().getSourcePath());
                            patchSession = new PatchSession(position, sourceFile, outputFile, stateFile);
                            Logger.report(new ActionRequest("begin", detailTask.packageName));
                        } catch (Exception e) {
                            Logger.report(new ActionRequest("fail construct", detailTask.packageName));
                            // The state is deleted so the next attempt starts fresh; error number
                            // 0 leads downloadWithRetry to the full-download fallback when online.
                            PatchFileUtils.deleteState(task.getIdentifier());
                            throw new PatchFailedException(e, 0);
                        }
                    }
                    // No hasher when resuming without a state file; the file is hashed afterwards instead.
                    if (!(position > 0L && PatchFileUtils.getStateFile(task.getIdentifier()) == null)) {
                        // A resumed download continues the hash from the state saved with the
                        // task; a fresh one starts from an empty state.
                        if (position != 0L) {
                            hasher = new NativeBuffer(task.getHashState());
                        } else {
                            hasher = new NativeBuffer(null);
                        }
                    }
                    connection = (HttpURLConnection) url.openConnection();
                    configureConnection(connection, position);
                } catch (IOException e) {
                    throw new ConnectionException(e, 0);
                } catch (Exception e) {
                    throw new GeneralException(e, 0);
                }
                int responseCode;
                try {
                    // The URL and request are recorded before getResponseCode so diagnostics exist
                    // even if the request fails.
                    detailTask.state.url = url.toString();
                    detailTask.state.recordUrl(url.toString());
                    detailTask.state.recordRequest(connection);
                    detailTask.state.freeSpace = getAvailableBytes(file);
                    // getResponseCode sends the request; a socket timeout becomes
                    // ConnectTimeoutException, other I/O becomes ResponseException, and both are
                    // retried.
                    responseCode = connection.getResponseCode();
                    detailTask.state.recordResponse(connection);
                } catch (SocketTimeoutException e) {
                    detailTask.state.responseInfo = null;
                    throw new ConnectTimeoutException("", e, 0);
                } catch (IOException e) {
                    detailTask.state.responseInfo = null;
                    throw new ResponseException("", e, 0);
                } catch (Exception e) {
                    detailTask.state.responseInfo = null;
                    throw new GeneralException(e, 1);
                }
                // A stop during the request returns before reading; the finally block still
                // disconnects and saves hash and patch state.
                if (isStopped()) {
                    return;
                }
                // 206 answers a Range request and 200 a full one; any other code becomes
                // ServerCodeException.
                if (responseCode != 200 && responseCode != 206) {
                    throw new ServerCodeException(String.valueOf(responseCode), 0);
                }
                try {
                    stream = connection.getInputStream();
                } catch (IOException e) {
                    throw new InputStreamException(e, 0);
                } catch (Exception e) {
                    throw new GeneralException(e, 2);
                }
                try {
                    output = new DownloadFile(file, "rw");
                } catch (Exception e) {
                    throw new FileOpenException(e, 0);
                }
                long contentLength = getContentLength(connection);
                // A total of 0 skips the check. With total 10,000,000 and position 4,000,000, a
                // 206 of 6,000,000 bytes passes, but a 200 resending all 10,000,000 gives
                // 14,000,000 and fails, as does a missing length of -1.
                if (totalSize != 0L && position + contentLength != totalSize) {
                    throw new SizeMismatchException("check header not same! response code: " + responseCode
                            + "beging: " + position + " connectlength : " + contentLength + " serversize : "
                            + totalSize + " url: " + url.toString() + " serversize: " + totalSize, 0);
                }
                // Stores the position, which may have been reset to 0 above.
                task.setCurrentSize(position);
                try {
                    // Writing resumes at the saved offset, overwriting anything after it.
                    output.seek(position);
                } catch (Exception e) {
                    throw new SeekException(e, 1);
                }
                byte[] buffer = new byte[4096];
                try {
                    long lastTime = System.currentTimeMillis();
                    // Per-attempt counters: readTime adds up the wall-clock gaps between
                    // successive reads.
                    detailTask.state.bytesRead = 0L;
                    detailTask.state.readTime = 0L;
                    int unsaved = 0;
                    while (true) {
                        int read = stream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        // An empty read changes nothing and just reads again.
                        if (read == 0) {
                            continue;
                        }
                        detailTask.state.bytesRead += read;
                        long now = System.currentTimeMillis();
                        detailTask.state.readTime += now - lastTime;
                        try {
                            // Bytes go to the patch session, or to the file only while it still
                            // exists; a file deleted mid-download raises MissingFileException,
                            // which is retried.
                            if (isPatching(task)) {
                                patchSession.write(buffer, read);
                            } else if (file.exists()) {
                                output.write(buffer, 0, read);
                            } else {
                                throw new MissingFileException(null, 0);
                            }
                            // The hasher sees the same bytes in the same order as the output, so
                            // its saved state always matches the saved position.
                            if (hasher != null) {
                                hasher.update(buffer, read);
                            }
                            position += read;
                            detailTask.state.currentPosition = position;
                            task.setCurrentSize(position);
                            unsaved += read;
                            // Persist progress every megabyte and when stopping.
                            if (unsaved >= 1048576 || isStopped()) {
                                // Data is flushed and synced before the position and hash state
                                // are saved, so a resume never starts past what is on disk; 256
                                // full 4096-byte reads reach 1,048,576 and trigger a save.
                                if (isPatching(task)) {
                                    patchSession.flush();
                                } else {
                                    try {
                                        output.flush();
                                        output.getFD().sync();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (hasher != null) {
                                    task.setHashState(hasher.getState());
                                }
                                store.update(task);
                                unsaved = 0;
                            }
                        } catch (IOException e) {
                            detailTask.state.freeSpace = getAvailableBytes(file);
                            throw new WriteException(e, 0);
                        }
                        // A stop breaks out only after the save above has run for this read.
                        if (isStopped()) {
                            break;
                        }
                        lastTime = now;
                    }
                    output.flush();
                    // The digest is taken and the patch finished only when the loop ended at end
                    // of stream rather than on a stop.
                    if (!isStopped()) {
                        digest = hasher != null ? hasher.digest() : null;
                        if (isPatching(task)) {
                            patchSession.finish();
                        }
                        completed = true;
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    throw new ReadTimeoutException(e, 0);
                } catch (DownloadException e) {
                    throw e;
                } catch (PatchException e) {
                    Logger.report(new ActionRequest("fail update", detailTask.packageName));
                    PatchFileUtils.deleteState(task.getIdentifier());
                    throw new PatchFailedException(e, 3);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new ReadException(detailTask.state.toString(), e, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new GeneralException(e, 3);
                }
            }
        } finally {
            // Stream, file and connection are released on every path; failures while closing are
            // only printed.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    try {
                        output.flush();
                        output.getFD().sync();
                    } finally {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Save patch and hash state so an unfinished download can resume.
            if (!completed) {
                // Patch state is saved only while still in patch mode; a failure here deletes it
                // and throws from the finally block, replacing any exception already in flight.
                if (task.isFinished() && patchSession != null) {
                    try {
                        patchSession.flush();
                        patchSession.close();
                        Logger.report(new ActionRequest("pause", detailTask.packageName));
                    } catch (Exception e) {
                        Logger.report(new ActionRequest("fail save", detailTask.packageName));
                        PatchFileUtils.deleteState(task.getIdentifier());
                        throw new PatchFailedException(e, 1);
                    }
                }
                // The hash state is stored so the next attempt can rebuild the hasher from it.
                if (hasher != null) {
                    task.setHashState(hasher.getState());
                    hasher.release();
                    store.update(task);
                }
            }
        }
        // Reached after a completed read or the already-done case; a stopped download skips
        // verification.
        if (!paused && !cancelled) {
            // A plain download must leave a file of exactly totalSize; otherwise it is deleted and
            // SizeMismatchException is thrown, so a retry finds no file and restarts from 0.
            if (!isPatching(task) && (!file.exists() || file.length() != totalSize)) {
                Logger.logWarning("DownloadTast", detailTask.state.toString());
                if (file.exists()) {
                    FileUtils.delete(file);
                }
                throw new SizeMismatchException(detailTask.state.toString(), 1);
            }
            boolean matches;
            // The streamed digest is used when the hasher ran; otherwise a plain download hashes
            // the whole file, and patch mode defers to the patch MD5 check below.
            if (digest != null) {
                matches = task.getIdentifier().equalsIgnoreCase(digest);
            } else if (!isPatching(task)) {
                String md5 = FileUtils.md5(file.getAbsolutePath(), stopFlag);
                // md5 stops early when stopFlag is set, so a stop leaves the download unverified.
                if (isStopped()) {
                    return;
                }
                matches = task.getIdentifier().equalsIgnoreCase(md5);
            } else {
                matches = true;
            }
            // On a mismatch the saved size goes to 0 and the file is deleted, so a retried
            // VerifyException starts over.
            if (!matches) {
                try {
                    task.setCurrentSize(0L);
                    String path = task.getPath();
                    FileUtils.delete(new File(path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isPatching(task)) {
                    Logger.report(new ActionRequest("fail md5 patch", detailTask.packageName));
                }
                throw new VerifyException(detailTask.state.toString(), 1);
            }
            if (!isPatching(task)) {
                // The completion hook receives the renamed file, or the original if renaming
                // failed.
                File finalFile = stripTapSuffix(file);
                task.setPath(finalFile.getAbsolutePath());
                if (task instanceof CompletableTask) {
                    ((CompletableTask) task).onCompleted(finalFile, detailTask.packageName);
                }
            } else if (task.getPatch().getMd5() != null) {
                // The patched output's MD5 from the session must match the patch's expected MD5;
                // error number 2 leads to the full-download fallback.
                if (patchSession == null || !task.getPatch().getMd5().equalsIgnoreCase(patchSession.getMd5())) {
                    Logger.report(new ActionRequest("fail md5  null == patchstate " + (patchSession == null),
                            detailTask.packageName));
                    throw new PatchFailedException(new Throwable(), 2);
                }
                Logger.report(new ActionRequest("success", detailTask.packageName));
            }
            try {
                // Interrupt handling matches the retry loop: the status is restored, nothing else
                // changes.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                try {
                    Thread.currentThread().interrupt();
                } catch (SecurityException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private boolean isStopped() {
        return paused || cancelled;
    }

    /**
     * Uses the last ".tap", so "/x/game.apk.tap" becomes "/x/game.apk"; a failed rename returns
     * the file unchanged.
     */
    private File stripTapSuffix(File file) {
        if (file.getAbsolutePath().endsWith(".tap")) {
            int lastIndexOf = file.getAbsolutePath().lastIndexOf(".tap");
            String substring = file.getAbsolutePath().substring(0, lastIndexOf);
            File renamed = new File(substring);
            if (file.renameTo(renamed)) {
                return renamed;
            }
        }
        return file;
    }

    /**
     * A forced refresh bypasses the 20-minute window; returns whether a hint was present.
     */
    private boolean applyRetryHint() throws ConfigException {
        String retryHint = detailTask.getRetryHint();
        if (!TextUtils.isEmpty(retryHint)) {
            refreshOptions(true, retryHint);
            return true;
        }
        return false;
    }

    /**
     * Also sets stopFlag so an MD5 computation in progress ends; downloadWithRetry then reports
     * PAUSED and run sends no final callback.
     */
    public void pause() {
        paused = true;
        stopFlag.set(true);
    }

    /**
     * Runs on the main looper; nothing is shown when the manager has no context.
     */
    void showUpdateFailedToast() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = com.taptap.compat.download.DownloadManager.getInstance().getContext();
                if (context != null) {
                    Toast.makeText(context, context.getString(R.string.update_failed), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Like pause, but downloadWithRetry maps a normal return to STATUS_NONE.
     */
    public void cancel() {
        cancelled = true;
        stopFlag.set(true);
    }

    @Override
    public void run() {
        // Locking the detail task keeps two runs that lock it from overlapping.
        synchronized (detailTask) {
            if (isStopped()) {
                return;
            }
            try {
                // The forced refresh at start clears any retry hint left from before.
                refreshOptions(true, null);
                if (!paused && !cancelled) {
                    if (detailTask.getMainTask() != null) {
                        store.register(detailTask.getMainTask());
                    }
                    if (detailTask.getFileItems() != null && detailTask.getFileItems().length > 0) {
                        for (int i = 0; i < detailTask.getFileItems().length; i++) {
                            store.register(detailTask.getFileItems()[i]);
                        }
                    }
                    if (detailTask.getPartItems() != null && detailTask.getPartItems().length > 0) {
                        for (int i = 0; i < detailTask.getPartItems().length; i++) {
                            store.register(detailTask.getPartItems()[i]);
                        }
                    }
                    // Item lists are read again after clearEndPoints, and these locals are used
                    // from here on.
                    detailTask.clearEndPoints();
                    DownloadTask mainTask = detailTask.getMainTask();
                    DownloadTask[] fileItems = detailTask.getFileItems();
                    DownloadTask[] partItems = detailTask.getPartItems();
                    if (mainTask != null) {
                        DownloadStatus status = detailTask.getStatus();
                        // A job already marked successful is only reported, without downloading.
                        if (status == DownloadStatus.STATUS_SUCCESS) {
                            store.updateDetail(detailTask);
                            callback.onStatusChanged(detailTask, DownloadStatus.STATUS_SUCCESS, null);
                            return;
                        }
                        detailTask.setStatus(DownloadStatus.STATUS_DOWNLOADING);
                        store.updateDetail(detailTask);
                        callback.onStatusChanged(detailTask, DownloadStatus.STATUS_DOWNLOADING, null);
                        // Order is files, then parts, then the main item; successful ones are
                        // skipped, so files [done, pending] plus a pending main give [file 2,
                        // main].
                        List<DownloadTask> pending = new ArrayList<>();
                        for (int i = 0; fileItems != null && i < fileItems.length; i++) {
                            if (fileItems[i].getStatus() != DownloadStatus.STATUS_SUCCESS) {
                                pending.add(fileItems[i]);
                            }
                        }
                        for (int i = 0; partItems != null && i < partItems.length; i++) {
                            if (partItems[i].getStatus() != DownloadStatus.STATUS_SUCCESS) {
                                pending.add(partItems[i]);
                            }
                        }
                        if (mainTask != null && mainTask.getStatus() != DownloadStatus.STATUS_SUCCESS) {
                            pending.add(mainTask);
                        }
                        ErrorCollector errors = new ErrorCollector();
                        DownloadStatus result = DownloadStatus.STATUS_SUCCESS;
                        for (int i = 0; i < pending.size(); i++) {
                            // Not forced, so between items this refreshes only once 20 minutes
                            // have passed.
                            refreshOptions(false, null);
                            result = downloadWithRetry(detailTask, (FileDownloadTask) pending.get(i), errors);
                            // A failed item stops the job, leaving later items untouched.
                            if (isStopped() || result != DownloadStatus.STATUS_SUCCESS) {
                                break;
                            }
                        }
                        if (isStopped()) {
                            return;
                        }
                        // With nothing pending, result stays SUCCESS and is reported; PAUSED and
                        // NONE are not reported.
                        if (result != DownloadStatus.STATUS_NONE && result != DownloadStatus.STATUS_PAUSED) {
                            callback.onStatusChanged(detailTask, result, errors);
                        }
                        return;
                    }
                    // Without a main task the job fails with InvalidUrlException number 1.
                    ErrorCollector errors = new ErrorCollector();
                    errors.add(new InvalidUrlException(detailTask.appName + " : " + detailTask.packageName, null, 1));
                    callback.onStatusChanged(detailTask, DownloadStatus.STATUS_FAILED, errors);
                }
            } catch (ConfigException e) {
                // A refresh failure marks the whole job failed and reports it with that exception.
                detailTask.setStatus(DownloadStatus.STATUS_FAILED);
                ErrorCollector errors = new ErrorCollector();
                errors.add(e);
                callback.onStatusChanged(detailTask, DownloadStatus.STATUS_FAILED, errors);
            }
        }
    }
}
