/*
 * Holds three AdMob key strings, for banner, full and advanced, as a Serializable value with
 * public fields plus getters and setters. toString prints one "name = value" line for each key.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

public class KeyAdMobParameter implements Serializable {
    public String KEY_ADMOB_BANNER;
    public String KEY_ADMOB_FULL;
    public String KEY_ADMOB_ADVANCED;

    /**
     * Arguments are in the order banner, full, advanced.
     */
    public KeyAdMobParameter(String KEY_ADMOB_BANNER, String KEY_ADMOB_FULL, String KEY_ADMOB_ADVANCED) {
        this.KEY_ADMOB_BANNER = KEY_ADMOB_BANNER;
        this.KEY_ADMOB_FULL = KEY_ADMOB_FULL;
        this.KEY_ADMOB_ADVANCED = KEY_ADMOB_ADVANCED;
    }

    @Override
    public String toString() {
        return "KEY_ADMOB_BANNER = " + KEY_ADMOB_BANNER + "\n"
                + "KEY_ADMOB_FULL = " + KEY_ADMOB_FULL + "\n"
                + "KEY_ADMOB_ADVANCED = " + KEY_ADMOB_ADVANCED + "\n";
    }

    /**
     * Leaves every key null, and toString then prints "null" for each one.
     */
    public KeyAdMobParameter() {

    }

    public String getKEY_ADMOB_BANNER() {
        return KEY_ADMOB_BANNER;
    }

    public void setKEY_ADMOB_BANNER(String KEY_ADMOB_BANNER) {
        this.KEY_ADMOB_BANNER = KEY_ADMOB_BANNER;
    }

    public String getKEY_ADMOB_FULL() {
        return KEY_ADMOB_FULL;
    }

    public void setKEY_ADMOB_FULL(String KEY_ADMOB_FULL) {
        this.KEY_ADMOB_FULL = KEY_ADMOB_FULL;
    }

    public String getKEY_ADMOB_ADVANCED() {
        return KEY_ADMOB_ADVANCED;
    }

    public void setKEY_ADMOB_ADVANCED(String KEY_ADMOB_ADVANCED) {
        this.KEY_ADMOB_ADVANCED = KEY_ADMOB_ADVANCED;
    }
}
