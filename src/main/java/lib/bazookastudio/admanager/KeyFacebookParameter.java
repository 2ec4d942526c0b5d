/*
 * Holds three Facebook key strings, for banner, advanced and full, as a Serializable value with
 * public fields plus getters and setters. toString prints one "name = value" line for each key.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

public class KeyFacebookParameter implements Serializable {
    /**
     * The empty-string defaults mean the no-arg constructor yields "" rather than null for each
     * key.
     */
    public String KEY_FACEBOOK_BANNER = "";
    public String KEY_FACEBOOK_ADVANCED = "";
    public String KEY_FACEBOOK_FULL = "";


    /**
     * The order is banner, advanced, full, which differs from KeyAdMobParameter's banner, full,
     * advanced; swapping the last two arguments compiles without error.
     */
    public KeyFacebookParameter(String KEY_FACEBOOK_BANNER, String KEY_FACEBOOK_ADVANCED, String KEY_FACEBOOK_FULL) {
        this.KEY_FACEBOOK_BANNER = KEY_FACEBOOK_BANNER;
        this.KEY_FACEBOOK_ADVANCED = KEY_FACEBOOK_ADVANCED;
        this.KEY_FACEBOOK_FULL = KEY_FACEBOOK_FULL;
    }

    /**
     * Keeps the empty-string defaults; setters fill the keys in later.
     */
    public KeyFacebookParameter() {

    }

    @Override
    public String toString() {
        return "KEY_FACEBOOK_BANNER = " + KEY_FACEBOOK_BANNER + "\n"
                + "KEY_FACEBOOK_ADVANCED = " + KEY_FACEBOOK_ADVANCED + "\n"
                + "KEY_FACEBOOK_FULL = " + KEY_FACEBOOK_FULL + "\n";
    }

    public String getKEY_FACEBOOK_BANNER() {
        return KEY_FACEBOOK_BANNER;
    }

    public void setKEY_FACEBOOK_BANNER(String KEY_FACEBOOK_BANNER) {
        this.KEY_FACEBOOK_BANNER = KEY_FACEBOOK_BANNER;
    }

    public String getKEY_FACEBOOK_ADVANCED() {
        return KEY_FACEBOOK_ADVANCED;
    }

    public void setKEY_FACEBOOK_ADVANCED(String KEY_FACEBOOK_ADVANCED) {
        this.KEY_FACEBOOK_ADVANCED = KEY_FACEBOOK_ADVANCED;
    }

    public String getKEY_FACEBOOK_FULL() {
        return KEY_FACEBOOK_FULL;
    }

    public void setKEY_FACEBOOK_FULL(String KEY_FACEBOOK_FULL) {
        this.KEY_FACEBOOK_FULL = KEY_FACEBOOK_FULL;
    }
}
