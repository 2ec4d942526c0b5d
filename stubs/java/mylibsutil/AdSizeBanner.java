// Stand-in for mylibsutil.AdSizeBanner (the maker's utility library, not served): banner heights in dp.
package mylibsutil;

public enum AdSizeBanner {
    HEIGHT_50DP(50),
    HEIGHT_100DP(100),
    HEIGHT_250DP(250);

    private final int value;

    AdSizeBanner(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
