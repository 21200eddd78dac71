/*
 * Binding-variable ids for this module; the only one is _all, id 0.
 */
package com.zenlelix.rocket.extra.event;

public class BR {
  public static final int _all = 0;
}
