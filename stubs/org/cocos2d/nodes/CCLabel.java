// Stand-in for the cocos2d-android engine: a text label. No font is loaded and nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
    private String string;
    private ccColor3B color;

    /**
     * fontname and fontSize are ignored, so the content size stays 0 by 0, unlike the engine's
     * text-sized label.
     */
    public static CCLabel makeLabel(String string, String fontname, float fontSize) {
        CCLabel label = new CCLabel();
        label.string = string;
        return label;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }
}
