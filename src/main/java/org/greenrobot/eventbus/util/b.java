/*
 * Abstract generic base that exposes a protected a reference to its subclasses.
 */
package org.greenrobot.eventbus.util;

public abstract class b<T> {
    protected a a;

}
