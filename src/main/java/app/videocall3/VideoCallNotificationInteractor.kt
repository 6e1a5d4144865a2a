/*
 * Holds only the VideoCallService that VideoCallNotificationAction calls through.
 */
package app.videocall3

import app.videocall4.VideoCallService

class VideoCallNotificationInteractor(val videoCallRepository: VideoCallService)
