package facefilter

import com.telvero.android.data.facefilter.model.GarraNoEntity
import k70.b_2
import n70.f_2

interface GarraNoApi {

    /**
     * The path has no parameters, so every call requests the same resource.
     */
    @f_2("v1/marketplace/face-filters/user")
    fun getUserGarraNo(
    ): b_2<GarraNoEntity>
}
