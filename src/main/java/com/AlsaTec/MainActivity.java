package com.AlsaTec;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

/**
 * Starts the game: the engine view, the shared sizes against the 320x480 design screen, the sound
 * players with the background music looping, and the menu as the first scene.
 */
public class MainActivity extends Activity {

	/**
	 * Order matters: the director needs the view before winSize is read and before the first scene
	 * runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		CCDirector.sharedDirector().attachInView(view);

		CGSize size = CCDirector.sharedDirector().winSize();
		global.window_width = size.width;
		global.window_height = size.height;
		// Scale factors against the 320x480 design screen: a 480x800 screen gives 1.5 across and
		// 800/480, about 1.667, up.
		global.scaled_width = global.window_width / 320;
		global.scaled_height = global.window_height / 480;

		// Created before the first scene, so every layer finds the players already set.
		global.food_wav = MediaPlayer.create(this, R.raw.food);
		global.explode_wav = MediaPlayer.create(this, R.raw.explode);
		global.background_wav = MediaPlayer.create(this, R.raw.background);
		// Looping is set before start, so the music repeats from its first play.
		global.background_wav.setLooping(true);
		global.background_wav.start();

		CCScene scene = CCScene.node();
		scene.addChild(new MenuLayer(), 0);
		CCDirector.sharedDirector().runWithScene(scene);
	}
}
