package unnamed

import appserver.AppServer
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopChartsRepositoryTest {

    private lateinit var server: AppServer
    private lateinit var repository: TopChartsRepository

    @Before
    fun setUp() {
        server = AppServer.start()
        val environment = ApiEnvironment(
            FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)
        )
        val client = HttpClient { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
        repository = TopChartsRepository(
            TopChartsApiImpl(client, environment),
            Dispatchers.IO,
            TopChartsCache(Dispatchers.IO, SystemTimeDataSource()),
            Logger.withTag("TopChartsRepositoryTest"),
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun chartsComeFromTheServerThenFromTheCacheUntilARefreshIsForced() = runBlocking {
        val first = repository.getTopChart(DevicePlatform.WEAR, false) as LoadResult.SuccessResult
        // Most synced this week first; each chart holds only its kind of face.
        assertEquals(listOf("wf0001", "wf0003"), first.value.freeChart.map { it.id })
        assertEquals(listOf("wf0002", "wf0004"), first.value.premiumChart.map { it.id })
        assertEquals("uAlice01", first.value.freeChart[0].user.id)

        server.stop()
        // The same platform within ten minutes is answered from the cache, without the server.
        assertTrue(repository.getTopChart(DevicePlatform.WEAR, false) is LoadResult.SuccessResult)
        // A forced refresh asks the server, and its failure comes back as an error result.
        assertTrue(repository.getTopChart(DevicePlatform.WEAR, true) is LoadResult.ErrorResult)
    }
}
