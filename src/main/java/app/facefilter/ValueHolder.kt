/*
 * Base wrapper for a read-only value of type T, passed to CameraEngine.setTarget.
 */
package app.facefilter

abstract class ValueHolder<T>(val value: T)
