// Stand-in for the cocos2d-android engine: a scene transition. Nothing is animated: it shows the
// incoming scene at once, as its child.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTransitionScene extends CCScene {
    /**
     * duration is ignored here; cocos2d animates the scene change over it.
     */
    public CCTransitionScene(float duration, CCScene scene) {
        addChild(scene, 0);
    }
}
