/*
 * Lets the user edit the list of music tracks attached to one saved alarm entry and write it back.
 * onCreate loads the entry chosen by AlarmClockActivity.item_number and edits its track rows
 * (list3) and paths (musicFiles3). The two lists are kept in step by index: each add appends to
 * both, and each remove or clear hits the same positions in both. Tracks come from four tabs: the
 * edited list, a one-level folder browser over external storage, every MediaStore audio track, and
 * those tracks grouped by artist. The shared cursor holds the latest MediaStore query, and the
 * artist handlers read it again later. Nothing is written through ObjectSave until the decide
 * button is pressed.
 */
package com.eltavel.alarmclockll2.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TabHost;
import android.widget.Toast;

import com.eltavel.alarmclockll2.AlarmClockActivity;
import com.eltavel.alarmclockll2.ObjectSave;
import com.eltavel.alarmclockll2.R;
import com.eltavel.alarmclockll2.TimeData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;

public class MainActivity extends Activity {

	static final String TAG = "ProgressDialogTest";
	static List<String> items = new ArrayList<String>();

	/**
	 * Group index of the artist last long-pressed in the artist tab, read later by the
	 * add-by-artist dialog.
	 */
	private int artistPosition;
	/**
	 * Artist name for that dialog's title, cut out of the group's map text.
	 */
	private String artistdia;
	private ListView listView;
	private ExpandableListView artistlist;
	private SimpleExpandableListAdapter artistadapter;
	/**
	 * One map per MediaStore row, holding TITLE and SUMMARY (the artist) in cursor order; set when
	 * the artist tab is built.
	 */
	private List<Map<String, String>> childList3;
	private ListView listView2;
	private ListView listView3;

	private Button del;
	private Button zen;
	private Button decide;

	/**
	 * Entries of the folder shown in the folder tab, sorted. Row n of that list view is found by
	 * counting to entry n.
	 */
	private List<File> musicFiles;
	/**
	 * Scratch list filled by searchAllMusicFiles and emptied after each whole-folder add.
	 */
	private List<File> musicFiles4;

	/**
	 * Paths of the edited list, index-aligned with list3.
	 */
	private List<String> musicFiles3;
	public List<SampleData2>list3;
	/**
	 * Copy of the starting list, compared with list3 on Back to tell whether anything changed.
	 */
	List<SampleData2>list3kaku;
	public List<SampleData2>list2;
	public List<SampleData>list;

	/**
	 * Folder currently shown in the folder tab.
	 */
	private File file;
	private ArrayAdapter<String> adapter;
	private CustomAdapter ca;
	private CustomAdapter2 ca2;
	private CustomAdapter2 ca3;
	private AlertDialog alertDialog;
	private AlertDialog alertDialog2;
	private AlertDialog alertDialog4;
	private AlertDialog alertDialog5;
	private AlertDialog alertDialog6;
	private AlertDialog.Builder alertDialogBuilder6;
	private TabHost tabs;
	private MediaMetadataRetriever retriever;
	/**
	 * Paths of every MediaStore track, index-aligned with list2 in the all-music tab.
	 */
	private List<String> zenlist;
	/**
	 * Latest MediaStore query result; each new query closes the old one first, and finish closes
	 * the last.
	 */
	private Cursor cursor;
	/**
	 * Stays 0 until the artist tab has been filled, so that tab is built only on its first
	 * showing; handan1 does the same for the all-music tab.
	 */
	private int handan2;
	private int handan1;
	private List<TimeData> henData;
	/**
	 * Index of the edited entry within henData.
	 */
	private int listNum;
	List<SampleData2> list_path;
	/**
	 * Gate for searchMusicFiles: 0 lets the next folder it meets be opened, and 1 stops further
	 * descent. It is reset to 0 before each listing.
	 */
	private int search = 0;
	/**
	 * Folders left behind when descending in the folder tab; Back pops them.
	 */
	Stack<File> stack = new Stack<File>();
	/**
	 * Path of the row last picked in the folder tab, also read by the add-folder dialog.
	 */
	private String MusicPath;
	private String MusicName;
	/**
	 * Path of the row last touched in the edited list.
	 */
	private String MusicName2;
	ProgressDialog progressDialog = null;

    //handlerの宣言
    Handler guiThreadHandler;
    ExecutorService execService;
    private static String[] sTabId = { "Tab1", "Tab2", "Tab3", "Tab4" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.activity_main);

    	handan2 = 0;
    	handan1 = 0;
    	// The entry index comes from AlarmClockActivity and must be a valid index into the loaded
    	// list. list_path is that entry's track list.
    	listNum = AlarmClockActivity.item_number;
    	henData = ObjectSave.LoadTimeDataList(this);
    	list_path = henData.get(listNum).GetMusicList();
		zenlist = new ArrayList<String>();
		musicFiles = new ArrayList<File>();
		musicFiles4 = new ArrayList<File>();
    	musicFiles3 = henData.get(listNum).GetMusicPath();

    	tabs = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab when the TabHost is found by id.
		tabs.setup();

		TabHost.TabSpec tab1 = tabs.newTabSpec(sTabId[0]);
		tab1.setIndicator(getResources().getString(R.string.musiclist));
		tab1.setContent(R.id.content1);
		tabs.addTab(tab1);

		TabHost.TabSpec tab2 = tabs.newTabSpec(sTabId[1]);
		tab2.setIndicator(getResources().getString(R.string.sdcard));
		tab2.setContent(R.id.content2);
		tabs.addTab(tab2);

		TabHost.TabSpec tab3 = tabs.newTabSpec(sTabId[2]);
		tab3.setIndicator(getResources().getString(R.string.allmusic));
		tab3.setContent(R.id.content3);
		tabs.addTab(tab3);

		TabHost.TabSpec tab4 = tabs.newTabSpec(sTabId[3]);
		tab4.setIndicator(getResources().getString(R.string.artistmusictitle));
		tab4.setContent(R.id.content4);
		tabs.addTab(tab4);

		tabs.setCurrentTab(0);

    	del = (Button)findViewById(R.id.button1);
    	zen = (Button)findViewById(R.id.button3);
    	decide = (Button)findViewById(R.id.button4);



    	DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);



        retriever = new MediaMetadataRetriever();
        list = new ArrayList<SampleData>();//リストビューのデータリスト
        list2 = new ArrayList<SampleData2>();//リストビューのデータリスト
        // list3 is the same object as the entry's list, so edits change it in memory. They are
        // persisted only by the decide button. The copy taken here keeps the starting state for
        // the Back check.
        list3kaku =  new ArrayList<SampleData2>(list_path);
        list3 = list_path;


        // Asks before clearing the whole edited list. "No" sits on the positive button and "yes"
        // on the negative one, as in every dialog here.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    alertDialogBuilder.setTitle(getResources().getString(R.string.dialogallmusicdel));
	    alertDialogBuilder.setIcon(android.R.drawable.ic_menu_delete);

	    // アラートダイアログのポジティブボタン（いいえ）がクリックされた時に呼び出されるコールバックリスナーを登録します
	    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });
	    // アラートダイアログのネガティブボタン（はい）がクリックされた時に呼び出されるコールバックリスナーを登録します
	    alertDialogBuilder.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	// Clearing the paths, the adapter and the rows together leaves all of them empty
	        	// at once.
	        	musicFiles3.clear();
	        	ca3.clear();
	        	list3.clear();
	        }
	    });
	    alertDialogBuilder.setCancelable(true);
	    alertDialog = alertDialogBuilder.create();


	    // Asks before adding every audio file, at any depth, under the folder long-pressed in the
	    // folder tab (MusicPath).
	    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
	    alertDialogBuilder2.setTitle(getResources().getString(R.string.dialogallmusicaddfol));
	    alertDialogBuilder2.setIcon(android.R.drawable.ic_input_add);
	    alertDialogBuilder2.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });
	    // アラートダイアログのネガティブボタン（はい）がクリックされた時に呼び出されるコールバックリスナーを登録します
	    alertDialogBuilder2.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	File file3;
	    	    file3= new File(MusicPath);
	    	    // Each file's title is its file name, while its artist is read from the file's own
	    	    // tags.
	    	    searchAllMusicFiles(file3);
	    		for(File f : musicFiles4){
	    			retriever.setDataSource(f.getPath());
	    			list3.add(new SampleData2(R.drawable.hea, f.getName(),
	    			 retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)));
	    			musicFiles3.add(f.getPath());
	    		}
	    		// Emptied so the next folder add starts fresh and does not add these files again.
	    		musicFiles4.clear();
                new QuickToastTask(getApplicationContext(),getResources().getString(R.string.sdallmusic)).execute();
	        }
	    });
	    alertDialogBuilder2.setCancelable(true);
	    alertDialog2 = alertDialogBuilder2.create();


	    // Asks before appending every MediaStore audio track to the edited list.
	    AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(this);
	    alertDialogBuilder4.setTitle(getResources().getString(R.string.dialogallmusicadd));
	    alertDialogBuilder4.setIcon(android.R.drawable.ic_input_add);
	    alertDialogBuilder4.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });
	    alertDialogBuilder4.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	    	    ContentResolver cr = getApplicationContext().getContentResolver();
	    	    if (cursor != null) cursor.close();
	    	    cursor = cr.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
	    	        new String[] {
	    	            MediaStore.Audio.Media.ARTIST,
	    	            MediaStore.Audio.Media.TITLE,
	    	            MediaStore.Audio.Media._ID,
	    	            MediaStore.Audio.Media.DATA,
	    	        },
	    	        null,
	    	        null,
	    	        null
	    	        );
	    	    // There is no check against existing entries: every MediaStore track is appended,
	    	    // including ones already in the list. With no tracks, nothing is.
	    	    if (cursor.moveToFirst())
	            do {
	    			list3.add(new SampleData2(R.drawable.hea, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)),
	    			cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))));
	    			musicFiles3.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
	    	    	} while(cursor.moveToNext());

                new QuickToastTask(getApplicationContext(),getResources().getString(R.string.dialogallmusicadded)).execute();
	        }
	    });
	    alertDialogBuilder4.setCancelable(true);
	    alertDialog4 = alertDialogBuilder4.create();



    	// Shown on Back from the edited list when it differs from the starting copy. "Yes" leaves
    	// without saving.
    	AlertDialog.Builder alertDialogBuilder5 = new AlertDialog.Builder(this);
        alertDialogBuilder5.setTitle(getResources().getString(R.string.dialogmusicsave));
        alertDialogBuilder5.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialogBuilder5.setMessage(getResources().getString(R.string.dialogmusicsave2));
        alertDialogBuilder5.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
          }
        });
        alertDialogBuilder5.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
             	finish();
            }
        });
        alertDialogBuilder5.setCancelable(true);
        alertDialog5 = alertDialogBuilder5.create();





	    // Kept as a builder because the title depends on the artist; the dialog is rebuilt from it
	    // on each group long press.
	    alertDialogBuilder6 = new AlertDialog.Builder(this);
        alertDialogBuilder6.setIcon(android.R.drawable.ic_input_add);
		// artistdia is still null at this point. The real title is set just before each showing.
		alertDialogBuilder6.setTitle(artistdia + getResources().getString(R.string.dialogmusicartistalladd));
        alertDialogBuilder6.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
          }
        });
        alertDialogBuilder6.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// c ends as the artist of the last matching row and goes into the toast; with no
            	// match it stays null.
            	String c = null;
            	int i = 0;
            	cursor.moveToFirst();
            	// Walks the shared cursor and childList3 with the same index i, so cursor row i
            	// must be childList3 entry i. This holds when the artist tab built childList3 from
            	// the same query.
            	do {
            	// getGroup returns the group's one-entry map, whose text reads like "{title=Foo}".
            	// So rows whose artist is Foo match a group built from Foo.
            	String a = "{title=" + childList3.get(i).get("SUMMARY") + "}";
            		if (a.equals(artistadapter.getGroup(artistPosition).toString())){
            		list3.add(new SampleData2(R.drawable.hea, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)),
        			cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))));
        			musicFiles3.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
        			c = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            	}
            		i++;
        	} while (cursor.moveToNext());


            	new QuickToastTask(getApplicationContext(),getResources().getString(R.string.artistname) + c + "- " + getResources().getString(R.string.dialogmusicartistalladd2)).execute();

            }
        });
        alertDialogBuilder6.setCancelable(true);


        // The folder tab starts at the external storage root, listed one level deep.
        file= Environment.getExternalStorageDirectory();
	    searchMusicFiles(file);
		// Drops the starting folder, which searchMusicFiles appends last, leaving only its
		// entries. An unreadable folder adds nothing, not even itself.
		if(!musicFiles.isEmpty()) musicFiles.remove(musicFiles.size()-1);
		// File sorting is by path name, so folders and files interleave alphabetically. The click
		// handlers sort again and count rows in this same order.
		Collections.sort(musicFiles);
	    adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1);

        // Folders get the folder icon and audio files the note icon. searchMusicFiles adds only
        // these two kinds, so list stays row-for-row with musicFiles.
        for(File f : musicFiles){
        //フォルダかどうかで設定します
        if(f.isDirectory()){
        list.add(new SampleData(R.drawable.fol,f.getName()));}

		if(f.getName().endsWith("mp3")||f.getName().endsWith("MP3")||f.getName().endsWith("wav")||
				f.getName().endsWith("WAV")||f.getName().endsWith("m4a")||
			f.getName().endsWith("M4A")||f.getName().endsWith("mp4")||f.getName().endsWith("MP4")
			||f.getName().endsWith("3gp")||f.getName().endsWith("3GP")||
			f.getName().endsWith("mpeg")||f.getName().endsWith("MPEG")||
			f.getName().endsWith("ogg")||f.getName().endsWith("OGG")||
			f.getName().endsWith("wma")||f.getName().endsWith("WMA")||
			f.getName().endsWith("wav")||f.getName().endsWith("WAV")||
			f.getName().endsWith("m4v")||f.getName().endsWith("M4V")||
			f.getName().endsWith("wav")||f.getName().endsWith("WAV")){
        list.add(new SampleData(R.drawable.hea,f.getName()));
		}
    }
        // ca shows the folder tab rows, ca2 the all-music rows and ca3 the edited list.
        ca = new CustomAdapter(this, list);
        ca2 = new CustomAdapter2(this, list2);
        ca3 = new CustomAdapter2(this, list3);


        listView = (ListView) findViewById(R.id.list_gamo);
        listView.setAdapter(ca);

		artistlist = (ExpandableListView) findViewById(R.id.artist);


        listView2 = (ListView) findViewById(R.id.list_gamo3);
        listView2.setAdapter(ca2);

        listView3 = (ListView) findViewById(R.id.list_gamo2);
        listView3.setAdapter(ca3);


    	// Loads each of the four ad banners with a default request.
    	AdView mAdView2 = (AdView) findViewById(R.id.nend);
    	AdRequest adRequest2 = new AdRequest.Builder().build();
    	mAdView2.loadAd(adRequest2);


    	AdView mAdView3 = (AdView) findViewById(R.id.nend2);
    	AdRequest adRequest3 = new AdRequest.Builder().build();
    	mAdView3.loadAd(adRequest3);


    	AdView mAdView4 = (AdView) findViewById(R.id.nend3);
    	AdRequest adRequest4 = new AdRequest.Builder().build();
    	mAdView4.loadAd(adRequest4);

    	AdView mAdView7 = (AdView) findViewById(R.id.nend7);
    	AdRequest adRequest7 = new AdRequest.Builder().build();
    	mAdView7.loadAd(adRequest7);




	    // In the folder tab, only folders open the add-folder dialog. Long presses on audio rows
	    // are consumed without action.
	    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
	    		// The loop stops updating once a reaches id, leaving the entry at index id. For id
	    		// 2 it sets entries 0, 1 and 2, and then a is 2. An id past the end leaves the
	    		// last entry.
	    		int a = -1;
				for(File f : musicFiles){
					if(a < id){
						MusicPath = f.getPath();
						MusicName = f.getName();
						a++;
					}
				}
				boolean index = false;
				if(MusicPath.endsWith("mp3") || MusicPath.endsWith("MP3") || MusicPath.endsWith("wav") || MusicPath.endsWith("WAV")||
						MusicPath.endsWith("m4a")||
					MusicPath.endsWith("M4A")||MusicPath.endsWith("mp4")||MusicPath.endsWith("MP4")
					||MusicPath.endsWith("3gp")||MusicPath.endsWith("3GP")||
					MusicPath.endsWith("mpeg")||MusicPath.endsWith("MPEG")||
					MusicPath.endsWith("ogg")||MusicPath.endsWith("OGG")||
					MusicPath.endsWith("wma")||MusicPath.endsWith("WMA")||
					MusicPath.endsWith("wav")||MusicPath.endsWith("WAV")||
					MusicPath.endsWith("m4v")||MusicPath.endsWith("M4V")||
					MusicPath.endsWith("wav")||MusicPath.endsWith("WAV")){
					index = true;
					}

				if(!index){
					alertDialog2.show();
				}

				return true;
			}
		});



	     // A tap on an audio row appends it to the edited list; a tap on a folder opens it.
	     listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int a = -1;

				Collections.sort(musicFiles);

				for(File f : musicFiles){
					if(a < id){
						MusicPath = f.getPath();
						MusicName = f.getName();
						a++;
					}
				}
				boolean index = false;
				if(MusicPath.endsWith("mp3") || MusicPath.endsWith("MP3") || MusicPath.endsWith("wav") || MusicPath.endsWith("WAV")||
						MusicPath.endsWith("m4a")||
					MusicPath.endsWith("M4A")||MusicPath.endsWith("mp4")||MusicPath.endsWith("MP4")
					||MusicPath.endsWith("3gp")||MusicPath.endsWith("3GP")||
					MusicPath.endsWith("mpeg")||MusicPath.endsWith("MPEG")||
					MusicPath.endsWith("ogg")||MusicPath.endsWith("OGG")||
					MusicPath.endsWith("wma")||MusicPath.endsWith("WMA")||
					MusicPath.endsWith("wav")||MusicPath.endsWith("WAV")||
					MusicPath.endsWith("m4v")||MusicPath.endsWith("M4V")||
					MusicPath.endsWith("wav")||MusicPath.endsWith("WAV")){
					index = true;
					}
				if(!index){
				// The current folder is pushed before moving, so Back in onKeyDown can return to
				// it.
				stack.push(file);
				file= new File(MusicPath);
		    	musicFiles.clear();
		    	adapter.clear();
		    	list.clear();
		    	ca.clear();
		    	// Resetting the gate lets searchMusicFiles open the new folder and list its
		    	// children.
		    	search = 0;
				searchMusicFiles(file);
				// Drops the opened folder itself, which searchMusicFiles appends last.
				musicFiles.remove(musicFiles.size()-1);

				Collections.sort(musicFiles);
				 for(File f : musicFiles){
				        //フォルダかどうかで設定します
				        if(f.isDirectory()){
				        list.add(new SampleData(R.drawable.fol,f.getName()));
				        }
				        	if(f.getName().endsWith("mp3")||f.getName().endsWith("MP3")||f.getName().endsWith("wav")||
				        	f.getName().endsWith("WAV")||f.getName().endsWith("m4a")||
				        	f.getName().endsWith("M4A")||f.getName().endsWith("mp4")||f.getName().endsWith("MP4")
				        	||f.getName().endsWith("3gp")||f.getName().endsWith("3GP")||
				        	f.getName().endsWith("mpeg")||f.getName().endsWith("MPEG")||
				        	f.getName().endsWith("ogg")||f.getName().endsWith("OGG")||
				        	f.getName().endsWith("wma")||f.getName().endsWith("WMA")||
				        	f.getName().endsWith("wav")||f.getName().endsWith("WAV")||
				        	f.getName().endsWith("m4v")||f.getName().endsWith("M4V")||
				        	f.getName().endsWith("wav")||f.getName().endsWith("WAV")){
				        list.add(new SampleData(R.drawable.hea,f.getName()));
				        	}
				    }
				}
				else{
				    // The title is the file name, and the artist comes from the file's tags.
				    retriever.setDataSource(MusicPath);
	        		list3.add(new SampleData2(R.drawable.hea, MusicName,
	        		retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)));
	        		musicFiles3.add(MusicPath);
                    new QuickToastTask(getApplicationContext(),"-" + MusicName + "- " + getResources().getString(R.string.addmusic)).execute();
				}
			}


	     });

		// Loads the all-music and artist tabs lazily and refreshes the edited list when it is
		// shown again.
		tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			@Override
			public void onTabChanged(String tabId)
			{
				// The other tabs add to list3 while its list is hidden, so it is refreshed when shown.
				if(tabId == "Tab1"){
					ca3.notifyDataSetChanged();
				}
				// On the first showing of the all-music tab, list2 and zenlist are filled in the
				// same row loop. That puts view row n with path zenlist n, and handan1 blocks any
				// reload.
				if(tabId == "Tab3" && handan1 == 0){

		        	list2.clear();
		        	zenlist.clear();
		    	    ContentResolver cr = getApplicationContext().getContentResolver();
		    	    if (cursor != null) cursor.close();
		    	    cursor = cr.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
		    	        new String[] {
		    	            MediaStore.Audio.Media.ARTIST,
		    	            MediaStore.Audio.Media.TITLE,
		    	            MediaStore.Audio.Media._ID,
		    	            MediaStore.Audio.Media.DATA,
		    	        },
		    	        null,
		    	        null,
		    	        null
		    	        );
		    	    if (cursor.moveToFirst())
		            do {
		    			list2.add(new SampleData2(R.drawable.hea, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)),
		    			cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))));
		    			zenlist.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
		    	    } while(cursor.moveToNext());
		    	   ca2.notifyDataSetChanged();
		    	   handan1++;

				}
				// On the first showing of the artist tab, groups and children are built from one
				// query, and that cursor stays open for the later click handlers.
				if(tabId == "Tab4" && handan2 == 0){
			        List<String> artist = new ArrayList<String>();
			        List<String> artist2 = new ArrayList<String>();
		    	    ContentResolver cr = getApplicationContext().getContentResolver();
		    	    if (cursor != null) cursor.close();
		    	    cursor = cr.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
		    	        new String[] {
		    	            MediaStore.Audio.Media.ARTIST,
		    	            MediaStore.Audio.Media.TITLE,
		    	            MediaStore.Audio.Media._ID,
		    	            MediaStore.Audio.Media.DATA,
		    	        },
		    	        null,
		    	        null,
		    	        null
		    	        );
		    	    if (cursor.moveToFirst())
		    	    do {
		    	    	artist.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
		    	    } while (cursor.moveToNext());

		              // indexOf keeps only the first occurrence of each artist, and the sort
		              // orders them; for example, [B, A, B] becomes [A, B].
		              for (String st: artist){
		                      if(artist2.indexOf(st)==-1)
		                    	  artist2.add(st);
		              }

		              Collections.sort(artist2);

			         int PARENT_DATA      = artist2.size();      // 親データ数
		             List<Map<String, String>> parentList = new ArrayList<Map<String, String>>();


						// Each group is a one-entry map under "title", the key the adapter binds
						// to text3.
						for(int i=0; i < PARENT_DATA; i++) {
							Map<String, String> parentData = new HashMap<String, String>();
							parentData.put("title", artist2.get(i));
							parentList.add(parentData);
						}


				        List<Map<String, String>> childList2 = new ArrayList<Map<String, String>>();

				        List<Integer> num = new ArrayList<Integer>();



					        // One map per cursor row in row order, with the title under TITLE and
					        // the artist under SUMMARY.
					        if (cursor.moveToFirst())

					        do {
									Map<String, String> childData2= new HashMap<String, String>();

									childData2.put("TITLE", cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));

									childData2.put("SUMMARY", cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));


									childList2.add(childData2);

					        } while (cursor.moveToNext());



				        List<List<Map<String, String>>> allChildList = new ArrayList<List<Map<String, String>>>();
				        childList3 = childList2;

						// For each artist, the children are copies of the rows whose SUMMARY
						// equals that artist, in cursor order.
						for(String title: artist2){
							List<Map<String, String>> childList =
								new ArrayList<Map<String, String>>();


							for(int i=0; i < childList2.size(); i++) {
								if(childList2.get(i).get("SUMMARY").equals(title)){
									Map<String, String> childData = new HashMap<String, String>();
									childData.put("SUMMARY", childList2.get(i).get("SUMMARY"));

									childData.put("TITLE", childList2.get(i).get("TITLE"));

									childList.add(childData);
									num.add(i);

								}
							}

							allChildList.add(childList);


							// in is declared Integer, so this calls List.remove(Object), which
							// compares it against the maps. childList2 therefore keeps every row
							// in cursor order, and the add-by-artist dialog reads it by row index
							// through childList3.
							for (Integer in :num){
								childList2.remove(in);
							}

							num.clear();
						}



						artistadapter = new SimpleExpandableListAdapter(
							MainActivity.this,
							parentList, // 親リスト
							R.layout.expandablegroupview,      // 親データのレイアウト
							new String[] { "title" },              // 使用する親データのキー
							new int[] { R.id.text3 },        // 親データのViewのID
							allChildList,      // 子リスト
							R.layout.expandablechildview,     // 子データのレイアウト
							new String[] { "TITLE","SUMMARY" },           // 使用する子データのキー
							new int[] { R.id.text1 ,R.id.text2}      // 子データのViewのID
						);

						artistlist.setAdapter(artistadapter);


		        	handan2++;

				}

			}
		});


	     // Tapping a track in the artist tab appends it to the edited list.
	     artistlist.setOnChildClickListener(
					new ExpandableListView.OnChildClickListener(){
						@Override
						 public boolean onChildClick(
								ExpandableListView parent,
								View v,
								int groupPosition,
								int childPosition,
								long id
							) {
							ExpandableListAdapter adapter = parent.getExpandableListAdapter();

							Map<String,String> item = (Map<String,String>) adapter.getChild(groupPosition, childPosition);

							String path = null;
							String artistName = null;

			        		// Takes the path and artist from the first cursor row whose title
			        		// equals the tapped title, so with duplicate titles that first row
			        		// decides. With no match, both stay null.
			        		cursor.moveToFirst();
				        do {

				        	if(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)).equals(item.get("TITLE"))){
	    	    			 path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
	    	    			 artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
	    	    			 break;
				        	}
		        	} while (cursor.moveToNext());

	    					list3.add(new SampleData2(R.drawable.hea, item.get("TITLE"), artistName));
	    	    			musicFiles3.add(path);

                        new QuickToastTask(getApplicationContext(),"-" + item.get("TITLE") + "- " + getResources().getString(R.string.addmusic)).execute();

								return true;
						}
					});


	     artistlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {

					 ExpandableListView listView = (ExpandableListView) parent;

					  long packedPosition = listView.getExpandableListPosition(position);

					  int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);


					 // Only group rows open the add-by-artist dialog; long presses on tracks are
					 // just consumed.
					 if(ExpandableListView.getPackedPositionType(packedPosition)!= ExpandableListView.PACKED_POSITION_TYPE_CHILD){
						 artistdia = artistadapter.getGroup(groupPosition).toString();

							StringBuilder sb = new StringBuilder(artistdia);

							// Deleting the first 7 characters and the last one turns "{title=Foo}"
							// into "Foo".
							sb.delete(0, 7);
							sb.deleteCharAt(sb.length()-1);

							artistdia = sb.toString();
				        alertDialogBuilder6.setTitle(artistdia + getResources().getString(R.string.dialogmusicartistalladd));
				         alertDialog6 = alertDialogBuilder6.create();
						 // Stored for the dialog's "yes" handler, which finds this group again
						 // through it.
						 artistPosition = groupPosition;

					        alertDialog6.show();
					 }

					return true;
				}
			});



	     // Tapping a row in the all-music tab appends that track to the edited list.
	     listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					String MusicPath = null;

					String MusicName = null;
		    	// The path at index id comes from zenlist, and the title at the same index from
		    	// list2, since both were filled in one loop.
		    	for(int i=0;i<zenlist.size();i++){
		        	if(id == i){
		        		MusicPath = zenlist.get(i);
		        		MusicName = list2.get(i).text;
		        		break;
		        	}
		        }
		        // The artist is read from the file's tags here, not from the MediaStore row.
		        retriever.setDataSource(MusicPath);
			    list3.add(new SampleData2(R.drawable.hea, MusicName,
			    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)));
			    musicFiles3.add(MusicPath);
                new QuickToastTask(getApplicationContext(),"-" + MusicName + "- " + getResources().getString(R.string.addmusic)).execute();


				}


		     });


	     listView3.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
	        		// Finds the path at index id by the same counting loop as the folder tab.
	        		int a = -1;
					for(String f3 : musicFiles3){
						if(a < id){
							MusicName2 = f3;
							a++;
						}
					}

					String fp=MusicName2;//取り出す元となる文字列
					String str="";//取り出した文字列
					String spliter="/";//区切り文字列
					int pw3 = 0;//末尾から除く文字数
					// Scans back from the end for the last "/" and keeps what follows; pw3 is 0,
					// so nothing is trimmed from the end. For "/sdcard/Music/a.mp3", str is
					// "a.mp3". A path with no "/" leaves str empty.
					for(int i=1;i<=fp.length();i++){
						if(fp.substring(fp.length()-i, fp.length()-i+1).equals(spliter)){//後ろから区切り文字1つ目の位置
							str=fp.substring(fp.length()-i+1,fp.length()-pw3);//文字列の切り取り
							break;
						}
					}
					System.out.println(str);//文字列の表示

                    new QuickToastTask(getApplicationContext(),"-" + str + "- " + getResources().getString(R.string.removemusic)).execute();

	     	        // Removing the same position from both lists keeps paths and rows aligned. The
	     	        // notify and invalidate calls redraw the list.
	     	        musicFiles3.remove(position);

	     	        list3.remove(position);
	     	        ca3.notifyDataSetChanged();
	     	        listView3.invalidateViews();

					return false;
				}
			});


	     listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
	        		// Only records the touched path in MusicName2; nothing is added or removed.
	        		int a = -1;
					for(String f3 : musicFiles3){
						if(a < id){
							MusicName2 = f3;
							a++;
						}
					}
				}


		     });





	    // Asks before clearing the edited list.
	    del.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	alertDialog.show();


            }
          });

	    // Asks before adding every MediaStore track.
	    zen.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	alertDialog4.show();

            }
          });

	    // Stores list3 and musicFiles3 into the entry, saves the whole alarm list through
	    // ObjectSave, then leaves.
	    decide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	list_path = list3;
            	henData.get(listNum).SetMusicList(list3);
            	henData.get(listNum).SetMusicPath(musicFiles3);
            	ObjectSave.SaveAlarmList(MainActivity.this,henData);
            	finish();
            }
          });


  }




		/**
		 * Adds readable audio files and folders to musicFiles. With search at 0, a folder's
		 * children are visited after search is set to 1, so subfolders are added but not opened.
		 * The folder itself is added after its children, so it comes last. Audio is matched by
		 * suffix in all-lower or all-upper case only, so "a.Mp3" is skipped.
		 */
		private void searchMusicFiles(File f){
	        //指定したファイルに読み込み権限があるかどうか
	        if(f.canRead()){
	            //指定したファイルがフォルダの場合
				if(f.isDirectory()){
					if(search == 0){
		            File[] files=f.listFiles();
		            //フォルダ内に存在するファイルを格納する
		            for(File file : files){
		            	search=1;
		            	searchMusicFiles(file);
		            }
					}
		            //リストにディレクトリを追加
		            musicFiles.add(f);
		        }
		        else{
		            //指定したファイルが音楽ファイルの拡張子だった場合
		        	if(f.getName().endsWith("mp3")||f.getName().endsWith("MP3")||f.getName().endsWith("wav")||
		        	f.getName().endsWith("WAV")||f.getName().endsWith("m4a")||
		        	f.getName().endsWith("M4A")||f.getName().endsWith("mp4")||f.getName().endsWith("MP4")
		        	||f.getName().endsWith("3gp")||f.getName().endsWith("3GP")||
		        	f.getName().endsWith("mpeg")||f.getName().endsWith("MPEG")||
		        	f.getName().endsWith("ogg")||f.getName().endsWith("OGG")||
		        	f.getName().endsWith("wma")||f.getName().endsWith("WMA")||
		        	f.getName().endsWith("wav")||f.getName().endsWith("WAV")||
		        	f.getName().endsWith("m4v")||f.getName().endsWith("M4V")||
		        	f.getName().endsWith("wav")||f.getName().endsWith("WAV")){
		                //リストにそのファイルを追加
		                musicFiles.add(f);
		        }
		    }
		}
	    }




		/**
		 * Recurses to any depth and collects only audio files, matched like searchMusicFiles, into
		 * musicFiles4. Folders themselves are never added, and unreadable entries are skipped with
		 * their contents.
		 */
		private void searchAllMusicFiles(File f2){
	        //指定したファイルに読み込み権限があるかどうか
			if(f2.canRead()){
				if(f2.isDirectory()){
					File[] files2=f2.listFiles();
		            //フォルダ内のファイルを再帰的に探す
		            for(File file2 : files2){
		            	searchAllMusicFiles(file2);
		            }
		        }
				else{
		            //指定したファイルが音楽ファイルの拡張子だった場合
		            if(f2.getName().endsWith("mp3")||f2.getName().endsWith("MP3")||f2.getName().endsWith("wav")||
		            	f2.getName().endsWith("WAV")||f2.getName().endsWith("m4a")||
		            	f2.getName().endsWith("M4A")||f2.getName().endsWith("mp4")||f2.getName().endsWith("MP4")
		            	||f2.getName().endsWith("3gp")||f2.getName().endsWith("3GP")||
		            	f2.getName().endsWith("mpeg")||f2.getName().endsWith("MPEG")||
		            	f2.getName().endsWith("ogg")||f2.getName().endsWith("OGG")||
		            	f2.getName().endsWith("wma")||f2.getName().endsWith("WMA")||
		            	f2.getName().endsWith("wav")||f2.getName().endsWith("WAV")||
		            	f2.getName().endsWith("m4v")||f2.getName().endsWith("M4V")||
		            	f2.getName().endsWith("wav")||f2.getName().endsWith("WAV")){
		                //リストにそのファイルを追加
		                musicFiles4.add(f2);
		            }
		        }
		    }
		}










	/**
	 * キー押下時の処理.
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back in the folder tab with folders on the stack goes up one level. It rebuilds the rows
		// as a folder tap does and consumes the key.
		if(!stack.empty() && tabs.getCurrentTab() == 1){//フォルダを開いているか
			if( keyCode == KeyEvent.KEYCODE_BACK){//戻るボタンを押したか
				file = stack.pop();
				search = 0;
		    	musicFiles.clear();
		    	adapter.clear();
		    	list.clear();
		    	ca.clear();
				searchMusicFiles(file);
				musicFiles.remove(musicFiles.size()-1);
				Collections.sort(musicFiles);
				 for(File f : musicFiles){
				        //フォルダかどうかで設定します
				        if(f.isDirectory()){
				        list.add(new SampleData(R.drawable.fol,f.getName()));
				        }
				        	if(f.getName().endsWith("mp3")||f.getName().endsWith("MP3")||f.getName().endsWith("wav")||
				        	f.getName().endsWith("WAV")||f.getName().endsWith("m4a")||
				        	f.getName().endsWith("M4A")||f.getName().endsWith("mp4")||f.getName().endsWith("MP4")
				        	||f.getName().endsWith("3gp")||f.getName().endsWith("3GP")||
				        	f.getName().endsWith("mpeg")||f.getName().endsWith("MPEG")||
				        	f.getName().endsWith("ogg")||f.getName().endsWith("OGG")||
				        	f.getName().endsWith("wma")||f.getName().endsWith("WMA")||
				        	f.getName().endsWith("wav")||f.getName().endsWith("WAV")||
				        	f.getName().endsWith("m4v")||f.getName().endsWith("M4V")||
				        	f.getName().endsWith("wav")||f.getName().endsWith("WAV")){
				        list.add(new SampleData(R.drawable.hea,f.getName()));
				        	}
				    }

				return false;
			}
		}
		 boolean result ;
		 // Only Back leaves or switches tabs; other keys, such as volume, keep their default.
		 if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
	        // Back on the folder, all-music or artist tab returns to the edited list. On that
	        // list, Back leaves or asks, as noted below.
	        switch (tabs.getCurrentTab()){
        case 0:
       	 // If the list is unchanged, leave at once; otherwise ask before dropping the edits.
       	 if(list3.equals(list3kaku)){
       		 finish();
       	 }else
       	 alertDialog5.show();

       	 result =false;
       	        break;
        case 1:
       	 tabs.setCurrentTab(0);
       	 result =false;
       	        break;
        case 2:
       	 tabs.setCurrentTab(0);
       	 result =false;
       	        break;
        case 3:
         	 tabs.setCurrentTab(0);
         	 result =false;
         	        break;
	        default:
		          result = super.onKeyDown(keyCode, event);
	        }
	        return result;
	}




	/**
	 * Closes the shared cursor on every way out: an unchanged Back, the "yes" of the
	 * unsaved-changes dialog, and decide.
	 */
	@Override
	public void finish() {
		if (cursor != null) {
			cursor.close();
		}
		super.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	}





    /**
     * 短い時間だけメッセージを表示するToastTask
     *
     */
    public class QuickToastTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Display time in milliseconds before the toast is cancelled.
         */
        private static final int SHORT = 1400;
        private final String message;
        private final Context context;
        private Toast toast;
        private int dispTime;

        public QuickToastTask(Context context, String message) {
            super();
            this.message = message;
            this.context = context;
            this.dispTime = SHORT;
        }

        @Override
        protected void onPreExecute() {
            // Shown in onPreExecute on the UI thread, centered and offset 200 pixels down.
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
        }

        @Override
        protected Integer doInBackground(String... arg0) {
            try {
                // Sleeping on the background thread delays onPostExecute, which cancels the toast
                // on the UI thread about 1.4 s after it appeared.
                Thread.sleep(dispTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // 非表示にする
            toast.cancel();
        }
    }
}
