/*
 * Deletes leftover download files on a background thread when the clean config flag is set and
 * write-storage permission is granted. Files in the temp directories are deleted unless their
 * absolute path is the main or a part file path of a task returned by getAllTasks. In the first
 * ObbFile directory, files ending in ".obb.tap" are deleted from each subdirectory whose name
 * matches no task group known to findTasksByGroup.
 */
package app.download;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.taptap.compat.download.clean.CleanConfigKt;
import app.util.FileUtils;
import kotlin.Unit;

class StaleFileCleaner {

	private DownloadManager manager;

	public StaleFileCleaner(DownloadManager manager) {
		this.manager = manager;
	}

	/**
	 * Despite the name, collects file paths, not identifiers: the main item path and each part
	 * item path. Unset paths add null, which never matches an absolute path.
	 */
	private Set<String> collectKnownIdentifiers() {
		List<DownloadDetailTask> infos = manager.getAllTasks();
		if (infos != null) {
			Set<String> prevent = new HashSet<>();
			for (DownloadDetailTask info : infos) {
				prevent.add(info.mainItem.getFilePath());
				if (info.partItems != null) {
					for (int i = 0; i < info.partItems.length; ++i) {
						String filePath = info.partItems[i].getFilePath();
						prevent.add(filePath);
					}
				}
			}
			return prevent;
		}
		return null;
	}

	private boolean hasStoragePermission() {
		com.taptap.compat.download.DownloadManager assistantRepository = com.taptap.compat.download.DownloadManager.getInstance();
		return ContextCompat.checkSelfPermission(assistantRepository.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Builds both lists before deleting anything; deleteFiles skips a null list from either
	 * finder.
	 */
	private void cleanUpStaleFiles() {
		TempDirProvider tempDirProvider = new TempDirProvider();
		String[] tempDirs = tempDirProvider.getDirs();
		List<File> files = listFilesExcluding(tempDirs, collectKnownIdentifiers());
		ObbFile obbFile = new ObbFile(null);
		// Only the first entry of the ObbFile dirs is scanned.
		String obbDir = obbFile.getDirs()[0];
		List<File> obbFileItems = findOrphanedFiles(obbDir);
		deleteFiles(files);
		deleteFiles(obbFileItems);
	}

	private void deleteFiles(List<File> files) {
		if (files != null) {
			for (File file : files) {
				// The result of delete is not checked, so a file that cannot be removed, or a
				// non-empty directory, is left in place without notice.
				file.delete();
			}
		}
	}

	/**
	 * Returns null when the directory is missing or has no subdirectories, and otherwise a list
	 * that may be empty. Example: a subdirectory g holding x.obb.tap contributes x.obb.tap only
	 * when findTasksByGroup("g") returns null or an empty list.
	 */
	private List<File> findOrphanedFiles(String obbDir) {
		File dir = new File(obbDir);
		if (dir.exists()) {
			File[] subDirs = dir.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isDirectory();
				}
			});

			if (subDirs != null && subDirs.length > 0) {
				FileFilter obbFileFilter = new FileFilter() {
					@Override
					public boolean accept(File pathname) {
						return pathname.isFile() && pathname.getName().endsWith(".obb.tap");
					}
				};

				List<File> filesToDelete = new ArrayList<>();
				for (File subDir : subDirs) {
					if (subDir.isDirectory()) {
						List<DownloadDetailTask> taskItems = manager.findTasksByGroup(subDir.getName());
						if (taskItems == null || taskItems.isEmpty()) {
							File[] obbFiles = subDir.listFiles(obbFileFilter);
							if (obbFiles != null && obbFiles.length > 0) {
								filesToDelete.addAll(Arrays.asList(obbFiles));
							}
						}
					}
				}
				return filesToDelete;
			}
		}
		return null;
	}

	/**
	 * Lists only the direct entries of each directory, without recursing, and compares absolute
	 * paths. Task paths must therefore be absolute to be kept, and a null exclusion set keeps
	 * every entry.
	 */
	private List<File> listFilesExcluding(String[] dirs, Set<String> pathsToExclude) {
		if (dirs != null) {
			List<File> resultList = new ArrayList<>();
			for (String dir : dirs) {
				File dirFile = new File(dir);
				String[] fileNames = dirFile.list();
				if (fileNames != null) {
					for (String fileName : fileNames) {
						File currentFile = new File(dir, fileName);
						if (pathsToExclude == null || !pathsToExclude.contains(currentFile.getAbsolutePath())) {
							resultList.add(currentFile);
						}
					}
				}
			}
			return resultList;
		}
		return null;
	}

	public void startCleanup() {
		// The flag and permission are checked on the calling thread. readAutoCleanUselessFileFirst
		// runs right after scheduling and does not wait for the cleanup.
		if (CleanConfigKt.isAutoCleanUselessFileFirst() && hasStoragePermission()) {
			FileUtils.runInThread(new kotlin.jvm.functions.Function0<Unit>() {
				@Override
				public Unit invoke() {
					try {
						cleanUpStaleFiles();
					} catch (Throwable thr) {
						thr.printStackTrace();
					}
					return Unit.INSTANCE;
				}
			});
			CleanConfigKt.readAutoCleanUselessFileFirst();
		}
	}
}
