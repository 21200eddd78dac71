/*
 * Runnable that a session defers to for its host; getHost returns null and run does nothing.
 */
package com.callevex.taptap.media.common.exchange;

public class ExchangeTask implements Runnable {

    public ExchangeHost getHost() {
        return null;
    }


    @Override
    public void run() {

    }

}
