// Stand-in for AdMob's legacy SDK (com.google.ads), which no registry serves: an ad the app loads.
package com.google.ads;

public interface Ad {
}
