// Stand-in for Google Mobile Ads' full-screen ad activity; the ad network is not rebuilt here. It
// is an empty Activity, so that MyApplication sees its class name.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
