/*
 * Loads PLGData for PlgDataSource by calling getPlgData inside AppUtils.executeRequest, then
 * converting a successful response with toModel through mapSuccess.
 */
package app.plg2

import api.TelveroApi
import app.plg.PlgDataSource
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.plg.model.PLGData

class PlgDataRepository(private val plgService: TelveroApi) : PlgDataSource {

    override fun loadPlgData(): Resource<PLGData> {
        return AppUtils.executeRequest {
            plgService.getPlgData()
        }.mapSuccess {
            it.toModel()
        }
    }

}
