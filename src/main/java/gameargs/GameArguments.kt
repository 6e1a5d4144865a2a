package gameargs

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * The bundle a game screen reads under "extra-game-argument-key": the folder the game was unpacked
 * to and the launch parameter the page asks for (none when null).
 */
fun gameArgumentBundle(gamePath: String?, launchParameter: String?): Bundle = bundleOf(
    "extra-game-path-key" to gamePath,
    "extra-launch-parameter-key" to launchParameter
)
