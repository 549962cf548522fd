// Stand-in for AdMob's AdRequest (ad service: no ads are fetched).
package com.google.ads;

public class AdRequest {
}
