/*
 * Holds the device media saver and file store that ScorecardExportContinuation uses.
 */
package app.scorecard

import app.file.media.FileStore
import app.file.media.MediaToDeviceSaver

class ScorecardExporter(internal val mediaRepository: MediaToDeviceSaver,
                        internal val fileManager: FileStore)
