/*
 * Drives the now-playing screen: song title, artist, album art with a blurred copy, play, pause,
 * skip, seek, volume, shuffle and repeat, plus a side menu for song details, equalizer, playlists,
 * artist and album. updateUI reads the MediaItem from the PlayerConstants list picked by the
 * static source index i at PlayerConstants.SONG_NUMBER and stores it in the static data that the
 * menu and favourite button reuse. The views are static so updateUI works from the broadcast
 * receiver and other classes, but only after onCreate has bound them. A successful refresh starts
 * AsyncCaller to blur the art and AsyncCaller2 to mark favourites, while shuffle and repeat live
 * in SharedPreferences.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for the song progress ring and for the five side-menu items.
 */
public class SOngAct extends AppCompatActivity implements CircularSeekBar.OnCircularSeekBarChangeListener, View.OnClickListener {
    /**
     * Names of the SharedPreferences files for repeat, shuffle and notification state; REPEAT and
     * SHUFFLE are also the keys used inside their own files.
     */
    public static final String REPEAT = "repeat";
    public static final String SHUFFLE = "shuffle";
    public static final String NOTI = "noti";
    /**
     * Broadcast action that makes the receiver call updateUI with the source index read from the
     * int extra "ii".
     */
    public static final String mBupdate = "com.example.broadcast.UPDATE";
    private static Context appContext;
    /**
     * Play/pause view whose status() is read by both its click handler and changeButton.
     */
    private static PlayPauseView view;
    /**
     * Latest album art from updateUI, or null when the song has none; AsyncCaller reads it on a
     * background thread.
     */
    private static Bitmap albumArt;
    private static Bitmap bitmap;
    private static Bitmap blurredBitmap;
    private static TextView textBufferDuration, textDuration;
    private static ImageButton btnplay;
    private static ImageButton btnpause;
    private static TextView nameofmusic, artistname;
    private static ImageView mainimage, mainimage2, mainimage3;
    private static ImageButton btnnext, btnprevious;
    /**
     * Source list index from 0 to 6, as listed on updateUI; set from the launching intent in
     * onCreate and by updateUI, and read by the menu, previous and next handlers.
     */
    private static int i = 0;
    private static SharedPreferences notiPrefs;
    /**
     * Song shown now; it stays null until updateUI or a menu lookup succeeds, which is why the
     * favourite handler checks it.
     */
    private static MediaItem data;
    private static PlayHanSong playDatabase;
    CircularSeekBar progressBar;
    CircularSeekBar volumeSeekbar;
    /**
     * Row id of the current song in the favourites table, found by AsyncCaller2; it keeps its old
     * value when the song has no row.
     */
    int id;
    int[] ids;
    private AudioManager audioManager;
    private IntentFilter mIntentFilter;
    private RelativeLayout rootLayout;
    private AnimationDrawable anim;
    private ImageButton floating;
    private ResideMenu resideMenu;
    private ResideMenuItem aboutItem;
    private ResideMenuItem equalizerItem;
    private ResideMenuItem playlistItem;
    private ResideMenuItem artistItem;
    private ResideMenuItem albumItem;
    private SparkButton sparkButton;
    private ImageButton shuffle;
    /**
     * toString values of all favourites, filled by AsyncCaller2 and compared with data.toString()
     * to set the favourite button.
     */
    private ArrayList<String> names;
    private ImageButton repeat;
    private ImageButton info;
    /**
     * Registered in onStart and removed in onStop, so update broadcasts sent while the activity is
     * stopped are not received.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(mBupdate)) {

                // getExtras() must be non-null here; a missing "ii" extra yields 0, the all-songs
                // list.
                updateUI(intent.getExtras().getInt("ii"));


            }
        }
    };
    /**
     * Both callbacks are empty, so opening or closing the menu triggers nothing else.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {

        @Override
        public void openMenu() {

        }

        @Override
        public void closeMenu() {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the song only while SongService runs, then matches the play/pause view to
        // SONG_PAUSED and installs a progress handler bound to this instance's views. Any
        // exception is swallowed and the screen stays as it was.
        try {
            final boolean isServiceRunning = UtilFunctions.isServiceRunning(
                    SongService.class.getName(), getApplicationContext());
            if (isServiceRunning) {
                // Uses the last source index, kept in the static field i.
                updateUI(i);
            }

            changeButton();
            PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // msg.obj is an Integer[] of three: the first two go through getDuration into
                    // the current and full time labels, and the third sets the progress ring.
                    Integer[] i = (Integer[]) msg.obj;

                    textBufferDuration.setText(UtilFunctions.getDuration(i[0]));
                    textDuration.setText(UtilFunctions.getDuration(i[1]));
                    progressBar.setProgress(i[2]);
                }
            };
        }catch(Exception e){

        }
    }

    private void init() {

        // Installs the same progress handler that onResume does.
        PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                Integer[] i = (Integer[]) msg.obj;

                textBufferDuration.setText(UtilFunctions.getDuration(i[0]));
                textDuration.setText(UtilFunctions.getDuration(i[1]));
                progressBar.setProgress(i[2]);
            }
        };
    }

    @Override
    public void onStart() {
        // Paired with the unregister in onStop, so the receiver is live only between onStart and
        // onStop.
        registerReceiver(mReceiver, mIntentFilter);
        super.onStart();
    }

    @Override
    public void onStop() {
        unregisterReceiver(mReceiver);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // All touch events go to resideMenu.dispatchTouchEvent, and its return value replaces the
        // activity's normal dispatch result.
        return resideMenu.dispatchTouchEvent(ev);
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true as soon as a running service has the same class name as serviceClass;
        // Integer.MAX_VALUE lets getRunningServices list all of them.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Each menu item that needs the song re-reads data from the list chosen by i; if i is
        // outside 0 to 6, data keeps its previous value. Source 5 uses the single FOLDER_SONG, not
        // an indexed list.
        if (view == aboutItem) {

            if (i == 0) {
                data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            } else if (i == 1) {
                data = PlayerConstants.ALBUMB.get(PlayerConstants.SONG_NUMBER);
            } else if (i == 2) {
                data = PlayerConstants.SONG_LIST_ART.get(PlayerConstants.SONG_NUMBER);
            } else if (i == 3) {
                data = PlayerConstants.GENRE_SONGS.get(PlayerConstants.SONG_NUMBER);
            } else if (i == 4) {
                data = PlayerConstants.PLAYL.get(PlayerConstants.SONG_NUMBER);
            } else if (i == 5) {
                data = PlayerConstants.FOLDER_SONG;

            }else if (i==6){
                data = PlayerConstants.FAV.get(PlayerConstants.SONG_NUMBER);
            }

            // Falls back to the bundled blurback image when the song has no album art, so the
            // dialog gets a bitmap either way.
            albumArt = UtilFunctions.getAlbumart(this, data.getAlbumId());
            Bitmap art;
            if (albumArt != null) {
                art = albumArt;
            } else {

                art = BitmapFactory.decodeResource(this.getResources(), R.drawable.blurback);

            }
            CustomDialogClass dialog = new CustomDialogClass(this, data.getTitle(), data.getArtist(), UtilFunctions.getDuration(data.getDuration()), data.getComposer(), data.album, art);
            dialog.show();
        } else if (view == equalizerItem) {
            startActivity(new Intent(SOngAct.this, EqualizerAct.class));
        } else if (view == playlistItem) {

            // Same lookup as the about item, so the song added to a playlist is the one at
            // SONG_NUMBER in the current source.
            if (i == 0) {
                data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            } else if (i == 1) {
                data = PlayerConstants.ALBUMB.get(PlayerConstants.SONG_NUMBER);
            } else if (i == 2) {
                data = PlayerConstants.SONG_LIST_ART.get(PlayerConstants.SONG_NUMBER);
            } else if (i == 3) {
                data = PlayerConstants.GENRE_SONGS.get(PlayerConstants.SONG_NUMBER);

            } else if (i == 4) {
                data = PlayerConstants.PLAYL.get(PlayerConstants.SONG_NUMBER);
            } else if (i == 5) {
                data = PlayerConstants.FOLDER_SONG;

            }else if (i==6){
                data = PlayerConstants.FAV.get(PlayerConstants.SONG_NUMBER);
            }

            Log.d("Id", data.getSongid() + "");
            // The playlist dialog receives only the song id.
            CustomDialogPlayAddClass dialog = new CustomDialogPlayAddClass(this, data.getSongid());
            dialog.show();

        } else if (view == artistItem) {

            // Uses whatever data was last stored by updateUI or an earlier menu action, not a
            // fresh lookup.
            Intent i = new Intent(SOngAct.this, Main2Activity.class);
            Bundle g = new Bundle();
            g.putString("name", data.getArtist());
            i.putExtras(g);
            startActivity(i);

        } else if (view == albumItem) {
            // Opens the album screen with the album id, the album name and an empty status string.
            Intent i = new Intent(SOngAct.this, AlbumbAct.class);
            Bundle g = new Bundle();
            g.putLong("fdfd",data.getAlbumId());
            g.putString("name", data.getAlbum());
            g.putString("status", "");
            i.putExtras(g);
            startActivity(i);

        }

        // Closes the menu after any item, including one that opened a dialog or another activity.
        resideMenu.closeMenu();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero for both resources turns off the entry transition animation.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_song);


        // Filter for the update broadcast, used when the receiver is registered in onStart.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(mBupdate);
        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.drawable.background);

        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);
        // With both swipe directions disabled, the menu opens only through the abcd button below.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);


        aboutItem = new ResideMenuItem(this, R.drawable.info, "About song");
        equalizerItem = new ResideMenuItem(this, R.drawable.default_album_art, "Equalizer");
        playlistItem = new ResideMenuItem(this, R.drawable.add_playlist, "Add to playlist");
        artistItem = new ResideMenuItem(this, R.drawable.artist, "Go  to Artist");
        albumItem = new ResideMenuItem(this, R.drawable.album, "Go to Album");

        aboutItem.setOnClickListener(this);
        equalizerItem.setOnClickListener(this);
        playlistItem.setOnClickListener(this);
        artistItem.setOnClickListener(this);
        albumItem.setOnClickListener(this);

        // All five items go on the left side, the side the abcd button opens.
        resideMenu.addMenuItem(aboutItem, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(equalizerItem, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(playlistItem, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(artistItem, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(albumItem, ResideMenu.DIRECTION_LEFT);


        sparkButton = findViewById(R.id.spark_button);
        // Stays hidden until AsyncCaller2 has checked the favourites table and set its state.
        sparkButton.setVisibility(View.GONE);
        sparkButton.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {

                // Checked adds the current data to the favourites table, and AsyncCaller2 then
                // finds its row id. Unchecked deletes by that id.
                if (buttonState) {
                    // Button is active
                    if (data != null) {
                        PlayHanSong db = new PlayHanSong(SOngAct.this);
                        db.addContact(data);
                        new AsyncCaller2().execute();
                    }
                } else {
                    if (data != null) {
                        PlayHanSong db = new PlayHanSong(SOngAct.this);
                        // Deletes by the row id from the last AsyncCaller2 run; if no run has
                        // matched yet, id is its previous value or 0.
                        db.deleteContact(id);
                    }
                    // Button is inactive

                }
            }
        });

        final AnimView notesView = findViewById(R.id.view);

        // The notes animation starts here only if SongService is already running.
        if (isMyServiceRunning(SongService.class)) {
            notesView.start();
        }
        findViewById(R.id.abcd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        progressBar = findViewById(R.id.brightbar2);
        volumeSeekbar = findViewById(R.id.volume);
        shuffle = findViewById(R.id.shuffle);
        notiPrefs = getSharedPreferences(NOTI, MODE_PRIVATE);
        // appContext holds this activity; updateUI casts it back to SOngAct, so it must be set
        // before any updateUI call.
        appContext = this;


        // The launching intent must carry extras, or getExtras() returns null and this throws; a
        // missing "int" extra gives source 0.
        i = getIntent().getExtras().getInt("int");

        SharedPreferences shufflePrefs = getSharedPreferences(SHUFFLE, MODE_PRIVATE);
        // Restores the shuffle icon from the saved flag, which defaults to off.
        if (shufflePrefs.getBoolean(SHUFFLE, false)) {
            shuffle.setImageDrawable(getResources().getDrawable(R.drawable.shuffle_on));
        } else {
            shuffle.setImageDrawable(getResources().getDrawable(R.drawable.shuffle_off));
        }

        shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the saved flag and swaps the icon; commit writes synchronously, so the
                // next-button handler reads the new value.
                SharedPreferences shufflePrefs = getSharedPreferences(SHUFFLE, MODE_PRIVATE);
                if (shufflePrefs.getBoolean(SHUFFLE, false)) {
                    SharedPreferences.Editor editor = getSharedPreferences(SHUFFLE, MODE_PRIVATE).edit();
                    editor.putBoolean(SHUFFLE, false);
                    shuffle.setImageDrawable(getResources().getDrawable(R.drawable.shuffle_off));
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences(SHUFFLE, MODE_PRIVATE).edit();
                    editor.putBoolean(SHUFFLE, true);
                    editor.commit();

                    shuffle.setImageDrawable(getResources().getDrawable(R.drawable.shuffle_on));

                }
            }
        });

        repeat = findViewById(R.id.repeat);
        SharedPreferences repeatPrefs = getSharedPreferences(REPEAT, MODE_PRIVATE);
        // The saved repeat mode is "on", "one" or anything else, which is shown as off.
        if (repeatPrefs.getString(REPEAT, "off").equals("on")) {
            repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_on));
        } else if (repeatPrefs.getString(REPEAT, "off").equals("one")) {
            repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_one));
        } else {
            repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_off));
        }

        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles on to one, one to off, and off or any unknown value to on.
                SharedPreferences repeatPrefs = getSharedPreferences(REPEAT, MODE_PRIVATE);
                if (repeatPrefs.getString(REPEAT, "off").equals("on")) {
                    SharedPreferences.Editor editor = getSharedPreferences(REPEAT, MODE_PRIVATE).edit();
                    editor.putString(REPEAT, "one");
                    repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_one));
                    editor.commit();
                } else if (repeatPrefs.getString(REPEAT, "off").equals("one")) {
                    SharedPreferences.Editor editor = getSharedPreferences(REPEAT, MODE_PRIVATE).edit();
                    editor.putString(REPEAT, "off");
                    editor.commit();
                    repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_off));

                } else {

                    SharedPreferences.Editor editor = getSharedPreferences(REPEAT, MODE_PRIVATE).edit();
                    editor.putString(REPEAT, "on");
                    editor.commit();

                    repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_on));
                }
            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        try {
            // The ring's range matches the music stream's volume steps, so a stream maximum of 15
            // gives positions 0 to 15.
            volumeSeekbar.setMax(audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar
                    .setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(CircularSeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(CircularSeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(CircularSeekBar circularSeekBar,
                                                      int progress, boolean fromUser) {
                            // Sets the music volume on any change, from the user or not, with
                            // flags 0 so no system volume panel appears.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                    progress, 0);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

       // Seeking happens only when the user lets go, in onStopTrackingTouch.
       progressBar.setOnSeekBarChangeListener(SOngAct.this);
        btnnext = findViewById(R.id.btnnext);
        btnprevious = findViewById(R.id.btnPrevious);
        btnpause = findViewById(R.id.btnpause);
        textBufferDuration = findViewById(R.id.current);
        textDuration = findViewById(R.id.full);
        nameofmusic = findViewById(R.id.nameofmusicww);
        artistname = findViewById(R.id.artistname);
        mainimage = findViewById(R.id.artist);
        mainimage2 = findViewById(R.id.mainimage2);
        view = findViewById(R.id.play_pause);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A false status means the view shows the playing state, so the tap pauses;
                // changeButton keeps status false while a song plays.
                if (!view.status()) {


                    Controls.pauseControl(getApplicationContext());
                    view.toggle();
                    notesView.pauseNotesFall();
                } else {
                    view.toggle();
                    final boolean isServiceRunning = UtilFunctions.isServiceRunning(
                            SongService.class.getName(), SOngAct.this);

                    // With the service running this resumes; otherwise it starts fresh from song 0
                    // of the current source, resets the saved notification status to 0 and starts
                    // SongService before refreshing.
                    if (isServiceRunning) {

                        notesView.resumeNotesFall();
                        Controls.playControl(getApplicationContext());
                    } else {
                        notesView.start();

                        PlayerConstants.SONG_PAUSED = false;
                        PlayerConstants.SONG_NUMBER = 0;
                        SharedPreferences.Editor editor = getSharedPreferences(NOTI, MODE_PRIVATE).edit();
                        editor.putInt("status", 0);
                        editor.commit();
                        Intent intent = new Intent(SOngAct.this, SongService.class);
                        startService(intent);
                        updateUI(SOngAct.i);

                    }
                }


            }
        });

        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Controls.previousControl(getApplicationContext(), i);
            }
        });

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shuffle and repeat are read at click time, so toggles made earlier on this
                // screen apply to this skip.
                SharedPreferences shufflePrefs = getSharedPreferences(SHUFFLE, MODE_PRIVATE);
                boolean shuffleOn = shufflePrefs.getBoolean(SHUFFLE, false);

                // The saved repeat mode, with "off" as the default.
                SharedPreferences repeatPrefs = getSharedPreferences(REPEAT, MODE_PRIVATE);
                final String repeatMode = repeatPrefs.getString(REPEAT, "off");

                Controls.nextControl(getApplicationContext(), i, shuffleOn, repeatMode);


            }
        });


    }

    /**
     * Refreshes the static views from the list chosen by source (0 all songs, 1 album, 2 artist, 3
     * genre, 4 playlist, 5 folder, 6 favourites) at PlayerConstants.SONG_NUMBER. It is static so
     * the broadcast receiver and other classes can call it, and it only works after onCreate has
     * bound the static views and appContext. Any exception, such as an index out of range, is
     * swallowed and leaves the screen as it was.
     */
    public static void updateUI(int source) {
        try {
            Log.d("asdsadasd", "asasdasd");
            // Stored before the lookup, so later menu actions use this source even if the lookup
            // throws.
            i = source;
            if (source == 0) {
                data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                nameofmusic.setText(data.getTitle());
                artistname.setText(data.getArtist());
            } else if (source == 1) {
                data = PlayerConstants.ALBUMB.get(PlayerConstants.SONG_NUMBER);
                nameofmusic.setText(data.getTitle());
                artistname.setText(data.getArtist());


            } else if (source == 2) {
                data = PlayerConstants.SONG_LIST_ART.get(PlayerConstants.SONG_NUMBER);
                Log.d("asd", "5548458");
                nameofmusic.setText(data.getTitle());
                artistname.setText(data.getArtist());
            } else if (source == 3) {
                data = PlayerConstants.GENRE_SONGS.get(PlayerConstants.SONG_NUMBER);
                Log.d("asd", "5548458");
                nameofmusic.setText(data.getTitle());
                artistname.setText(data.getArtist());

            } else if (source == 4) {
                // The playlist source reloads PLAYL on every call from the playlist id saved under
                // "playid" in the noti preferences, default 0, before indexing it.
                PlayerConstants.PLAYL = UtilFunctions.getSongsInPlaylist(appContext, notiPrefs.getLong("playid", 0));
                data = PlayerConstants.PLAYL.get(PlayerConstants.SONG_NUMBER);
                // Sources 4 to 6 put title, artist and album in the one label, as "Song
                // Artist-Album", and leave artistname unchanged.
                nameofmusic.setText(data.getTitle() + " " + data.getArtist() + "-" + data.getAlbum());
            } else if (source == 5) {
                // Folder playback uses the single FOLDER_SONG whatever SONG_NUMBER is.
                data = PlayerConstants.FOLDER_SONG;
                nameofmusic.setText(data.getTitle() + " " + data.getArtist() + "-" + data.getAlbum());
            }else if (source==6){
                data = PlayerConstants.FAV.get(PlayerConstants.SONG_NUMBER);
                nameofmusic.setText(data.getTitle() + " " + data.getArtist() + "-" + data.getAlbum());
            }

            // Shows whether the new song is a favourite.
            ((SOngAct) appContext).new AsyncCaller2().execute();
            // When this returns null the bundled image is shown instead, and AsyncCaller makes the
            // same choice for the blur.
            albumArt = UtilFunctions.getAlbumart(appContext, data.getAlbumId());

            if (albumArt != null) {
                Log.d("dd", "idu");
                mainimage.setImageBitmap(albumArt);

            } else {

                mainimage.setImageBitmap(BitmapFactory.decodeResource(appContext.getResources(), R.drawable.blurback));
            }
            // Starts the blur task, which reads the albumArt set just above.
            execute();

        } catch (Exception e) {

        }


    }

    public static void execute() {
        // A new task on each call, since an AsyncTask instance can run only once.
        SOngAct.AsyncCaller task = new SOngAct.AsyncCaller();
        task.execute();
    }

    public static void changeButton() {
        // Makes the play/pause view match SONG_PAUSED, toggling only when they differ: while
        // playing, status ends false; while paused, it ends true.
        if (!PlayerConstants.SONG_PAUSED) {
            if (view.status()) {
                view.toggle();
            }

        } else {
            if (!view.status()) {
                view.toggle();
            }
        }
    }

    public static void changeUI(int i) {
        // Refreshes the song first, then the button state.
        updateUI(i);
        changeButton();
    }


    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {
        // Sends the ring's progress to Controls only once the drag ends.
        Controls.seekSong(getApplicationContext(), seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {

    }

    public static Bitmap blur(Bitmap image) {
        // Doubles each side before blurring, so a 75x50 input leaves as 150x100.
        int width = image.getWidth() * 2;
        int height = image.getHeight() * 2;

        // Scales without filtering before the blur smooths the result.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height,
                false);
        // The output starts as a copy of the scaled input and is overwritten by the blur.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        // A RenderScript context is created and destroyed on each call.
        RenderScript rs = RenderScript.create(appContext);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // The 20-pixel radius applies to the doubled image, so on a 150x100 bitmap it spans a
        // large share of the picture.
        theIntrinsic.setRadius(20.0f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        rs.destroy();
        return outputBitmap;
    }

    private static class AsyncCaller extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
        }

        @Override
        protected Void doInBackground(Void... params) {
            //this method will be running on background thread so don't update UI from here
            if (albumArt != null) {
                bitmap = albumArt;
            } else {
                bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.blurback);
            }
            // A 300x200 image has ratio 1.5 and becomes 75x50; a 200x300 one becomes 50x75; a
            // square has ratio 1, takes the else branch and becomes 75x75.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float bitmapRatio = (float) width / (float) height;

            // scale the longer side down to 75 px before blurring
            if (bitmapRatio > 1) {
                width = 75;
                height = (int) (width / bitmapRatio);
            } else {
                height = 75;
                width = (int) (height * bitmapRatio);
            }
            blurredBitmap = Bitmap.createScaledBitmap(bitmap,width,height,true);
            blurredBitmap = blur(blurredBitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the view can be changed; the blurred image appears with
            // the fade_in_slow animation.
            mainimage2.setVisibility(View.VISIBLE);
            mainimage2.setImageBitmap(blurredBitmap);
            mainimage2.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.fade_in_slow));
            //this method will be running on UI thread

        }

    }
    /**
     * Non-static because it reads and writes the activity's data, id, names and sparkButton;
     * updateUI reaches it through the appContext cast.
     */
    private class AsyncCaller2 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
        }

        @Override
        protected Void doInBackground(Void... params) {
            //this method will be running on background thread so don't update UI from here
            playDatabase = new PlayHanSong(SOngAct.this);
            ids = new int[playDatabase.getContactsCount()];
            List<MediaItem> favourites = playDatabase.getAllContacts();
            names = new ArrayList<>();
            for (MediaItem favourite : favourites) {
                names.add(favourite.toString());
                // Matches by toString, so two MediaItems count as the same song when their
                // toString values are equal.
                if (favourite.toString().equals(data.toString())) {
                    id = favourite.getId();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The button is shown and checked when the current song's text is among the
                // favourites; a NullPointerException here is swallowed and the button left as it
                // was.
                if (names.contains(data.toString())) {

                    sparkButton.setVisibility(View.VISIBLE);
                    sparkButton.setChecked(true);
                } else {


                    sparkButton.setVisibility(View.VISIBLE);
                    sparkButton.setChecked(false);
                }
            } catch (NullPointerException e) {

            }

        }

    }
}
