/*
 * Declares a component with start, stop, clear and reset calls. It exposes a route level,
 * CameraSession items (default, primary, secondary, last and the session) and an integer status.
 */
package app.ui.contracts;

import camera.CameraSession;

import mqtt.qos.OrderedLevel;

public interface DummyStateContract {
    void start();

    void stop();

    void clearState();

    void reset();

    OrderedLevel getRoute();

    CameraSession getDefaultItem();

    CameraSession getPrimaryItem();

    CameraSession getSecondaryItem();

    CameraSession getLastItem();

    int getStatus();

    CameraSession getSession();
}
