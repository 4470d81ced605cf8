/*
 * Simulates presses of hardware media keys so that the active player skips, goes back, toggles,
 * plays or stops. Each public method sends a down event and then an up event for one key code.
 * Each event is delivered twice: once through AudioManager and once as an ordered MEDIA_BUTTON
 * broadcast.
 */
package watch.richface.androidwear.digitec.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

public class MusicPlayUtil {

    private static void sendEventKey(Context context,int action,int code){
        final long eventTime = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and a repeat count of 0 marks a
        // single press rather than a held key.
        KeyEvent keyEvent = new KeyEvent(eventTime, eventTime, action, code, 0);
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Routes the key to whichever media session the system currently treats as the receiver of
        // media buttons.
        manager.dispatchMediaKeyEvent(keyEvent);
        Intent intent=new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        // The ordered broadcast needs no permission; receivers get it one at a time by priority
        // and can abort it.
        context.sendOrderedBroadcast(intent,null);
    }

    public static void nextMusicPlay(Context context){
        // The down event comes before the up event, so the two together form one complete press.
        sendEventKey(context,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_NEXT);
        sendEventKey(context,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void prevMusicPlay(Context context){
        sendEventKey(context,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        sendEventKey(context,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public static void pauseMusicPlay(Context context){
        sendEventKey(context,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        sendEventKey(context,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public static void startMusicPlay(Context context){
        sendEventKey(context,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_PLAY);
        sendEventKey(context,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public static void stopMusicPlay(Context context){
        sendEventKey(context,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_STOP);
        sendEventKey(context,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_STOP);
    }

}
