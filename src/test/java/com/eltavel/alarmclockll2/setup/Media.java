/*
 * Stands in for the phone's MediaStore so a test can set which audio tracks the app finds. A test
 * fills the static track list, and query returns one row per track in the columns the caller asks
 * for. It ignores the selection, its arguments and the sort order, so rows come back in the order
 * the tracks were added. Inserts, updates and deletes change nothing.
 */
package com.eltavel.alarmclockll2.setup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the phone's MediaStore ("media" authority), holding the audio tracks a test adds.
 */
public class Media extends ContentProvider {

	/**
	 * Static, so tracks a test adds are seen by whichever provider instance answers the query;
	 * each entry is {title, artist, path}.
	 */
	static final List<String[]> tracks = new ArrayList<>();

	/** Adds a track: title, artist, file path. */
	static void track(String title, String artist, String path) {
		tracks.add(new String[] { title, artist, path });
	}

	@Override
	public boolean onCreate() {
		// Empties the list each time a provider is created, so tracks from an earlier test do not
		// carry over.
		tracks.clear();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int i = 0; i < tracks.size(); i++) {
			Object[] row = new Object[projection.length];
			for (int c = 0; c < projection.length; c++) {
				String column = projection[c];
				// Any column other than title, artist or file path gets the row index as a string,
				// so it can serve as an id; for projection {_ID, TITLE}, the second track gives
				// {"1", "Song B"}.
				row[c] = column.equals(MediaStore.Audio.Media.TITLE) ? tracks.get(i)[0]
						: column.equals(MediaStore.Audio.Media.ARTIST) ? tracks.get(i)[1]
						: column.equals(MediaStore.Audio.Media.DATA) ? tracks.get(i)[2] : String.valueOf(i);
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
