// Stand-in for the Facebook Audience Network SDK's CacheFlag; nothing is cached.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
