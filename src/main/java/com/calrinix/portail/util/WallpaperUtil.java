/*
 * Stores a file's bytes as the photo of a raw contact in the contacts data table and reports the
 * result on an Otto Bus. It first queries for the contact's existing photo row, updates that row
 * if one is found or inserts a new one otherwise, then queries again to read the display name for
 * the alert. Whether the write touched a row chooses between the success and generic error
 * messages.
 */
package com.calrinix.portail.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.event.AlertMessageEvent;
import com.squareup.otto.Bus;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WallpaperUtil
{
    private static final Logger LOGGER = LoggerFactory.getLogger(WallpaperUtil.class.getSimpleName());

    public static void setContactPhoto(Context context, File wallpaperFile, String contactId,
                                       StringResourcesManager stringResourcesManager, Bus bus)
    {
        // Get Content Resolver
        ContentResolver contentResolver = context.getContentResolver();

        // The whole file is loaded into a byte array and written as the photo blob.
        byte[] wallpaper = IOUtils.readBytesFromFile(wallpaperFile);

        boolean isFileInserted = false;

        // Get photo from contacts table
        int photoId = -1;
        String displayName = null;
        // The id is matched against RAW_CONTACT_ID, so callers must pass a raw contact id; only
        // rows of the photo MIME type are selected.
        String selection =
                ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE
                        + "=='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";
        String[] selectionArgs = new String[]{contactId};
        Cursor cursor =
                contentResolver.query(ContactsContract.Data.CONTENT_URI, null, selection, selectionArgs, null);
        // Indices come from the first cursor and are reused on the second query, which has the
        // same URI and full projection.
        final int colId = cursor.getColumnIndexOrThrow(ContactsContract.Data._ID);
        final int colName = cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME);

        if (cursor.moveToFirst())
        {
            photoId = cursor.getInt(colId);
        }
        cursor.close();

        // update the existing photo row if there is one, else insert a new one
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
        // Marks this photo as the contact's default among its photo rows.
        values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, wallpaper);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        // photoId stays -1 when no photo row was found, which chooses insert over update.
        if (photoId >= 0)
        {
            int rowsUpdated =
                    contentResolver
                            .update(ContactsContract.Data.CONTENT_URI, values, ContactsContract.Data._ID + " = " + photoId,
                                    null);
            if (rowsUpdated > 0)
            {
                isFileInserted = true;
            }
        }
        else
        {
            Uri newPhotoRowUri = contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            if (newPhotoRowUri != null)
            {
                isFileInserted = true;
            }
        }

        // Re-queried after the write so the name comes from the photo row; if no row is found,
        // displayName stays null and the message is built with null.
        cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, selection, selectionArgs, null);
        if (cursor.moveToFirst())
        {
            displayName = cursor.getString(colName);
        }
        cursor.close();

        String successMessage =
                stringResourcesManager.getString(context, R.string.wallpaper_contact_set, displayName);

        String errorMessage =
                stringResourcesManager.getString(context, R.string.error_unknown);

        bus.post(new AlertMessageEvent(isFileInserted ? successMessage : errorMessage));
    }
}
