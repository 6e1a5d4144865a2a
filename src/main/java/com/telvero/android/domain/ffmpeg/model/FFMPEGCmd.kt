/*
 * Shared strings for building command arguments: dash-prefixed values are command-line flags, and
 * the rest are filter names or filter option keys.
 */
package com.telvero.android.domain.ffmpeg.model

/**
 * FFMPEG command-line arguments and filter names.
 **/
const val INPUT_FILE_PATH = "-i"
const val VIDEO_FILE_GRAPH = "-vf"
const val CREATE_FILTER_GRAPH_COMPLEX = "-filter_complex"
const val LOOP = "-stream_loop"
const val OVERLAY = "overlay"
const val VIDEO_CODEC = "-vcodec"
const val SCALE = "scale"
const val OUTPUT_WIDTH = "ow"
const val OUTPUT_HEIGHT = "oh"
const val BACKGROUND_COLOR = "c"
const val SET_SAMPLE_ASPECT_RATIO = "setsar"
const val ROTATE = "rotate"
const val REVERSE = "reverse"
const val SHORTEST = "shortest"
/**
 * When passed, an existing output file is overwritten instead of prompting.
 */
const val OVERRIDE_FILE_WITHOUT_ASKING = "-y"
