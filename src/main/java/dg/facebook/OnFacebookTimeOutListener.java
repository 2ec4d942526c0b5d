package dg.facebook;

/**
 * Called when a FacebookAdvanced load is still not filled after its timeout.
 */
public interface OnFacebookTimeOutListener {
    void OnTimeOut();
}
