// Stand-in for the Facebook Audience Network SDK, an ad service.
package com.facebook.ads;

public interface Ad
{
}
