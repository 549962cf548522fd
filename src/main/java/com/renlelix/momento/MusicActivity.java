/*
 * Music picker: it lists six fixed tracks through MusicListAdapter and can stream one through a
 * single MediaPlayer. Each track is a MusicItem with an id, title, artist and stream URL. The
 * current choice starts as CreateActivity's static selectedMusicUrl. The OK and cancel buttons and
 * the refresh menu item hand off to MusicDoneClickListener, MusicCloseClickListener and
 * MusicListLoadTask.
 */
package com.renlelix.momento;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.renlelix.crypto.CipherHelper;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.util.ArrayList;

public class MusicActivity extends SherlockFragmentActivity {

	private ActionBar actionBar;
	Context context;
	private ListView musicList;
	
	MediaPlayer mediaPlayer;
	private Button okButton, cancelButton;
	CipherHelper encryptor;
	
	MusicListAdapter musicAdapter;
	String selectedMusicUrl;
	final private String track1Url = "http://203.0.113.10/momento/music/music1.mp3";
	final private String track2Url = "http://203.0.113.10/momento/music/music2.mp3";
	final private String track3Url = "http://203.0.113.10/momento/music/music3.mp3";
	final private String track4Url = "http://203.0.113.10/momento/music/music4.mp3";
	final private String track5Url = "http://203.0.113.10/momento/music/music5.mp3";
	final private String track6Url = "http://203.0.113.10/momento/music/music6.mp3";
	
	/**
	 * Raw list filled by loadTracks before the adapter is built; the adapter receives this same
	 * list object.
	 */
	ArrayList tracks = new ArrayList();
	RadioButton selectedRadio;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.import_music);
        context = this;
        encryptor = new CipherHelper();
        
		actionBar = getSupportActionBar();
		actionBar.setTitle("Select Music");
		actionBar.setDisplayHomeAsUpEnabled(true);
		mediaPlayer = new MediaPlayer();
		
		// Copied once at creation, so later changes to CreateActivity's value are not seen here.
		selectedMusicUrl = CreateActivity.selectedMusicUrl;
		okButton = (Button)findViewById(R.id.ok_link);
        cancelButton = (Button)findViewById(R.id.cancel_link);
        musicList = (ListView)findViewById(R.id.music_list);
       
        loadTracks();
        musicAdapter = new MusicListAdapter(MusicActivity.this, MusicActivity.this, tracks);
        musicList.setAdapter(musicAdapter);
        okButton.setOnClickListener(new MusicDoneClickListener(MusicActivity.this));
        cancelButton.setOnClickListener(new MusicCloseClickListener(MusicActivity.this));
  }
	
	
	/**
	 * Insertion order sets the list order, with ids "1" to "6"; each call appends another six
	 * entries.
	 */
	private void loadTracks()
	{
		tracks.add(new MusicItem("1", "Coward of the Country", "Kenny Rodgers", track1Url));
		tracks.add(new MusicItem("2", "Paradise", "Coldplay", track2Url));
		tracks.add(new MusicItem("3", "Paradise", "Coldplay", track3Url));
		tracks.add(new MusicItem("4", "Paradise", "Coldplay", track4Url));
		tracks.add(new MusicItem("5", "Paradise", "Coldplay", track5Url));
		tracks.add(new MusicItem("6", "Paradise", "Coldplay", track6Url));
	}
	
	
	/**
	 * prepare() is the synchronous variant, so it blocks the calling thread until the stream is
	 * ready. Every error is only printed, which leaves nothing playing and no message for the
	 * user. The same MediaPlayer object is used for every call.
	 */
	final void playTrack(String url)
	{
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.import_music, menu);
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Returning true marks the item as handled; unknown ids go to the superclass.
		switch (item.getItemId()) {
		
		case R.id.action_refresh:

			// The empty Integer array passes no parameters to the task.
			new MusicListLoadTask(this).execute(new Integer[0]);

			break;

		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			
			break;
			
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
}
