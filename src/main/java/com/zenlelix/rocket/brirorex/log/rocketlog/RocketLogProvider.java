/*
 * Exposes the stored log table to content-resolver clients as a read-only provider. query ignores
 * the uri, projection, selection and sort order and returns a cursor over every row from the log
 * DAO. insert, update and delete change nothing and report null or 0, and getType always returns
 * the same fixed log type string.
 */
package com.zenlelix.rocket.brirorex.log.rocketlog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase;

import i.f0.d.q;

public final class RocketLogProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        q.b(uri, "uri");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        q.b(uri, "uri");
        return "com.zenlelix.rocket.brirorex/log";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        q.b(uri, "uri");
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        q.b(uri, "uri");
        return BriroRexDatabase.Companion.getLogDao().queryAllCursor();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        q.b(uri, "uri");
        return 0;
    }
}
