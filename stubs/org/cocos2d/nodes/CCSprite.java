// Stand-in for the cocos2d-android engine: a sprite, sized from its PNG in the app's assets.
// Nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    public static CCSprite sprite(String filepath) {
        CCSprite sprite = new CCSprite();
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(filepath)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            sprite.contentSize = CGSize.make(image.getWidth(), image.getHeight());
        } catch (IOException e) {
            throw new IllegalArgumentException(filepath, e);
        }
        return sprite;
    }
}
