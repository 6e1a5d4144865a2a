package garrano

/**
 * The face-filter (GarraNo) source under the name the capture screen's view model asks Koin for.
 */
typealias GarraNoProvider = FaceFilterSource
