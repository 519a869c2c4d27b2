// Stand-in for the cocos2d-android engine: a menu item. Activating it calls the target's public
// method selector(Object sender).
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
    protected Object target;
    protected String selector;
    private boolean enabled = true;

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * No enabled check here, unlike the engine, whose activate does nothing on a disabled item.
     */
    public void activate() {
        try {
            target.getClass().getMethod(selector, Object.class).invoke(target, this);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(selector, e);
        }
    }
}
