/*
 * Modes a player stores through setScaleType and reports through getScaleType.
 */
package com.callevex.taptap.media.bridge.core;

public enum ScaleType {
  fitXY,
  cropCenter,
  insideCenter,
  cropHorizontal,
  cropVertical
}
