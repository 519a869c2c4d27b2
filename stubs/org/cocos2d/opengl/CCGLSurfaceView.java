// Stand-in for the cocos2d-android engine: the view the engine draws in. Nothing is drawn. A touch
// that lands on a visible, enabled menu item goes to that item (lifted on it, it activates it);
// any other touch goes to every touch-enabled layer of the running scene. Cocos y grows upwards.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCGLSurfaceView extends View {
    private CCMenuItem pressed;

    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCScene scene = CCDirector.sharedDirector().getRunningScene();
        if (scene == null) return false;
        CGPoint touch = CGPoint.make(event.getX(), CCDirector.sharedDirector().winSize().height - event.getY());
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) pressed = itemAt(scene, touch);
        if (pressed != null) {
            if (action == MotionEvent.ACTION_UP) {
                CCMenuItem item = pressed;
                pressed = null;
                if (item == itemAt(scene, touch)) item.activate();
            }
            return true;
        }
        List<CCLayer> layers = new ArrayList<CCLayer>();
        touchLayers(scene, layers);
        for (CCLayer layer : layers) {
            // ACTION_CANCEL reaches no layer here; the engine calls ccTouchesCancelled.
            if (action == MotionEvent.ACTION_DOWN) layer.ccTouchesBegan(event);
            else if (action == MotionEvent.ACTION_MOVE) layer.ccTouchesMoved(event);
            else if (action == MotionEvent.ACTION_UP) layer.ccTouchesEnded(event);
        }
        return true;
    }

    private static CCMenuItem itemAt(CCNode node, CGPoint touch) {
        for (CCNode child : node.getChildren()) {
            if (!child.getVisible()) continue;
            if (child instanceof CCMenuItem) {
                CCMenuItem item = (CCMenuItem) child;
                if (item.isEnabled() && CGRect.containsPoint(bounds(item), touch)) return item;
            } else {
                CCMenuItem item = itemAt(child, touch);
                if (item != null) return item;
            }
        }
        return null;
    }

    /** The node's scaled box on the screen, around its position (anchor at its centre). */
    private static CGRect bounds(CCNode node) {
        // Parents' scale and rotation are left out, unlike the engine's node-to-world transform.
        float x = 0, y = 0;
        for (CCNode n = node; n != null; n = n.getParent()) {
            x += n.getPosition().x;
            y += n.getPosition().y;
        }
        float w = node.getContentSize().width * node.getScaleX(), h = node.getContentSize().height * node.getScaleY();
        return CGRect.make(x - w / 2, y - h / 2, w, h);
    }

    private static void touchLayers(CCNode node, List<CCLayer> layers) {
        for (CCNode child : node.getChildren()) {
            if (child instanceof CCLayer && ((CCLayer) child).isTouchEnabled()) layers.add((CCLayer) child);
            touchLayers(child, layers);
        }
    }
}
