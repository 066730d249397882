/*
 * Declares a content provider under a fixed authority and derives its data URI from that
 * authority. Every query, type, insert, delete and update call returns null or zero, and onCreate
 * returns false, so the provider serves and changes no rows.
 */
package com.lanvatia.wubacountry.common.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

public class AccountProvider extends ContentProvider {
    public static final String AUTHORITY = "com.example.android.yn.account.provide";

    public static final String CONTENT_URI_BASE = "content://" + AUTHORITY;
    public static final Uri DATA_URI = Uri.parse(CONTENT_URI_BASE + "/data");

    public static final String PATH_DATA = "data";

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
