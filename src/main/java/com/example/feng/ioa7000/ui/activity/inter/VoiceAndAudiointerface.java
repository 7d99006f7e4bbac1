/*
 * Three callback methods, voice, audio and reod, each switching its state with a boolean flag.
 */
package com.example.feng.ioa7000.ui.activity.inter;

public interface VoiceAndAudiointerface {

    void voice(boolean flag);

    void audio(boolean flag);

    void reod(boolean flag);
}
