// Stand-in for mylibsutil.AdSizeAdvanced (the maker's utility library, not served): native ad heights in dp.
package mylibsutil;

public enum AdSizeAdvanced {
    HEIGHT_100DP(100),
    HEIGHT_300DP(300);

    private final int value;

    AdSizeAdvanced(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
