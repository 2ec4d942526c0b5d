/*
 * Pairs an AdMob key set with a Facebook key set, fixed in the constructor and read back only
 * through the two getters.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

/**
 * The AdMob and Facebook key sets that AdManager loads ads with.
 */
public class KeyAdParameter implements Serializable {
    /**
     * Neither field is transient, so serializing this pair fails unless both key classes are
     * Serializable too; null keys serialize without error.
     */
    private KeyAdMobParameter keyAdMobParameter;
    private KeyFacebookParameter keyFacebookParameter;

    public KeyAdParameter(KeyAdMobParameter keyAdMobParameter, KeyFacebookParameter keyFacebookParameter) {
        this.keyAdMobParameter = keyAdMobParameter;
        this.keyFacebookParameter = keyFacebookParameter;
    }

    public KeyAdMobParameter getKeyAdMobParameter() {
        return keyAdMobParameter;
    }

    public KeyFacebookParameter getKeyFacebookParameter() {
        return keyFacebookParameter;
    }
}
