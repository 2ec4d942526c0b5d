// Stand-in for mylibsutil.myinterface.OnAdsListener (the maker's utility library, not served): ad slot events.
package mylibsutil.myinterface;

public interface OnAdsListener {
    void OnLoaded();

    void OnLoadFail();

    void OnCloseAds();
}
