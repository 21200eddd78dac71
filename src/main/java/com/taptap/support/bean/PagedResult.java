/*
 * Holds one page of a server list: a total count, the raw JSON array and a next-page value. Each
 * subclass turns the raw array into typed items, which are parsed once and cached.
 */
package com.taptap.support.bean;

import com.google.gson.JsonArray;

import java.util.List;

public abstract class PagedResult<T> {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("total")
    public int total;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("list")
    public JsonArray list;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("next_page")
    public String nextPage;

    // Parsed lazily from the raw list on first access
    private transient List<T> items;

    /**
     * The first call parses list through the subclass. Later calls return the cached items even if
     * list has changed, until setItems replaces them.
     */
    public List<T> getItems() {
        if (items == null) {
            items = parseItems(list);
        }
        return items;
    }

    protected abstract List<T> parseItems(JsonArray j);

    public void setItems(List<T> items) {
        this.items = items;
    }
}
