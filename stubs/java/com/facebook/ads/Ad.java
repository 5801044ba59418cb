// Stand-in for the Facebook Audience Network SDK's Ad: marker for the ad objects passed to listeners.
package com.facebook.ads;

public interface Ad {
}
