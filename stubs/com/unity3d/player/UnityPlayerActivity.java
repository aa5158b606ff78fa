// Stand-in for Unity's player activity, which hosts the game and is not rebuilt here. It is an
// empty Activity, so that MyApplication sees Unity's class name.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
