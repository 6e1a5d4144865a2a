package api

import injection2.AppModule
import injection2.WebSocketFrameFactoryProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The network layer: injection2.AppModule's OkHttp clients, Retrofit, API services, Room and the
 * repositories over them, plus the websocket frame factory that AppModule leaves out.
 */
val apiModule: Module = module {
    val appModule = AppModule()
    appModule(this)
    factory(definition = WebSocketFrameFactoryProvider)
}
