/*
 * Drives the music chooser through the same path a user takes: an alarm is stored, the alarm list
 * is launched, its first row opens the edit screen, and that screen's third row opens the chooser.
 * Tab 0 lists the chosen tracks, tab 1 browses external storage, tab 2 lists every track from the
 * Media provider, and tab 3 groups those tracks by artist. Each test changes the choice through
 * taps, long clicks and button presses, then presses button4 and reads the stored alarm's music
 * paths back. Dialogs are answered through Phone.answer, where BUTTON_NEGATIVE means yes and
 * BUTTON_POSITIVE means no.
 */
package com.eltavel.alarmclockll2.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.eltavel.alarmclockll2.AlarmClockActivity;
import com.eltavel.alarmclockll2.Phone;
import com.eltavel.alarmclockll2.R;
import com.eltavel.alarmclockll2.TimeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicChooserTest {

	private MainActivity chooser;

	@Before
	public void phone() {
		// Runs before each test body, so the provider is created and its track list is emptied
		// before the test adds its own tracks.
		Robolectric.setupContentProvider(Media.class, "media");
	}

	/** Stores the alarm and opens the chooser from its edit screen's Select music row. */
	private MainActivity open(TimeData alarm) throws Exception {
		Phone.store(alarm);
		AlarmClockActivity list = Phone.launch();
		ListView lv = (ListView) list.findViewById(R.id.alarmlistView5);
		Phone.rows(lv);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		hensyuu edit = Phone.<hensyuu>follow(list).get();
		((ListView) edit.findViewById(R.id.list_hen)).performItemClick(null, 2, 2);
		// The chooser is the activity the edit screen started; it is kept in the field so the
		// helpers below act on it.
		ActivityController<MainActivity> controller = Phone.follow(edit);
		chooser = controller.get();
		return chooser;
	}

	/**
	 * Switches the TabHost to the given tab, then returns the row texts of that tab's list.
	 */
	private List<String> tab(int tab, int list) {
		((TabHost) chooser.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		return Phone.rows((ListView) chooser.findViewById(list));
	}

	private List<String> chosen() {
		return tab(0, R.id.list_gamo2);
	}

	/**
	 * Returns the drawable resource each visible storage row's icon was built from; for example,
	 * in the test below the folders Alarms and Music give fol, and the files a.ogg and b.mp3 give
	 * hea.
	 */
	private List<Integer> icons() {
		ListView sd = (ListView) chooser.findViewById(R.id.list_gamo);
		List<Integer> out = new ArrayList<>();
		for (int i = 0; i < sd.getChildCount(); i++) {
			ImageView icon = (ImageView) sd.getChildAt(i).findViewById(R.id.imageView);
			out.add(Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		return out;
	}

	private void back() {
		// Only a key-down event is sent, and that is enough to trigger the chooser's back handling
		// in these tests.
		chooser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void tap(ListView lv, int position) {
		// Uses the row's position as its id too.
		lv.performItemClick(lv.getChildAt(position), position, position);
	}

	/**
	 * Creates an empty file under external storage, making its folders first; its getPath() is the
	 * form the chooser stores.
	 */
	private static File file(String path) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	private static List<String> storedPaths() {
		// Valid only after a store; it reads the first stored alarm.
		return Phone.stored().get(0).GetMusicPath();
	}

	@Test
	public void chosenTabListsRemovesAndDeletesAll() throws Exception {
		open(Phone.withMusic(Phone.alarm("0", 7, 0, false), "/a.mp3", "/b.mp3", "/c.mp3"));
		assertEquals(Arrays.asList("/a.mp3 | artist", "/b.mp3 | artist", "/c.mp3 | artist"), chosen());
		ListView lv = (ListView) chooser.findViewById(R.id.list_gamo2);
		// A long click on a chosen row removes that row at once, with no dialog.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(1), 1, 1);
		assertEquals(Arrays.asList("/a.mp3 | artist", "/c.mp3 | artist"), chosen());
		chooser.findViewById(R.id.button4).performClick();
		assertEquals(Arrays.asList("/a.mp3", "/c.mp3"), storedPaths());

		open(Phone.withMusic(Phone.alarm("0", 7, 0, false), "/a.mp3", "/b.mp3"));
		chooser.findViewById(R.id.button1).performClick();
		Phone.answer(DialogInterface.BUTTON_POSITIVE); // no
		assertEquals(2, chosen().size());
		chooser.findViewById(R.id.button1).performClick();
		Phone.answer(DialogInterface.BUTTON_NEGATIVE); // yes
		assertEquals(Collections.emptyList(), chosen());
		chooser.findViewById(R.id.button4).performClick();
		assertEquals(Collections.emptyList(), storedPaths());
	}

	@Test
	public void sdCardTabBrowsesFoldersAndAddsMusic() throws Exception {
		File x = file("Alarms/x.mp3");
		File deep = file("Alarms/sub/deep/y.MP3");
		file("Alarms/sub/notes.txt");
		new File(Environment.getExternalStorageDirectory(), "Music").mkdirs();
		File b = file("b.mp3");
		file("a.ogg");
		file("readme.txt");
		open(Phone.alarm("0", 7, 0, false));
		List<String> top = Arrays.asList("Alarms", "Music", "a.ogg", "b.mp3");
		// Only folders and .mp3 or .ogg files are listed; readme.txt is left out.
		assertEquals(top, tab(1, R.id.list_gamo));
		assertEquals(Arrays.asList(R.drawable.fol, R.drawable.fol, R.drawable.hea, R.drawable.hea), icons());

		ListView sd = (ListView) chooser.findViewById(R.id.list_gamo);
		tap(sd, 0);
		assertEquals(Arrays.asList("sub", "x.mp3"), tab(1, R.id.list_gamo));
		tap(sd, 0);
		// sub holds the folder deep and notes.txt, so only deep is shown, and deep's own contents
		// are not.
		assertEquals(Collections.singletonList("deep"), tab(1, R.id.list_gamo)); // one level, no .txt
		back();
		assertEquals(Arrays.asList("sub", "x.mp3"), tab(1, R.id.list_gamo));
		back();
		assertEquals(top, tab(1, R.id.list_gamo));

		// Index 3 is b.mp3, and a tap on it adds the file to the chosen tab.
		tap(sd, 3);
		assertEquals(Collections.singletonList("b.mp3"), chosen());
		tab(1, R.id.list_gamo);
		// A long click on the Alarms folder, answered yes, adds every music file beneath it at any
		// depth, including y.MP3 with its upper-case extension. The rows are sorted before
		// comparing because the order files are added in is not checked.
		sd.getOnItemLongClickListener().onItemLongClick(sd, sd.getChildAt(0), 0, 0);
		Phone.answer(DialogInterface.BUTTON_NEGATIVE); // yes
		List<String> rows = chosen();
		Collections.sort(rows);
		assertEquals(Arrays.asList("b.mp3", "x.mp3", "y.MP3"), rows);
		chooser.findViewById(R.id.button4).performClick();
		List<String> paths = storedPaths();
		// b.mp3 comes first because it was chosen before the folder was added.
		assertEquals(b.getPath(), paths.get(0));
		assertEquals(3, paths.size());
		assertTrue(paths.containsAll(Arrays.asList(x.getPath(), deep.getPath())));
	}

	@Test
	public void aPhoneWithoutStorageOrTracksOpensEveryTabEmpty() throws Exception {
		// With no external storage folder, the storage tab is empty, and adding all tracks from an
		// empty provider adds nothing.
		Environment.getExternalStorageDirectory().delete();
		open(Phone.alarm("0", 7, 0, false));
		assertEquals(Collections.emptyList(), tab(1, R.id.list_gamo));
		assertEquals(Collections.emptyList(), tab(2, R.id.list_gamo3));
		chooser.findViewById(R.id.button3).performClick();
		Phone.answer(DialogInterface.BUTTON_NEGATIVE); // yes
		assertEquals(Collections.emptyList(), tab(3, R.id.artist));
		assertEquals(Collections.emptyList(), chosen());
	}

	@Test
	public void allMusicTabAddsOneOrAll() throws Exception {
		Media.track("Song A", "Zed", "/m/a.mp3");
		Media.track("Song B", "Abe", "/m/b.mp3");
		open(Phone.alarm("0", 7, 0, false));
		assertEquals(Arrays.asList("Song A | Zed", "Song B | Abe"), tab(2, R.id.list_gamo3));
		tap((ListView) chooser.findViewById(R.id.list_gamo3), 1);
		// A chosen track is shown by its title alone, while the all-music list shows "title |
		// artist".
		assertEquals(Collections.singletonList("Song B"), chosen());
		tab(2, R.id.list_gamo3);
		chooser.findViewById(R.id.button3).performClick();
		Phone.answer(DialogInterface.BUTTON_NEGATIVE); // yes
		// Adding all appends every track after the existing choice and keeps duplicates, so
		// /m/b.mp3 is stored twice.
		assertEquals(Arrays.asList("Song B", "Song A | Zed", "Song B | Abe"), chosen());
		chooser.findViewById(R.id.button4).performClick();
		assertEquals(Arrays.asList("/m/b.mp3", "/m/a.mp3", "/m/b.mp3"), storedPaths());
	}

	@Test
	public void artistTabGroupsTracksAndAddsThem() throws Exception {
		Media.track("Song A", "Zed", "/m/a.mp3");
		Media.track("Song B", "Abe", "/m/b.mp3");
		Media.track("Song C", "Zed", "/m/c.mp3");
		open(Phone.alarm("0", 7, 0, false));
		ExpandableListView artists = (ExpandableListView) chooser.findViewById(R.id.artist);
		// Artists are listed sorted, with Abe before Zed even though Zed was added first.
		assertEquals(Arrays.asList("Abe", "Zed"), tab(3, R.id.artist));
		artists.expandGroup(1);
		assertEquals(Arrays.asList("Abe", "Zed", "Song A | Zed", "Song C | Zed"), tab(3, R.id.artist));
		// With Zed expanded, the flat rows are Abe, Zed, Song A, Song C, so position 3 is Song C.
		artists.performItemClick(artists.getChildAt(3), 3, 3);
		assertEquals(Collections.singletonList("Song C | Zed"), chosen());

		tab(3, R.id.artist);
		// Position 1 is the Zed group; answering yes adds both of its tracks in provider order.
		artists.getOnItemLongClickListener().onItemLongClick(artists, artists.getChildAt(1), 1, 1);
		Phone.answer(DialogInterface.BUTTON_NEGATIVE); // yes
		assertEquals(Arrays.asList("Song C | Zed", "Song A | Zed", "Song C | Zed"), chosen());
		chooser.findViewById(R.id.button4).performClick();
		assertEquals(Arrays.asList("/m/c.mp3", "/m/a.mp3", "/m/c.mp3"), storedPaths());
	}

	@Test
	public void decideStoresTheChoiceAndBackAsksAfterAChange() throws Exception {
		Media.track("Song A", "Zed", "/m/a.mp3");
		open(Phone.withMusic(Phone.alarm("0", 7, 0, false), "/z.mp3"));
		back();
		// With nothing changed, back closes the chooser without asking.
		assertTrue(chooser.isFinishing());

		open(Phone.withMusic(Phone.alarm("0", 7, 0, false), "/z.mp3"));
		tab(2, R.id.list_gamo3);
		tap((ListView) chooser.findViewById(R.id.list_gamo3), 0);
		tab(0, R.id.list_gamo2);
		back();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(chooser.isFinishing());
		Phone.answer(DialogInterface.BUTTON_POSITIVE); // no: stay
		assertFalse(chooser.isFinishing());
		chooser.findViewById(R.id.button4).performClick();
		assertTrue(chooser.isFinishing());
		TimeData stored = Phone.stored().get(0);
		assertEquals(Arrays.asList("/z.mp3", "/m/a.mp3"), stored.GetMusicPath());
		// The added entry keeps the track title as its text.
		assertEquals("Song A", stored.GetMusicList().get(1).text);

		open(stored);
		tab(2, R.id.list_gamo3);
		tap((ListView) chooser.findViewById(R.id.list_gamo3), 0);
		tab(0, R.id.list_gamo2);
		back();
		Phone.answer(DialogInterface.BUTTON_NEGATIVE); // yes: leave without storing
		assertTrue(chooser.isFinishing());
		// Leaving without storing keeps the two paths stored earlier.
		assertEquals(2, storedPaths().size());
	}
}
