/*
 * Shares one static fixed pool of two threads, cast to ThreadPoolExecutor so its tuning methods
 * are reachable.
 */
package com.callevex.taptap.media.player.exo.common;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class PlaybackExecutors {

  public static ThreadPoolExecutor executor =
      (ThreadPoolExecutor) Executors.newFixedThreadPool(2);

}
