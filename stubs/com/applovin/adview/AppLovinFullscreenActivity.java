// Stand-in for AppLovin's full-screen ad activity; the ad network is not rebuilt here. It is an
// empty Activity, so that MyApplication sees its class name.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
}
