package app.collections

/**
 * An image of a media collection, as CollectionViewModel lists them.
 */
class ImageItem

/**
 * A video of a media collection, as CollectionViewModel lists them.
 */
class VideoItem

/**
 * A tab of a media collection screen, as CollectionViewModel lists them.
 */
class Tab
