/*
 * Declares one public integer constant, all, with value zero.
 */
package com.zenlelix.rocket.extra.event;

public class BR {
  public static final int all = 0;
}
