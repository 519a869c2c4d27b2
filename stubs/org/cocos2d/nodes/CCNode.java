// Stand-in for the cocos2d-android engine: a node of the scene tree. Nothing is drawn. It keeps
// position, scale, rotation, visibility and content size, passes onEnter/onExit down the tree,
// and runs the timers that schedule() sets on the main looper.
package org.cocos2d.nodes;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    private final List<CCNode> children = new ArrayList<CCNode>();
    private final Map<String, Runnable> timers = new HashMap<String, Runnable>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CCNode parent;
    private boolean running, visible = true;
    private float x, y, scaleX = 1, scaleY = 1, rotation;
    protected CGSize contentSize = CGSize.make(0, 0);

    /**
     * The z order is ignored here: children stay in insertion order, whereas the engine sorts them
     * by z, so the touch search in the engine view follows the order of addChild.
     */
    public void addChild(CCNode child, int z) {
        children.add(child);
        child.parent = this;
        if (running) child.enter();
    }

    /** The child is detached before its onExit runs, so an onExit that removes itself finds no parent. */
    public void removeChild(CCNode child, boolean cleanup) {
        if (!children.remove(child)) return;
        child.parent = null;
        child.exit();
        if (cleanup) child.cleanup();
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<CCNode>(children)) removeChild(child, cleanup);
    }

    public void removeSelf() {
        if (parent != null) parent.removeChild(this, true);
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent;
    }

    public void onEnter() {
        for (CCNode child : new ArrayList<CCNode>(children)) child.enter();
    }

    public void onExit() {
        for (CCNode child : new ArrayList<CCNode>(children)) child.exit();
    }

    void enter() {
        if (!running) {
            running = true;
            onEnter();
        }
    }

    void exit() {
        if (running) {
            running = false;
            onExit();
        }
    }

    /** Stops the timers of this node and of all below it. */
    public void cleanup() {
        for (Runnable timer : timers.values()) handler.removeCallbacks(timer);
        timers.clear();
        for (CCNode child : children) child.cleanup();
    }

    /** Calls the public method selector(float) every interval seconds until unscheduled. */
    public void schedule(final String selector, final float interval) {
        final Method method;
        try {
            method = getClass().getMethod(selector, Float.TYPE);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(selector, e);
        }
        unschedule(selector);
        final long millis = Math.round(interval * 1000);
        Runnable timer = new Runnable() {
            public void run() {
                try {
                    // The engine's scheduler passes the time actually elapsed since the last call;
                    // here the argument is always the fixed interval.
                    method.invoke(CCNode.this, interval);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (timers.get(selector) == this) handler.postDelayed(this, millis);
            }
        };
        timers.put(selector, timer);
        // The timer starts at once whether or not the node is running and goes on after exit until
        // unschedule or cleanup, whereas the engine pauses a node's timers while it is off the
        // running scene.
        handler.postDelayed(timer, millis);
    }

    public void unschedule(String selector) {
        Runnable timer = timers.remove(selector);
        if (timer != null) handler.removeCallbacks(timer);
    }

    /** The stand-in runs no actions. */
    public void stopAllActions() {
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setPosition(CGPoint position) {
        setPosition(position.x, position.y);
    }

    public CGPoint getPosition() {
        return CGPoint.make(x, y);
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }
}
