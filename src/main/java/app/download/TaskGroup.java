/*
 * Bundles one download made of a main task, optional part tasks and OBB file tasks, and answers
 * questions about it as a whole by walking those tasks. Sizes are sums over all non-null tasks.
 * Status and error code settle on the main task's success; otherwise they report the first
 * matching task, looking at file items, then part items, then the main task. propagateStatus
 * pushes one status down to every task but leaves succeeded tasks alone for the pause, pending and
 * downloading statuses. The arrays may hold null entries, and each aggregating method skips them.
 */
package app.download;

import java.util.ArrayList;
import java.util.List;

import tap.download.task.DownloadStatus;
import app.download.exception.HttpResponseException;

public class TaskGroup implements Identifiable {
    public TempDirProvider mainItem;
    public ObbFile[] fileItems;
    public TempDirProvider[] partItems;
    public String fallbackIdentifier;
    public String customIdentifier;
    public String checksum;
    public String signature;
    public int priority;
    private DownloadStatus status; // never set: public, it hid getStatus() from Kotlin callers (task.status read null)
    public String displayName;
    public String downloadUrl;
    public Holder listener;

    public DownloadTask getMainTask() {
        return mainItem;
    }

    public Holder getListener() {
        return listener;
    }

    /**
     * Sums getTotalBytes over the main, part and file tasks and skips null entries. An empty
     * group gives 0.
     */
    public long getTotalSize() {
        long total = 0;
        if (mainItem != null) {
            total += mainItem.getTotalBytes();
        }
        if (partItems!=null && partItems.length>0){
            for (int i=0;i < partItems.length;i++){
                if (partItems[i] != null) {
                    total += partItems[i].getTotalBytes();
                }
            }
        }
        if (fileItems != null && fileItems.length > 0) {
            for (int i = 0; i < fileItems.length; i++) {
                if (fileItems[i] != null) {
                    total += fileItems[i].getTotalBytes();
                }
            }
        }
        return total;
    }

    /**
     * If the main task succeeded, this returns 0. Otherwise the first positive getErrorCode wins,
     * checking file items, then part items, then the main task.
     */
    public int getErrorCode() {
        // A succeeded main task settles the answer even if part or file tasks still hold error
        // codes.
        if (mainItem != null && mainItem.getStatus() == DownloadStatus.STATUS_SUCCESS) {
            return 0;
        }
        // Null entries are added as well and are skipped by the scan below.
        List<DownloadTask> list = new ArrayList<>();
        if (fileItems != null) {
            int i = 0;
            while (i < fileItems.length) {
                list.add(fileItems[i]);
                i++;
            }
        }
        if (partItems != null) {
            int i = 0;
            while (i < partItems.length) {
                list.add(partItems[i]);
                i++;
            }
        }
        if (mainItem != null) {
            list.add(mainItem);
        }

        for (int i = 0; i < list.size(); i++) {
            DownloadTask task = list.get(i);
            if (task != null && task.getErrorCode() > 0) {
                return task.getErrorCode();
            }
        }

        return 0;
    }

    public DownloadTask[] getFileItems() {
        return fileItems;
    }

    public DownloadTask[] getPartItems() {
        return partItems;
    }

    /**
     * A succeeded main task wins at once. Otherwise the first non-null task, in file, part, main
     * order, whose status is pending, failed, downloading, none or paused gives the group status.
     * For example, a paused file item with a failed part reads paused. Tasks in any other status
     * are passed over, and if none match, an empty group included, the result is success.
     */
    public DownloadStatus getStatus() {
        if (mainItem != null) {
            if (mainItem.getStatus() == DownloadStatus.STATUS_SUCCESS) {
                return DownloadStatus.STATUS_SUCCESS;
            }
        }

        List<DownloadTask> list = new ArrayList<>();
        if (fileItems != null) {
            for (int i = 0; i < fileItems.length; i++) {
                list.add(fileItems[i]);
            }
        }
        if (partItems != null) {
            for (int i = 0; i < partItems.length; i++) {
                list.add(partItems[i]);
            }
        }
        if (mainItem != null) {
            list.add(mainItem);
        }

        for (int i = 0; i < list.size(); i++) {
            DownloadTask task = list.get(i);
            if (task == null) {
                continue;
            }
            switch (task.getStatus()){
                case STATUS_PENNDING:
                case STATUS_FAILED:
                case STATUS_DOWNLOADING:
                case STATUS_NONE:
                case STATUS_PAUSED:{
                    return task.getStatus();
                }
            }
        }

        return DownloadStatus.STATUS_SUCCESS;
    }

    @Override
    public String getIdentifier() {
        // A non-null custom identifier, even an empty one, takes precedence over the fallback.
        return customIdentifier == null ? fallbackIdentifier : customIdentifier;
    }

    /**
     * Sums getDownloadedBytes over the main, file and part tasks and skips null entries.
     */
    public long getDownloadedSize() {
        long size = 0;
        if (mainItem != null) {
            size += mainItem.getDownloadedBytes();
        }

        if (fileItems != null && fileItems.length > 0) {
            for (int i = 0; i < fileItems.length; i++) {
                if (fileItems[i] != null) {
                    size += fileItems[i].getDownloadedBytes();
                }
            }
        }

        if (partItems != null && partItems.length > 0) {
            for (int i = 0; i < partItems.length; i++) {
                if (partItems[i] != null) {
                    size += partItems[i].getDownloadedBytes();
                }
            }
        }
        return size;
    }

    /**
     * Sets the given status on every non-null task: main task first, then files, then parts. A
     * task already in success keeps it when the new status is paused, pending or downloading, so
     * only failed or none replace a success. Each task's getStatus is read before the change; for
     * BaseDownloadTask that read can itself mark the task failed.
     */
    public void propagateStatus(DownloadStatus status) {
        List<DownloadTask> list = new ArrayList<>();
        if (mainItem != null) {
            list.add(mainItem);
        }
        if (fileItems != null) {
            int i = 0;
            while (i < fileItems.length) {
                list.add(fileItems[i]);
                i++;
            }
        }
        if (partItems != null) {
            int i = 0;
            while (i < partItems.length) {
                list.add(partItems[i]);
                i++;
            }
        }

        for (int i = 0; i < list.size(); i++) {
            DownloadTask task = list.get(i);
            if (task != null) {
                if (task.getStatus() == DownloadStatus.STATUS_SUCCESS && status == DownloadStatus.STATUS_PAUSED) {
                    continue;
                }
                if (task.getStatus() == DownloadStatus.STATUS_SUCCESS && status == DownloadStatus.STATUS_PENNDING) {
                    continue;
                }
                if (task.getStatus() == DownloadStatus.STATUS_SUCCESS && status == DownloadStatus.STATUS_DOWNLOADING) {
                    continue;
                }
                task.setStatus(status);
            }
        }
    }

    public void setListener(Holder listener) throws HttpResponseException {
        this.listener = listener;

    }
}
