// Stand-in for the cocos2d-android engine: the director. It holds the engine view and the running
// scene, and swaps scenes at once.
package org.cocos2d.nodes;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector director = new CCDirector();
    private View view;
    private CCNode runningScene;

    public static CCDirector sharedDirector() {
        return director;
    }

    public void attachInView(View view) {
        this.view = view;
    }

    public Activity getActivity() {
        return (Activity) view.getContext();
    }

    /** The screen in pixels. */
    public CGSize winSize() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    public void runWithScene(CCScene scene) {
        runningScene = scene;
        runningScene.enter();
    }

    /** The old scene leaves and is cleaned up (its timers stop) before the new one enters. */
    public void replaceScene(CCScene scene) {
        // The engine swaps on its next frame; here the new scene runs on return.
        CCNode old = runningScene;
        runningScene = scene;
        old.exit();
        old.cleanup();
        runningScene.enter();
    }

    public CCScene getRunningScene() {
        return (CCScene) runningScene;
    }
}
