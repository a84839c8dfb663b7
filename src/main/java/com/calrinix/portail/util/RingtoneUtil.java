/*
 * Registers an audio file in the media store as a ringtone and then applies it either as the
 * device default ringtone or as one contact's custom ringtone, reporting the result on an Otto Bus
 * as an AlertMessageEvent. Both public methods call getRingtoneUriFromFile, which finds an
 * existing media store row by the file's absolute path and only inserts a new row when none
 * matches, so repeated calls for the same file reuse one row. Alert text comes from the
 * StringResourcesManager.
 */
package com.calrinix.portail.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.event.AlertMessageEvent;
import com.squareup.otto.Bus;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RingtoneUtil
{
    private static final Logger LOGGER = LoggerFactory.getLogger(RingtoneUtil.class.getSimpleName());

    /**
     * Written as the MIME type for every file, whatever its real format.
     */
    private static final String MP3_MIME_TYPE = "audio/mp3";
    /**
     * The contacts cursor passed in must include this column, or getColumnIndexOrThrow throws
     * IllegalArgumentException.
     */
    private static final String COLUMN_DISPLAY_NAME = "display_name";
    private RingtoneUtil()
    {
        throw new UnsupportedOperationException("This class can not be instantiated");
    }

    public static void setDefaultRingtone(Context context, File ringtoneFile, String artist, String title,
                                          StringResourcesManager stringResourcesManager, Bus bus)
    {
        // The default ringtone setting holds a content URI, so the file is given a media store row
        // first.
        Uri ringtoneUri = getRingtoneUriFromFile(context, ringtoneFile, artist, title);

        RingtoneManager.setActualDefaultRingtoneUri(
                context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);

        // Posted without a check, since setActualDefaultRingtoneUri returns nothing to test.
        bus.post(new AlertMessageEvent(stringResourcesManager.getString(context, R.string.ringtone_default_set)));
    }

    public static void setPersonalContactRingtone(Context context, File ringtoneFile, Cursor contactsCursor,
                                                  int selectedContactPosition,
                                                  StringResourcesManager stringResourcesManager, Bus bus)
    {
        // query selected contact and get his id and lookup uri
        contactsCursor.moveToPosition(selectedContactPosition);

        // selectedContactPosition must be a valid row of contactsCursor for these reads to
        // succeed.
        String contactId =
                contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

        String contactName =
                contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(COLUMN_DISPLAY_NAME));

        // get the ringtone uri from file
        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
        // Artist and title are null here, so the title becomes the file name and the artist an
        // empty string.
        Uri ringtoneUri = getRingtoneUriFromFile(context, ringtoneFile, null, null);

        // update contact ringtone
        ContentValues values = new ContentValues();
        // The custom ringtone column stores the content URI as a string.
        values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, ringtoneUri.toString());
        // Updates the contact whose _ID matches, bound as an argument; the returned row count
        // picks the alert text below.
        int rowsUpdated = context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                                                              ContactsContract.Contacts._ID + "=?", new String[]{
                        contactId});

        String alertMessage =
                stringResourcesManager.getString(context, R.string.ringtone_contact_set, contactName);

        String errorMessage =
                stringResourcesManager.getString(context, R.string.error_unknown);

        // No updated row means no contact had this id, so the generic error replaces the success
        // text.
        if (rowsUpdated <= 0)
        {
            alertMessage = errorMessage;
        }

        bus.post(new AlertMessageEvent(alertMessage));
    }

    /**
     * Builds the media store values first, but they are used only when the lookup below finds no
     * row for the file.
     */
    private static Uri getRingtoneUriFromFile(Context context, File ringtoneFile, String artist, String title)
    {
        ContentValues mediaValues = new ContentValues();
        mediaValues.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        mediaValues.put(MediaStore.MediaColumns.TITLE,
                        title != null ? title : ringtoneFile.getName());
        mediaValues.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        mediaValues.put(MediaStore.MediaColumns.MIME_TYPE, MP3_MIME_TYPE);
        mediaValues.put(MediaStore.Audio.AudioColumns.ARTIST, artist != null ? artist : "");
        mediaValues.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        mediaValues.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
        mediaValues.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
        mediaValues.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

        Uri ringtoneUri;

        // Chooses the audio content URI for this path, so the lookup and the insert go to the same
        // table.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());

        // Finds a row by absolute path; binding the path as an argument means quotes or other
        // characters in it need no escaping.
        Cursor ringtoneCursor =
                context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?",
                                                   new String[]{
                                                           ringtoneFile.getAbsolutePath()}, null);

        // A null cursor is handled like an empty result and leads to an insert.
        if (ringtoneCursor != null && ringtoneCursor.getCount() != 0)
        {
            // ringtone already exists in the media store
            ringtoneCursor.moveToFirst();

            String ringtoneId =
                    ringtoneCursor.getString(ringtoneCursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));

            // Appends the row id to the table URI, e.g. id 42 gives that table's URI ending in
            // /42.
            ringtoneUri = Uri.withAppendedPath(uri, ringtoneId);

        }
        else
        {
            // ringtone not in the media store yet, insert it
            ringtoneUri = context.getContentResolver().insert(uri, mediaValues);
        }

        // Closed after either branch; the id has already been copied into the URI.
        if (ringtoneCursor != null)
        {
            ringtoneCursor.close();
        }

        return ringtoneUri;
    }
}
