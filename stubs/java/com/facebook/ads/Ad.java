// Stand-in for com.facebook.ads.Ad (Facebook Audience Network, not served, not rebuilt): the type every ad has.
package com.facebook.ads;

public interface Ad {
}
