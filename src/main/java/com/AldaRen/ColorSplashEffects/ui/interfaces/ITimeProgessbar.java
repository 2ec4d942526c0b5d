/*
 * Single callback fired when a timed progress bar reaches its end.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface ITimeProgessbar {
    void endTimeAttach();
}
