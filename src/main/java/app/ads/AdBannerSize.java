/*
 * Wraps a Play services AdSize in an immutable value object and offers six preset sizes built once
 * in the static block. Equality, hashing, text form and both dimensions all delegate to the
 * wrapped AdSize.
 */
package app.ads;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class AdBannerSize {
    public static final AdBannerSize BANNER;
    public static final AdBannerSize LARGE_BANNER;
    public static final AdBannerSize MEDIUM_RECTANGLE;
    public static final AdBannerSize FULL_BANNER;
    public static final AdBannerSize LEADERBOARD;
    public static final AdBannerSize WIDE_SKYSCRAPER;
    private final AdSize adSize;

    static {
        BANNER = new AdBannerSize(320, 50, "");
        LARGE_BANNER = new AdBannerSize(320, 100, "");
        MEDIUM_RECTANGLE = new AdBannerSize(300, 250, "");
        FULL_BANNER = new AdBannerSize(468, 60, "");
        LEADERBOARD = new AdBannerSize(728, 90, "");
        WIDE_SKYSCRAPER = new AdBannerSize(160, 600, "");
    }

    /**
     * The third argument is never read; only width and height reach the wrapped AdSize, so BANNER
     * wraps new AdSize(320, 50).
     */
    private AdBannerSize(int width, int height, String unused) {
        this(new AdSize(width, height));
    }

    public AdBannerSize(AdSize adSize) {
        // A null AdSize is stored as is, after which the getters, hashCode, toString and equals
        // against another AdBannerSize throw NullPointerException.
        this.adSize = adSize;
    }

    /**
     * A preset and an instance from the public constructor are equal whenever their wrapped AdSize
     * objects are equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AdBannerSize)) {
            return false;
        }
        AdBannerSize that = (AdBannerSize) other;
        return adSize.equals(that.adSize);
    }

    @Override
    public final int hashCode() {
        return adSize.hashCode();
    }

    public final int getWidth() {
        return adSize.getWidth();
    }

    public final int getHeight() {
        return adSize.getHeight();
    }

    @Override
    public final String toString() {
        return adSize.toString();
    }
}
