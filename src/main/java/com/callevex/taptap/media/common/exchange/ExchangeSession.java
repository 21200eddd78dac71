/*
 * Holds one exchange's stack of host entries and an optional task, and works out which host
 * currently applies.
 */
package com.callevex.taptap.media.common.exchange;

import java.util.Stack;

public class ExchangeSession {

    public static class SessionEntry {
        public ExchangeHost host;
    }

    private SessionEntry current;

    private ExchangeTask task;

    /**
     * The top entry is the default host whenever no task is set.
     */
    private Stack<SessionEntry> entries = new Stack<>();


    private ExchangeHost peekHost() {
        return entries.isEmpty() ? null : entries.peek().host;
    }

    /**
     * Matches by identity or equals across every stacked entry, not just the top one; a null host
     * never matches.
     */
    public boolean containsHost(ExchangeHost host) {
        if (host == null) {
            return false;
        }
        for (SessionEntry entry : entries) {
            if (entry.host == host || entry.host.equals(host)) {
                return true;
            }
        }
        return false;
    }


    /**
     * A task, when present, takes precedence; otherwise the top of the stack is used, or null when
     * the stack is empty.
     */
    public ExchangeHost requireHost() {
        if (hasTask()) {
            return task.getHost();
        }
        return peekHost();
    }


    public ExchangeHost getCurrentHost() {
        return current != null ? current.host : null;
    }


    public boolean hasTask() {
        return task != null;
    }
}
