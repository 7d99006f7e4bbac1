/*
 * Switches call audio between speakerphone and earpiece or headset. The constructor puts the audio
 * manager in communication mode and registers a headset-plug receiver on the application context.
 * Each plug event and each setSpeakerRequested call recomputes speakerphone state from the two
 * flags. dispose must be called to restore normal mode and unregister the receiver.
 */
package com.bradanex.vvroom.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import org.webrtc.Logging;

public class AudioRouteManager {
    private static final String TAG = "a";
    private final Context appContext;
    private boolean headsetPlugged;
    private boolean speakerRequested;
    private BroadcastReceiver headsetReceiver;

    public AudioRouteManager(Context context) {
        // The receiver is registered and unregistered on this same application context, so the
        // caller's context is not kept.
        this.appContext = context.getApplicationContext();
        initHeadsetReceiver();
    }

    private void initHeadsetReceiver(){
        ((AudioManager)this.appContext.getSystemService("audio")).setMode(3);
        IntentFilter iF = new IntentFilter("android.intent.action.HEADSET_PLUG");
        this.headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().compareTo("android.intent.action.HEADSET_PLUG") == 0) {
                    // The state extra is 1 when a headset is plugged in and 0 when it is removed;
                    // a missing extra counts as unplugged.
                    AudioRouteManager.this.headsetPlugged = intent.getIntExtra("state", 0) == 1;
                    AudioRouteManager.this.updateSpeakerphone();
                }

            }
        };
        this.appContext.registerReceiver(this.headsetReceiver, iF);
    }

    private void releaseAudio() {
        ((AudioManager)this.appContext.getSystemService("audio")).setMode(0);
        if(this.headsetReceiver != null)
            this.appContext.unregisterReceiver(this.headsetReceiver);

        // Nulling the receiver makes a second dispose skip unregistering, though the mode is still
        // reset to 0 (MODE_NORMAL).
        this.headsetReceiver = null;
    }

    public void dispose() {
        Logging.d(TAG, "dispose");
        releaseAudio();
    }

    public void setSpeakerRequested(boolean requested) {
        this.speakerRequested = requested;
        this.updateSpeakerphone();
    }

    // Speakerphone is used only when requested and no headset is plugged in.
    private void updateSpeakerphone() {
        boolean onSpeaker = !this.headsetPlugged && this.speakerRequested;
        AudioManager mainAudioManager = (AudioManager)this.appContext.getSystemService("audio");
        mainAudioManager.setSpeakerphoneOn(onSpeaker);
    }
}
