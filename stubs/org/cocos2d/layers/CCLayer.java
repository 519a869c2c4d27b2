// Stand-in for the cocos2d-android engine: a layer. The engine view hands it touches when
// isTouchEnabled_ is set; while it runs with isAccelerometerEnabled_ set, it hears the
// accelerometer through the activity's SensorManager.
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    protected boolean isTouchEnabled_, isAccelerometerEnabled_;

    private final SensorEventListener accelerometer = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public boolean isTouchEnabled() {
        return isTouchEnabled_;
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (isAccelerometerEnabled_) {
            SensorManager sensors = sensors();
            sensors.registerListener(accelerometer, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onExit() {
        sensors().unregisterListener(accelerometer);
        super.onExit();
    }

    private static SensorManager sensors() {
        return (SensorManager) CCDirector.sharedDirector().getActivity().getSystemService(Context.SENSOR_SERVICE);
    }
}
