package com.AlsaTec;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;

/**
 * The menu: the last round's score (global.g_nScore, 0 before the first round) and a Start item
 * that begins a new round.
 */
public class MenuLayer extends CCLayer {

	/**
	 * Set from global.g_nScore only in the constructor, so a later score needs a new MenuLayer.
	 */
	CCLabel lblScore;

	public MenuLayer() {
		// Positions are in 320x480 design units times the scale: x 160 is the middle, 240 pixels
		// on a 480-wide screen.
		float scaleX = global.scaled_width, scaleY = global.scaled_height;

		// Score LBL, in the game's label style; the engine's default white keeps it readable on
		// the menu's empty screen.
		lblScore = CCLabel.makeLabel(String.format("%d", global.g_nScore), "Marker Felt", 24);
		lblScore.setPosition(160*scaleX, 300*scaleY);
		lblScore.setScaleX(scaleX);
		lblScore.setScaleY(scaleY);
		this.addChild(lblScore, 5);

		// The selector is passed by name, so renaming onStart breaks the item without a compile
		// error.
		CCMenuItem start = CCMenuItemImage.item("gfx/start.png", "gfx/start.png", this, "onStart");
		start.setScaleX(scaleX);
		start.setScaleY(scaleY);
		start.setPosition(160*scaleX, 200*scaleY);

		CCMenu menu = CCMenu.menu(start);
		// At zero, the item's position counts from the layer's corner.
		menu.setPosition(0,0);
		this.addChild(menu, 10);
	}

	public void onStart(Object sender) {
		CCScene scene = CCScene.node();
		GameLayer game = new GameLayer();
		scene.addChild(game, 0);

		CCDirector.sharedDirector().replaceScene(GameLayer.newScene(1, scene));
	}
}
