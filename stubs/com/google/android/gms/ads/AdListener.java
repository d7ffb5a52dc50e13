// Stand-in for Google Mobile Ads' listener type, which no registry here serves. The stand-in ads
// never load, so nothing calls a listener.
package com.google.android.gms.ads;

public abstract class AdListener {
}
