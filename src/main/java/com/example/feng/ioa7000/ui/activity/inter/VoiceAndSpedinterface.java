/*
 * Callback contract with boolean switches for voice, recod and spause, plus sped, which carries a
 * float value.
 */
package com.example.feng.ioa7000.ui.activity.inter;

public interface VoiceAndSpedinterface {

    void voice(boolean flag);

    void sped(float spend);

    void recod(boolean flag);

    void spause(boolean flag);

}
