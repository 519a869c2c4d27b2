// Stand-in for the cocos2d-android engine: a transition, shown at once like CCTransitionScene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition extends CCTransitionScene {
    public CCFadeTransition(float duration, CCScene scene) {
        super(duration, scene);
    }
}
