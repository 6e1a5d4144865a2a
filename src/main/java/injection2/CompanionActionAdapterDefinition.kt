/*
 * Builds a Moshi factory that decodes the Action type by the string in each object's "code" field,
 * mapping each Code value to its own subtype. Labels must be distinct or withSubtype throws.
 */
package injection2

import com.squareup.moshi.JsonAdapter

import com.telvero.android.domain.companions.model.Action
import com.telvero.android.domain.companions.model.Code
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object CompanionActionAdapterDefinition : Lambda<JsonAdapter.Factory>(2),Function2<Scope,ParametersHolder,JsonAdapter.Factory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): JsonAdapter.Factory {
        val adapterFactory =
            PolymorphicJsonAdapterFactory.of(Action::class.java, "code")
                .withSubtype(Action.ShowStickerPack::class.java, Code.SHOW_STICKER_PACK.code)
                .withSubtype(Action.OpenStickerMaker::class.java, Code.OPEN_STICKER_MAKER.code)
                .withSubtype(Action.OpenStickerStore::class.java, Code.OPEN_STICKER_STORE.code)
                .withSubtype(Action.LimitContentForDummies::class.java, Code.LIMIT_CONTENT_FOR_DUMMIES.code)

        // Every unrecognized code decodes to this one Action.Unknown instance instead of failing.
        return adapterFactory.withDefaultValue(Action.Unknown())
    }
}
