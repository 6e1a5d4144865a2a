/*
 * Abstracts a synchronous load of PLGData, returned wrapped in a Resource.
 */
package app.plg

import com.telvero.android.domain.Resource
import com.telvero.android.domain.plg.model.PLGData

interface PlgDataSource {
   fun loadPlgData(): Resource<PLGData>
}
