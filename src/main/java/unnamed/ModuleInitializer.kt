package unnamed

import android.content.Context
import io.facer.kmm.data.datasources.network.CollectionApi
import io.facer.kmm.data.datasources.network.CollectionApiImpl
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.module.Module

/**
 * Kind 0 registers the data-layer definitions on a module: the HTTP client and the server of the
 * environment setting that the API clients send to, and the API clients. (The rest of the
 * first commit's definitions stay parked until their classes compile.)
 */
class ModuleInitializer(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val module = o as Module
                module.single<ApiEnvironment> {
                    ApiEnvironment(FacerEnvironmentDataSource(get<Context>()).getEnvironment().featureConfig)
                }
                // The server's answers carry more fields than each model reads.
                module.single<HttpClient> {
                    HttpClient { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
                }
                module.single<SessionInvalidationDataSource> { SessionInvalidationDataSource() }
                module.factory<TopChartsApi> { TopChartsApiImpl(get(), get()) }
                module.factory<FeaturedApi> { FeaturedApiImpl(get(), get(), get()) }
                module.factory<CollectionApi> { CollectionApiImpl(get(), get(), get()) }
                module.factory<WatchfaceApi> { WatchfaceApiImpl(get(), get(), Logger.withTag("WatchfaceApi"), get()) }
                module.factory<AospApi> { AospApiImpl(get(), get(), Logger.withTag("AospApi"), get()) }
            }
        }
        return Unit
    }
}
