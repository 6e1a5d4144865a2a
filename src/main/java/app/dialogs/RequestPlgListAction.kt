/*
 * The default PLG callback ignores the list it receives and returns.
 */
package app.dialogs

import com.telvero.android.domain.plg.model.PLG

val RequestPlgListAction: (List<PLG>) -> Unit = {
    }
