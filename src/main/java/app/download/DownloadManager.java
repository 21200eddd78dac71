/*
 * Keeps download tasks in three places: an in-memory cache, a database, and a fixed-size thread
 * pool that runs them. infoTasks caches DownloadDetailTask objects by identifier and is filled
 * from the database on demand. tasks maps identifiers to the DownloadRunnable that is queued or
 * running. startTask marks a task pending, saves it and submits a runnable whose terminal statuses
 * drop it from tasks. pauseTask and removeTask take the runnable off the executor and the map, and
 * removeTask also resets items and deletes their files. Status changes are forwarded to the
 * optional listener set with setListener.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import app.download.core.DownloadError;
import app.download.core.DownloadRunnable;
import tap.download.task.DownloadStatus;
import app.download.core.TaskStatusListener;
import app.download.core.db.DownloadDbHelper;
import app.download.core.db.DownloadListener;
import app.download.exception.DownloadException;
import app.download.exception.VerifyException;
import app.util.FileUtils;

public class DownloadManager {

	private DownloadListener database;
	private ThreadPoolExecutor executor;
	/**
	 * Cache of tasks by identifier; startTask, getTask and getAllTasks add entries, and removeTask
	 * drops them.
	 */
	private Map<String, DownloadDetailTask> infoTasks;
	/**
	 * Runnables for tasks that are queued or running, keyed by identifier; null until the first
	 * startTask, hence the null checks elsewhere.
	 */
	private Map<String, DownloadRunnable> tasks;
	private TaskStatusListener listener = null;

	/**
	 * Core and maximum pool size are both threadCount and the queue is unbounded, so tasks beyond
	 * threadCount wait instead of being rejected; threads are non-daemon at priority 8.
	 */
	public DownloadManager(Context context, String databaseName, int threadCount) {
		super();
		executor = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable);
				if (thread.isDaemon())
					thread.setDaemon(false);
				thread.setPriority(8);
				return thread;
			}
		});

		// Open database
		database = DownloadListener.getInstance(new DownloadDbHelper(context, databaseName).getWritableDatabase());
		infoTasks = new ConcurrentHashMap<String, DownloadDetailTask>();
		prepareDatabase();
		// Runs last because the cleaner reads tasks through getAllTasks and findTasksByGroup,
		// which need the opened and initialized database.
		new StaleFileCleaner(this).startCleanup();
	}

	private void prepareDatabase() {
		database.initialize();
	}

	public void deleteTask(TaskGroup task) throws DownloadException {
		// File items are kept on disk when FileUtils reports the task's displayName as an
		// installed plugin; the main file is always queued for deletion.
		boolean deleteFileItems = !FileUtils.isPluginInstalled(com.taptap.compat.download.DownloadManager.getInstance().getContext(), task.displayName);
		removeTask(task, true, deleteFileItems);
	}

	/**
	 * Forgets the task, stops its runnable, then resets downloaded bytes and file paths of the
	 * main, part and file items while collecting the paths to delete. Part item files are deleted
	 * whatever the flags say. Each existing file is deleted through FileUtils.runInThread, and the
	 * database row is deleted afterwards.
	 */
	public void removeTask(TaskGroup task, boolean deleteMainFile, boolean deleteFileItems) throws DownloadException {
		if (task != null && task.getIdentifier() != null && infoTasks != null) {
			DownloadDetailTask taskRemove = infoTasks.get(task.getIdentifier());
			if (taskRemove != null) {
				// Sets STATUS_NONE on the cached object before it leaves the map.
				taskRemove.propagateStatus(DownloadStatus.STATUS_NONE);
				infoTasks.remove(task.getIdentifier());
			}
		}
		if (task != null && task.getIdentifier() != null && tasks != null) {
			DownloadRunnable runTask = tasks.get(task.getIdentifier());
			if (runTask != null) {
				tasks.remove(task.getIdentifier());
				// Removing from the executor drops a runnable that is still queued; cancel is
				// still called in case it has already started.
				executor.remove(runTask);
				runTask.cancel();
			}
		}
		List<String> filesToDelete = new ArrayList<String>();
		if (task.mainItem != null) {
			task.mainItem.setDownloadedBytes(0);
			if (!TextUtils.isEmpty(task.mainItem.getFilePath())) {
				if (deleteMainFile) {
					filesToDelete.add(task.mainItem.getFilePath());
					// Any exception while reading the patch path is ignored, so the main file is
					// still deleted.
					try {
						if (task.mainItem.getPatch() != null) {
							filesToDelete.add(task.mainItem.getPatch().getPatchFilePath());
						}
					} catch (Exception ex) {
					}
				}

				// The path is cleared even when the file is kept, so the item no longer points at
				// it.
				task.mainItem.setFilePath(null);
			}
		}
		if (task.partItems != null && task.partItems.length > 0) {
			for (int i = 0; i < task.partItems.length; i++) {
				task.partItems[i].setDownloadedBytes(0);
				if (!TextUtils.isEmpty(task.partItems[i].getFilePath())) {
					filesToDelete.add(task.partItems[i].getFilePath());
					task.partItems[i].setFilePath(null);
				}
			}
		}
		if (task.fileItems != null && task.fileItems.length > 0) {
			for (int i = 0; i < task.fileItems.length; i++) {
				task.fileItems[i].setDownloadedBytes(0);
				if (!TextUtils.isEmpty(task.fileItems[i].getFilePath())) {
					if (deleteFileItems) {
						filesToDelete.add(task.fileItems[i].getFilePath());
					}

					task.fileItems[i].setFilePath(null);
				}
			}
		}
		for (int i = 0; i < filesToDelete.size(); i++) {
			try {
				final File file = new File(filesToDelete.get(i));
				if (file.exists()) {
					FileUtils.runInThread(new kotlin.jvm.functions.Function0<Unit>() {
						@Override
						public Unit invoke() {
							FileUtils.deleteFile(file);
							return Unit.INSTANCE;
						}
					});
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		database.deleteTask(task);
		if (listener != null) {
			// The listener sees STATUS_NONE only after the database row is gone.
			task.propagateStatus(DownloadStatus.STATUS_NONE);
			listener.onStatusChanged(task, DownloadStatus.STATUS_NONE, null);
		}
	}

	/**
	 * Returns false for a null task or identifier, for a cached task that is pending, downloading
	 * or succeeded, or when a runnable is still registered. Otherwise it submits the task and
	 * returns true. For example, a cached paused task whose runnable was removed passes both
	 * checks and is started again.
	 */
	public boolean startTask(DownloadDetailTask task) {
		if (task != null && task.getIdentifier() != null) {
			DownloadDetailTask existInfo = infoTasks.get(task.getIdentifier());
			if (existInfo != null
					&& (existInfo.getStatus() == DownloadStatus.STATUS_PENNDING
					|| existInfo.getStatus() == DownloadStatus.STATUS_DOWNLOADING || existInfo.getStatus() == DownloadStatus.STATUS_SUCCESS)) {
				Logger.logVerbose("downloadmanager", "Task exist");
				return false;
			}
			if (tasks != null) {
				DownloadRunnable runTask = tasks.get(task.getIdentifier());
				if (runTask != null) {
					Logger.logVerbose("downloadmanager", "Task runnable exist!");
					return false;
				}
			}
			// Patching is turned on only when the shared config has a patch manager.
			task.setUsePatch(com.taptap.compat.download.DownloadManager.getInstance().getConfig().getPatchManager() != null);
			// Status is saved and announced before the runnable exists, so listeners see pending
			// first.
			task.propagateStatus(DownloadStatus.STATUS_PENNDING);
			database.updateTask(task);
			if (listener != null) {
				listener.onStatusChanged(task, DownloadStatus.STATUS_PENNDING, null);
			}
			infoTasks.put(task.getIdentifier(), task);
			DownloadRunnable runTask = new DownloadRunnable(task, database, new TaskStatusListener() {
				@Override
				public void onStatusChanged(Identifiable info, DownloadStatus status, DownloadError error) {
					switch (status) {
						case STATUS_FAILED:
						case STATUS_NONE:
						case STATUS_SUCCESS:
						case STATUS_PAUSED: {
							if (tasks != null) {
								tasks.remove(info.getIdentifier());
							}
							break;
						}
					}
					if (listener != null) {
						listener.onStatusChanged(info, status, error);
					}
				}
			});
			if (tasks == null) {
				tasks = new ConcurrentHashMap<String, DownloadRunnable>();
			}
			tasks.put(task.getIdentifier(), runTask);
			executor.execute(runTask);
			return true;
		}
		return false;
	}

	public List<DownloadDetailTask> findTasksByGroup(String group) {
		return database.findTasksByGroup(group);
	}

	/**
	 * Loads from the database on a cache miss and caches non-null results. A successful task whose
	 * main file path is set but missing on disk is deleted through deleteTask, yet the same object
	 * is still returned. Errors from that step are printed and ignored.
	 */
	public DownloadDetailTask getTask(String identifier) {
		if (identifier != null) {
			if (infoTasks.get(identifier) == null) {
				DownloadDetailTask info = database.findTask(identifier);
				if (info != null) {
					infoTasks.put(identifier, info);
				}
			}
			DownloadDetailTask taskData = infoTasks.get(identifier);
			if (taskData != null) {
				try {
					if (taskData.getStatus() == DownloadStatus.STATUS_SUCCESS) {
						DownloadTask task = taskData.mainItem;
						if (task != null && !TextUtils.isEmpty(task.getFilePath())
								&& !new File(task.getFilePath()).exists()) {
							deleteTask(taskData);
						}
					}
				} catch (Exception ignored) {
					ignored.printStackTrace();
				}
			}
			return taskData;
		}
		return null;
	}

	/**
	 * Adds database rows to the cache without replacing cached objects, so in-memory state wins.
	 * Returns a new list of every cached task, which can include tasks no longer in the database.
	 */
	public List<DownloadDetailTask> getAllTasks() {
		List<DownloadDetailTask> tasks = database.findAllTasks();
		if (tasks != null) {
			for (int i = 0; i < tasks.size(); i++) {
				if (infoTasks == null || !infoTasks.containsKey(tasks.get(i).getIdentifier())) {
					if (infoTasks != null) {
						infoTasks.put(tasks.get(i).getIdentifier(), tasks.get(i));
					}
				}
			}
		}
		List<DownloadDetailTask> result = new ArrayList<DownloadDetailTask>();
		if (infoTasks != null) {
			result.addAll(infoTasks.values());
		}
		return result;
	}

	/**
	 * Throws VerifyException with code 0, leaving the status untouched, when no runnable is
	 * registered. Otherwise it removes and pauses the runnable, then saves and announces
	 * STATUS_PAUSED.
	 */
	public void pauseTask(TaskGroup task) throws DownloadException {
		DownloadRunnable runTask = tasks != null ? tasks.get(task.getIdentifier()) : null;
		if (runTask != null) {
			tasks.remove(task.getIdentifier());
			executor.remove(runTask);
			runTask.pause();
		} else {
			throw new VerifyException("info not exist and can not pause", 0);
		}
		task.propagateStatus(DownloadStatus.STATUS_PAUSED);
		database.updateTask(task);
		if (listener != null) {
			listener.onStatusChanged(task, DownloadStatus.STATUS_PAUSED, null);
		}
	}

	public void setListener(TaskStatusListener listener) {
		this.listener = listener;
	}

	public void setCallback(DownloadTask callback) {
		// Hands the callback to the database layer.
		database.setCallback(callback);
	}
}
