/*
 * Holds a PlgDataSource that GetPLGListExecuteCoroutine calls loadPlgData on.
 */
package plg.interactor

import app.plg.PlgDataSource

class GetPLGList(val repository: PlgDataSource)
