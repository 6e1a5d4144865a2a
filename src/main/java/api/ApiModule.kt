package api

import injection2.AppModule
import injection2.ConfigRepositoryFactory
import injection2.PPIGameCacheRepositoryFactory
import injection2.WebSocketClientFactory
import injection2.WebSocketFrameFactoryProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The network layer: injection2.AppModule's OkHttp clients, Retrofit, API services, Room and the
 * repositories over them, plus the remote sources that AppModule leaves out (partner games cache,
 * user context and the signaling websocket client).
 */
val apiModule: Module = module {
    val appModule = AppModule()
    appModule(this)
    single(definition = PPIGameCacheRepositoryFactory)
    single(definition = ConfigRepositoryFactory)
    single(definition = WebSocketClientFactory(appModule.webSocketUrl))
    factory(definition = WebSocketFrameFactoryProvider)
}
