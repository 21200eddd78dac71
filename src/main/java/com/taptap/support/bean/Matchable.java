/*
 * One check of whether this item accepts another Matchable.
 */
package com.taptap.support.bean;

public interface Matchable {
    boolean accepts(Matchable item);
}
