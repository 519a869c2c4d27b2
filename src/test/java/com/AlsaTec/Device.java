package com.AlsaTec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** Runs the app as a device would: launch, time passing, touches on the engine view, tilt readings. */
final class Device {
	static MainActivity activity;

	/**
	 * setup() runs onCreate through onResume, so the menu is the running scene on return.
	 */
	static MainActivity launch() {
		// The sounds exist, as on the device; a minute long, because the shadow player doubles a
		// looping sound's pending ends at each loop.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return activity;
	}

	static void idle(long millis) {
		// Runs every timer due in that span, in order, on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The first node of that type in the running scene. */
	static <T> T find(Class<T> type) {
		return find(CCDirector.sharedDirector().getRunningScene(), type);
	}

	/**
	 * Depth first in child order; the node passed in is never tested itself, only what lies below
	 * it.
	 */
	private static <T> T find(CCNode node, Class<T> type) {
		for (CCNode child : node.getChildren()) {
			T found = type.isInstance(child) ? type.cast(child) : find(child, type);
			if (found != null) return found;
		}
		return null;
	}

	/** A finger down or up at cocos coordinates (y grows upwards). */
	static void touch(int action, float x, float y) {
		// The engine view is the content's only child, set by setContentView.
		ViewGroup content = activity.findViewById(android.R.id.content);
		// y is flipped to Android's top-down coordinates; the engine view flips it back.
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, global.window_height - y, 0));
	}

	/** A finger down or up on the node's position in the scene. */
	static void press(CCNode node, int action) {
		// Sums the positions of all ancestors and leaves out their scale, so it is right only
		// under unscaled parents.
		float x = 0, y = 0;
		for (CCNode n = node; n != null; n = n.getParent()) {
			x += n.getPosition().x;
			y += n.getPosition().y;
		}
		touch(action, x, y);
	}

	static void tap(CCNode node) {
		press(node, MotionEvent.ACTION_DOWN);
		press(node, MotionEvent.ACTION_UP);
	}

	static void tilt(float accelX) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Only x varies; z at 9.8 reads as a device lying flat.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
			.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
			.setValues(new float[] {accelX, 0, 9.8f}).build());
	}

	/** Taps Start on the menu and returns the new round. */
	static GameLayer startRound() {
		tap(find(CCMenuItem.class));
		return find(GameLayer.class);
	}

	/** Lets READY and GO pass until the steering boat replaces the start boat. */
	static void playIntro(GameLayer game) {
		CCSprite startBoat = game.boat;
		// At most 20 steps of 200 ms, 4 s in all; it returns quietly if the boat never changes, so
		// callers assert that.
		for (int i = 0; i < 20 && game.boat == startBoat; i++) idle(200);
	}

	@SuppressWarnings("unchecked")
	static ArrayList<GameLayer.Actor> actors(GameLayer game) throws ReflectiveOperationException {
		// The private field is read by name; renaming it in GameLayer fails only at run time.
		Field field = GameLayer.class.getDeclaredField("actor_array");
		field.setAccessible(true);
		return (ArrayList<GameLayer.Actor>) field.get(game);
	}

	/** Pins the random pick of the background waiting above the screen: its obstacles become back<index>'s. */
	static void incoming(GameLayer game, int index) throws ReflectiveOperationException {
		Field field = GameLayer.class.getDeclaredField("mnBGIndex2");
		field.setAccessible(true);
		field.setInt(game, index);
	}

	/** Pins the random spawns of the round so far: their actors leave the river. */
	static void clearActors(GameLayer game) throws ReflectiveOperationException {
		// Removed with cleanup so their timers stop too; the list is cleared only after the loop
		// that walks it.
		for (GameLayer.Actor actor : actors(game)) game.removeChild(actor.actor_sprite, true);
		actors(game).clear();
	}
}
