/*
 * Two-way channel between a component and its host activity, pushing and pulling untyped data.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

import com.AldaRen.ColorSplashEffects.ui.enums.Redirect;

public interface ICommunicateActivity {
    void onPassDataToActivity(Redirect redirect, Object data, int result);

    Object getDataFromActivity();

}
