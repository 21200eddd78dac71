/*
 * Process-wide single registry that maps exchange keys to their sessions. A session can be looked
 * up by its key, or by a host held in any session's entries.
 */
package com.callevex.taptap.media.common.exchange;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ExchangeRegistry {

    private volatile static ExchangeRegistry instance;

    private Map<ExchangeKey, ExchangeSession> exchanges;

    private ExchangeRegistry() {
        exchanges = new HashMap<>();
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static ExchangeRegistry getInstance() {
        if (instance == null) {
            instance = new ExchangeRegistry();
        }
        return instance;
    }


    /**
     * ExchangeKey overrides neither equals nor hashCode, so this HashMap lookup finds a session
     * only when given the same key object.
     */
    public ExchangeSession findSession(ExchangeKey key) {
        if (key == null) {
            return null;
        }
        return exchanges.get(key);
    }


    /**
     * Sessions are scanned in HashMap iteration order, which is not fixed, and the first one
     * holding the host is returned.
     */
    public ExchangeSession findSessionByHost(ExchangeHost host) {
        if (host == null || exchanges.isEmpty()) {
            return null;
        }

        Set<ExchangeKey> keys = exchanges.keySet();
        for (ExchangeKey key : keys) {

            ExchangeSession session = exchanges.get(key);
            boolean contains = session.containsHost(host);
            if (contains) {
                return session;
            }
        }
        return null;
    }
}
