/*
 * Runs background Tasks on shared thread pools and delivers their results through an executor,
 * which is the main thread unless another is set. submit sends a task to the IO pool through
 * schedule2, which registers the task in runningTasks and ignores it if it is already registered.
 * Task.run moves an atomic state from new to running to a final state and posts onSuccess or
 * onFail, and onFinish unregisters the task. Pools are built on first use for each pair of
 * thread-count code and priority, then reused.
 */
package com.zenlelix.rocket.brirorex.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadUtil
{

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private static Executor mainExecutor;


	/**
	 * Keyed first by thread-count code (CPU, IO, -2, -1 or a plain count) and then by priority;
	 * every access holds the lock on this map.
	 */
	private static final Map<Integer, Map<Integer, ExecutorService>> pools = new HashMap<>();

	/**
	 * Maps each submitted task to its pool until onFinish removes it, which makes a second submit
	 * of the same instance a no-op.
	 */
	private final static Map<Task, ExecutorService> runningTasks = new ConcurrentHashMap<>();

	private static final int cpuCount = Runtime.getRuntime().availableProcessors();
	private static final Timer timer = new Timer();
	private static ExecutorService getExecutor(int threadCount) {
		return obtainExecutor(threadCount, Thread.NORM_PRIORITY);
	}

	/**
	 * Example: the first call with IO and NORM_PRIORITY builds the IO pool and stores it, later
	 * calls with that pair return the same pool, and a different priority gets its own pool.
	 */
	private static ExecutorService obtainExecutor(int threadCount, int priority) {
		synchronized (pools) {
			Map<Integer, ExecutorService> poolPriorities = pools.get(threadCount);
			ExecutorService pool;
			if (poolPriorities == null) {
				poolPriorities = new ConcurrentHashMap<>();
				pool = CustomThreadPool.createPool(threadCount, priority);
				poolPriorities.put(priority, pool);
				pools.put(threadCount, poolPriorities);
			}
			else {
				pool = poolPriorities.get(priority);
				if (pool == null) {
					pool = CustomThreadPool.createPool(threadCount, priority);
					poolPriorities.put(priority, pool);
				}
			}
			return pool;
		}
	}

	/**
	 * 在 IO 线程池中执行任务
	 */
	public static <T> void submit (Task<T> task) {
		submit(ThreadUtil.getExecutor(Task.IO), task);
	}

	private static <T> void submit(ExecutorService newQueue, Task<T> task) {
		ThreadUtil.schedule2(newQueue, task, 0, 0, null);
	}

	private static <T> void schedule2(final ExecutorService newQueue, final Task<T> task, final long delay, final long period, TimeUnit unit) {
		// The check and the insert happen under one lock, so when the same task is submitted twice
		// concurrently only the first is scheduled.
		synchronized (runningTasks) {
			if (ThreadUtil.getRunningTasks().get(task) != null) {
				return;
			}
			ThreadUtil.getRunningTasks().put(task, newQueue);
		}
		// Period 0 with delay 0 runs at once and needs no unit; a nonzero delay or period is
		// converted through unit, which must then be non-null.
		if (period == 0) {
			if (delay == 0) {
				newQueue.execute(task);
			}
			else {
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						newQueue.execute(task);
					}
				};
				timer.schedule(timerTask, unit.toMillis(delay));
			}
		}
		else {
			// Periodic tasks skip onFinish after each success, so they stay in runningTasks.
			task.setPeriodic(true);
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					newQueue.execute(task);
				}
			};
			timer.scheduleAtFixedRate(timerTask, unit.toMillis(delay), unit.toMillis(period));
		}
	}


	/**
	 * 在主线程运行
	 */
	public static void runOnMainThread(Runnable r) {
		// On the main thread the runnable runs synchronously before this method returns; on any
		// other thread it is queued.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		}
		else {
			mainHandler.post(r);
		}
	}



	static Map getRunningTasks() {
		return runningTasks;
	}

	private static Executor getMainExecutor() {
		if (mainExecutor == null) {
			mainExecutor = new Executor()
			{
				@Override public void execute(@NonNull Runnable command) {
					runOnMainThread(command);
				}
			};
		}
		return mainExecutor;
	}

	public abstract static class Task<T> implements Runnable {

		static final int CPU = -8;
		static final int IO  = -4;

		/**
		 * isCancelled treats every value above STATE_RUNNING as finished, so any new state must
		 * keep that ordering.
		 */
		private static final int STATE_NEW              = 0;
		private static final int STATE_RUNNING          = 1;
		private static final int STATE_FAIL             = 2;
		private static final int STATE_SUCCESS          = 3;
		private static final int STATE_CANCEL_REQUESTED = 4;
		private static final int STATE_CANCELLED        = 5;
		private static final int STATE_TIMEOUT          = 6;

		public interface TimeoutListener
		{
			void onTimeout();
		}


		private final AtomicInteger state = new AtomicInteger(STATE_NEW);

		private volatile Thread runningThread;

		private volatile boolean periodic;

		private Timer timer;
		private TimeoutListener timeoutListener;
		private Executor executor;
		private long delay;


		@Override public void run() {
			// A periodic task enters RUNNING on its first run and records that thread; later runs
			// proceed only while the state is still RUNNING.
			if (periodic) {
				if (runningThread == null) {
					if (!state.compareAndSet(STATE_NEW, STATE_RUNNING)) {
						return;
					}
					runningThread = Thread.currentThread();
				}
				else if (state.get() != STATE_RUNNING) {
					return;
				}
			}
			else {
				// This compare-and-set lets each non-periodic instance run once; any later
				// execution returns here.
				if (!state.compareAndSet(STATE_NEW, STATE_RUNNING)) {
					return;
				}
				runningThread = Thread.currentThread();
				// When a timeout listener is set, a private Timer calls cancelInternal after delay
				// milliseconds unless the state has already moved past RUNNING.
				if (timeoutListener != null) {
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override public void run() {
							if (!isCancelled() && timeoutListener != null) {
								cancelInternal();
								timeoutListener.onTimeout();
							}
						}
					}, delay);
				}
			}
			try {
				final T result = doInBackground();
				if (periodic) {
					if (state.get() != STATE_RUNNING) {
						return;
					}
					getExecutor().execute(new Runnable() {
						@Override public void run() {
							onSuccess(result);
						}
					});
				}
				else {
					// A task that timed out is already in TIMEOUT, so its late result fails this
					// compare-and-set and is dropped.
					if (!state.compareAndSet(STATE_RUNNING, STATE_SUCCESS)) {
						return;
					}
					getExecutor().execute(new Runnable() {
						@Override public void run() {
							onSuccess(result);
							onFinish();
						}
					});
				}
			}
			catch (final InterruptedException e) {
				// Only a pending cancel request becomes CANCELLED; an interrupt from a timeout
				// leaves the state at TIMEOUT, and neither case runs a callback.
				state.compareAndSet(STATE_CANCEL_REQUESTED, STATE_CANCELLED);
			}
			catch (final Throwable tr) {
				if (!state.compareAndSet(STATE_RUNNING, STATE_FAIL)) {
					return;
				}
				getExecutor().execute(new Runnable() {
					@Override public void run() {
						onFail(tr);
						onFinish();
					}
				});
			}
		}

		private void setPeriodic(boolean periodic) {
			this.periodic = periodic;
		}

		private Executor getExecutor() {
			return executor == null ? ThreadUtil.getMainExecutor() : executor;
		}

		/**
		 * 后台线程
		 */
		public abstract T doInBackground() throws Throwable;

		/**
		 * 前台线程
		 */
		public abstract void onSuccess(T result);

		/**
		 * 前台线程
		 */
		public abstract void onFail(Throwable tr);

		/**
		 * 超时后终止任务
		 */
		private void cancelInternal() {
			// Locking on state makes the check and the set one step among concurrent
			// cancelInternal calls, so only a NEW or RUNNING task moves to TIMEOUT.
			synchronized (state) {
				if (state.get() > STATE_RUNNING) {
					return;
				}
				state.set(STATE_TIMEOUT);
			}
			if (runningThread != null) {
				// The interrupt stops doInBackground early only if it blocks or checks the flag,
				// and run swallows the resulting InterruptedException.
				runningThread.interrupt();
			}
			onFinish();
		}

		@CallSuper
		protected void onFinish() {
			runningTasks.remove(Task.this);
			if (timer != null) {
				timer.cancel();
				timer = null;
				timeoutListener = null;
			}
		}

		public boolean isCancelled() {
			// True for every state past RUNNING, including success and failure, not only
			// cancellation.
			return state.get() > STATE_RUNNING;
		}

	}

	public abstract static class SimpleTask<T> extends Task<T> {

		public SimpleTask() {
			super();
		}

		@Override public void onFail(final Throwable tr) {
		}
	}

	/**
	 * 带名称前缀的线程工厂
	 */
	final static class NamedThreadFactory extends AtomicLong implements ThreadFactory {

		private static final AtomicInteger poolCounter = new AtomicInteger(1);

		private final boolean daemon;

		private final String namePrefix;
		private final int    priority;

		NamedThreadFactory(String name, int priority) {
			this(name, priority, false);
		}

		NamedThreadFactory(String name, int priority, boolean daemon) {
			// Example: the first factory named "io" gives threads "io-pool-1-thread-0",
			// "io-pool-1-thread-1" and so on, counted by this object's own AtomicLong value, while
			// the shared poolCounter numbers the pools.
			namePrefix = name + "-pool-" + poolCounter.getAndIncrement() + "-thread-";
			this.priority = priority;
			this.daemon = daemon;
		}

		@Override public java.lang.Thread newThread(@NonNull Runnable r) {
			Thread ret = new Thread(r, namePrefix + getAndIncrement()) {

				@Override
				public void run() {
					try {
						super.run();
					}
					// 吞掉异常，保证线程不因异常退出
					catch (Throwable ignored) {
					}
				}
			};


			ret.setDaemon(daemon);
			ret.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override public void uncaughtException(Thread t, Throwable e) {
					System.out.println(e);
				}
			});
			ret.setPriority(priority);
			return ret;
		}
	}


	private static final class BoundedTaskQueue extends LinkedBlockingQueue<Runnable> {

		private volatile CustomThreadPool executor;
		/**
		 * The default limit of Integer.MAX_VALUE makes offer enqueue in practice every time, so
		 * the pool stays at its core size.
		 */
		private          int              queueLimit = Integer.MAX_VALUE;

		BoundedTaskQueue() {
		}

		BoundedTaskQueue(boolean unbounded) {
			if (unbounded) {
				// A limit of 0 makes offer refuse while the pool is below its maximum, so
				// ThreadPoolExecutor starts a new thread instead of queueing; once the pool is at
				// its maximum, tasks queue.
				queueLimit = 0;
			}
		}

		/**
		 * 队列超出上限且线程池还能新建线程时返回 false，让线程池新建线程
		 */
		@Override
		public boolean offer(@NonNull Runnable e) {
			if (queueLimit > size() || executor == null || executor.getPoolSize() >= executor.getMaximumPoolSize()) {
				return super.offer(e);
			}
			return false;
		}

	}

	final static class CustomThreadPool extends ThreadPoolExecutor {

		private final AtomicInteger   activeCount              = new AtomicInteger();
		private       BoundedTaskQueue taskQueue;

		CustomThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BoundedTaskQueue workQueue, ThreadFactory threadFactory) {
			super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
			// Links the queue back to this pool so that offer can read the pool sizes; until this
			// runs, the null executor makes offer simply queue.
			workQueue.executor = this;
			taskQueue = workQueue;
		}


		@Override protected void afterExecute(Runnable r, Throwable t) {
			activeCount.decrementAndGet();
			super.afterExecute(r, t);
		}

		@Override public void execute(@NonNull Runnable command) {
			// After shutdown, commands are dropped silently instead of being rejected.
			if (isShutdown()) {
				return;
			}
			activeCount.incrementAndGet();
			try {
				super.execute(command);
			}
			catch (RejectedExecutionException e) {
				// A rejection follows a refused offer when no thread could be started, so the
				// command is queued directly instead.
				taskQueue.offer(command);
			}
			catch (Throwable e) {
				activeCount.decrementAndGet();
			}
		}


		private static ExecutorService createPool(int threadCount, int priority) {
			switch (threadCount) {
			// Example with 4 CPUs: 5 core threads and at most 9, extra threads end after 30 s
			// idle, and the 0 queue limit adds threads before queueing.
			case Task.CPU:
				//cpu: 核心 n + 1 个线程，最多 2n + 1 个线程
				return new CustomThreadPool(cpuCount + 1, cpuCount * 2 + 1, 30, TimeUnit.SECONDS, new BoundedTaskQueue(true), new NamedThreadFactory("cpu", priority));
			case Task.IO:
				//io: 定长线程池 2n + 1 个线程
				return new CustomThreadPool(cpuCount * 2 + 1, cpuCount * 2 + 1, 30, TimeUnit.SECONDS, new BoundedTaskQueue(), new NamedThreadFactory("io", priority));
			case -2:
				//不定长线程池
				return new CustomThreadPool(0, 128, 60, TimeUnit.SECONDS, new BoundedTaskQueue(true), new NamedThreadFactory("cached", priority));
			case -1:
				//单线程池，任务按顺序执行
				return new CustomThreadPool(1, 1, 0, TimeUnit.MILLISECONDS, new BoundedTaskQueue(), new NamedThreadFactory("single", priority));
			default:
				// Any other value is used as a fixed thread count, so 3 gives three threads named
				// "fixed(3)-pool-N-thread-M".
				return new CustomThreadPool(threadCount, threadCount, 0, TimeUnit.MILLISECONDS, new BoundedTaskQueue(), new NamedThreadFactory("fixed(" + threadCount + ")", priority));
			}
		}
	}

}
