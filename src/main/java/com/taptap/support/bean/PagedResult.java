package com.taptap.support.bean;

import g.e.b.i_2;

import java.util.List;

public abstract class PagedResult<T> {
    @g.e.b.x.a
    @g.e.b.x.c("total")
    public int total;
    @g.e.b.x.a
    @g.e.b.x.c("list")
    public i_2 list;
    @g.e.b.x.a
    @g.e.b.x.c("next_page")
    public String nextPage;

    // Parsed lazily from the raw list on first access
    private transient List<T> items;

    /**
     * Parses once and caches the result; if parseItems returns null, it runs again on the next
     * call.
     */
    public List<T> getItems() {
        if (items == null) {
            items = parseItems(list);
        }
        return items;
    }

    protected abstract List<T> parseItems(i_2 j);

    /**
     * Replaces the cache, so the raw list is no longer read.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }
}
