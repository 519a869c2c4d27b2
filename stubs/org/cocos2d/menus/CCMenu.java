// Stand-in for the cocos2d-android engine: a menu, the parent of its items. The engine view finds
// the item under a touch.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer {
    /**
     * Left at 0,0 here; the engine's menu starts centred on the screen.
     */
    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items) menu.addChild(item, 0);
        return menu;
    }
}
