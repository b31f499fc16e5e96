// Stand-in for Google Play services' ConnectionResult: a plain stand-in with the one result code the app reads.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
