// Stand-in for the Fenriro effect engine's recording result (see stubs/effectengine/effectengine).
package recording

/** A recorded video file. */
class MediaSample(val path: String)
