/*
 * Deletes leftover download files that no current download task refers to. The public clean call
 * checks a stored clean flag and the write-storage permission, then hands cleanObsoleteFiles to
 * Utils.runInThread. That step builds two lists. The first holds entries in the temp save
 * directories whose absolute path matches no root or child file path of any task. The second holds
 * .obb.tap files in per-package obb folders whose package has no task. Both lists then go to
 * deleteFiles, while the DownloadManager given to the constructor supplies the task list and the
 * per-package queries.
 */
package app.download;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import xmx.tapdownload.utils.Utils;
import com.taptap.compat.download.config.CleanConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class DownloadFileCleaner {

    private DownloadManager downloadManager;

    public DownloadFileCleaner(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     *  获取 task 下载文件保存路径
     */
    private Set<String> collectTaskPaths() {
        // If the manager returns null, this method returns null, and listUnknownFiles then treats
        // every entry in the save directories as unknown.
        List<AppDetailTask> tasks = downloadManager.getAllTasks();
        if (tasks != null) {
            Set<String> paths = new HashSet<>();
            for (AppDetailTask task : tasks) {
                paths.add(task.getRoot().getFilePath());
                if (task.children != null) {
                    for (int i = 0; i < task.children.length; i++) {
                        paths.add(task.children[i].getFilePath());
                    }
                }
            }
            return paths;
        }
        return null;
    }

    private boolean hasStoragePermission() {
        String manifestPermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        return ContextCompat.checkSelfPermission(com.taptap.compat.download.DownloadManager.getInstance().getContext(), manifestPermission) == PackageManager.PERMISSION_GRANTED;
    }

    private void cleanObsoleteFiles() {
        // 在下载保存目录下, 找到与现有 task 不匹配的文件
        List<File> unknownCacheFiles = listUnknownFiles(new TempDirPaths().getSavePaths(), collectTaskPaths());
        // 在 obb 目录下找到没有对应 task 的 obb.tap 文件
        List<File> unknownObbFiles = listStaleObbFiles(new ObbDirPaths(null).getSavePaths()[0]);

        deleteFiles(unknownCacheFiles);
        deleteFiles(unknownObbFiles);
    }


    /**
     * 获取目录下与 task 不匹配的文件
     *
     * @param dirs 目录
     * @param knownPaths 使用中的文件地址
     * @return 不匹配的文件
     */
    private List<File> listUnknownFiles(String[] dirs, Set<String> knownPaths) {
        if (dirs != null) {
            List<File> retVal = new ArrayList<>();
            for (String downloadDir: dirs) {
                File dir = new File(downloadDir);
                String[] allFileNames = dir.list();
                if (allFileNames != null) {
                    for (String fname:allFileNames){
                        File file = new File(downloadDir, fname);
                        // Matching is an exact string comparison of absolute paths. With dir /d
                        // holding a.apk and b.tmp and known path /d/a.apk, only /d/b.tmp is
                        // returned. Subdirectories are listed as entries too.
                        if (knownPaths == null || !knownPaths.contains(file.getAbsolutePath()))
                            retVal.add(file);
                    }
                }
            }
            return retVal;
        }
        return null;
    }

    /**
     * 获取子目录中没有对应 task 的 obb.tap 文件
     * @param dirPath 根目录
     * @return 没有对应 task 的文件
     */
    private List<File> listStaleObbFiles(String dirPath) {
        File obbRootDir = new File(dirPath);
        if (!obbRootDir.exists()) {
            return null;
        }
        File[] pkgDirs = obbRootDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        if (pkgDirs == null || pkgDirs.length <= 0) {
            return null;
        }
        FileFilter obbTapFileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile() && pathname.getName().endsWith(".obb.tap");
            }
        };
        List<File> staleObbFiles = new ArrayList<>();
        for (File obbDir : pkgDirs) {
            if (obbDir.isDirectory()) {
                // The folder name is the package key. A folder com.x with no tasks contributes
                // com.x/main.obb.tap but not main.obb, and nested folders are not searched.
                List<AppDetailTask> tasks = downloadManager.queryTasks(obbDir.getName());
                if (tasks == null || tasks.isEmpty()) {
                    File[] obbTapFiles = obbDir.listFiles(obbTapFileFilter);
                    if (obbTapFiles != null && obbTapFiles.length > 0) {
                        staleObbFiles.addAll(Arrays.asList(obbTapFiles));
                    }
                }
            }
        }
        return staleObbFiles;
    }

    /**
     *  清理文件
     * @param files 待删除的文件
     */
    private void deleteFiles(List<File> files) {
        if (files != null) {
            for (File file:files) {
                // The boolean result is ignored, so a non-empty directory or a file that cannot be
                // removed stays in place without notice.
                file.delete();
            }
        }
    }

    /**
     *  清理数据
     */
    public void clean() {
        if (CleanConfig.shouldClean() && hasStoragePermission()) {
            Utils.runInThread(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    try {
                        cleanObsoleteFiles();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    return Unit.INSTANCE;
                }
            });
            // Runs right after the work is handed off, whatever happens inside it, since the task
            // catches and prints every Throwable.
            CleanConfig.markCleaned();
        }
    }

}
