package app.di3

import com.google.zxing.qrcode.QRCodeWriter
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EmptyFactoryDefinition : Function2<Scope, DefinitionParameters, QRCodeWriter> {
    /**
     * QRCodeWriter needs no dependencies; each invoke returns a fresh instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QRCodeWriter = QRCodeWriter()
}
