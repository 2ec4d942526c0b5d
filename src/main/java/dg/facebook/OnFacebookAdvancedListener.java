package dg.facebook;

/**
 * Result of one FacebookAdvanced native ad load.
 */
public interface OnFacebookAdvancedListener {
    void OnAdLoaded();

    void OnAdLoadFail(String error);
}
