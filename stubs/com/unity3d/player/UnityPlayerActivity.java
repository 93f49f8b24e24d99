// Stand-in for the game engine's player activity, which is not rebuilt here: a plain Activity
// that draws no game, so that the project's activity can run.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
