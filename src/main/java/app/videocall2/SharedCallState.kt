/*
 * Holds a plain integer counter starting at zero and an atomic active flag starting false.
 */
package app.videocall2

import java.util.concurrent.atomic.AtomicBoolean

class SharedCallState {
    var counter = 0
    var active = AtomicBoolean(false)
}
