/*
 * Turns hardware media-button key presses and the app's own play, pause, next, previous and delete
 * broadcasts into calls on Controls. Each broadcast first reloads the play status from the "noti"
 * preferences, and that value goes to the previous and next calls. Next also reads the shuffle and
 * repeat preferences. Play/pause chooses its action from the shared PlayerConstants.SONG_PAUSED
 * flag. Delete stores the end flag and then stops SongService.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

public class NotificationBroadcast extends BroadcastReceiver {
	/**
	 * The same string names both the preferences file and the boolean key inside it; REPEAT and
	 * SHUFFLE work the same way.
	 */
	public static final String END = "end";
	private static final String NOTI = "noti";
	public static final String REPEAT = "repeat";
	public static final String SHUFFLE = "shuffle";

	/**
	 * Read again at the start of every onReceive from key "status", defaulting to 0 when nothing
	 * is stored.
	 */
	private int playStatus = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.playStatus = context.getSharedPreferences(NOTI, Context.MODE_PRIVATE).getInt("status", 0);

		// The system media-button action is checked first; every other branch compares the action
		// against one of the app's own action strings.
		if (intent.getAction().equals("android.intent.action.MEDIA_BUTTON")) {
			KeyEvent keyEvent = (KeyEvent) intent.getExtras().get("android.intent.extra.KEY_EVENT");
			// Only key-down events are handled. The matching key-up is ignored, so one
			// press acts once.
			if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyEvent.getKeyCode()) {
					case KeyEvent.KEYCODE_HEADSETHOOK:
					case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
						// The flag starts true in PlayerConstants, so the first press before any
						// playback calls playControl.
						if (PlayerConstants.SONG_PAUSED) {
							Controls.playControl(context);
							return;
						} else {
							Controls.pauseControl(context);
							return;
						}
					case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
						Controls.previousControl(context, this.playStatus);
						return;
					case KeyEvent.KEYCODE_MEDIA_NEXT:
						// Shuffle counts as off when the preference has never been written.
						boolean shuffle = context.getSharedPreferences(SHUFFLE, Context.MODE_PRIVATE).getBoolean(SHUFFLE, false);
						SharedPreferences preferenceRepeat = context.getSharedPreferences(REPEAT, Context.MODE_PRIVATE);
						// The stored repeat string is passed on as it is ("on", "one" or anything else),
						// and "off" when nothing is stored.
						String repeat = preferenceRepeat.getString(REPEAT, "off");
						Controls.nextControl(context, this.playStatus, shuffle, repeat);
						return;
				}
			}

		}else if (intent.getAction().equals("com.fourhorsemen.muiscplayer.play")) {
			Controls.playControl(context);
		}else if (intent.getAction().equals("com.fourhorsemen.muiscplayer.pause")) {
			Controls.pauseControl(context);
		}else if (intent.getAction().equals("com.fourhorsemen.muiscplayer.next")) {
			// The same shuffle and repeat lookup as the media-next key, so both routes pass
			// Controls.nextControl the same arguments.
			boolean shuffle = context.getSharedPreferences(SHUFFLE, Context.MODE_PRIVATE).getBoolean(SHUFFLE, false);
			SharedPreferences preferenceRepeat = context.getSharedPreferences(REPEAT, Context.MODE_PRIVATE);
			String repeat = preferenceRepeat.getString(REPEAT, "off");
			Controls.nextControl(context, this.playStatus, shuffle, repeat);

		}else if (intent.getAction().equals("com.fourhorsemen.muiscplayer.delete")) {
			// END=true is stored before stopping SongService. commit() writes synchronously, so
			// the flag is on disk before the stop request.
			SharedPreferences.Editor editor = context.getSharedPreferences(END, Context.MODE_PRIVATE).edit();
			editor.putBoolean(END, true);
			editor.commit();
			context.stopService(new Intent(context, SongService.class));
		}else if (intent.getAction().equals("com.fourhorsemen.muiscplayer.previous")) {
			Controls.previousControl(context, this.playStatus);
		}
	}

	/**
	 * Returns the fully qualified class name,
	 * musicplayer.edgemusic.musicstylenote8.NotificationBroadcast.
	 */
	public String ComponentName() {
		return getClass().getName();
	}
}
