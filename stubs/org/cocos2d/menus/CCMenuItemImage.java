// Stand-in for the cocos2d-android engine: a menu item shown as an image, sized from it.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
    /**
     * selectedImage is ignored here; the engine shows it while the item is pressed.
     */
    public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
        CCMenuItemImage item = new CCMenuItemImage();
        item.contentSize = CCSprite.sprite(normalImage).getContentSize();
        item.target = target;
        item.selector = selector;
        return item;
    }
}
