/*
 * Tests the storefront sections use case against a local server; a Koin module points the API
 * environment at that server's base URL. The first test maps the For You page and checks section
 * order, items and price states. It then stops the server to show that a load without refresh
 * still returns the kept page while a forced refresh fails. The second test calls mapToSections
 * directly with a flash-sale collection to check the days-left count.
 */
package unnamed

import appserver.AppServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours

@RunWith(RobolectricTestRunner::class)
class StorefrontSectionsUseCaseTest {

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        // Loaded after app start, this single supplies the API environment, so the use case's
        // requests go to the local server.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theForYouPageIsMappedInOrderWithPricesAndKeptForALoadWithoutRefresh() {
        val useCase = GlobalContext.get().get<StorefrontSectionsUseCase>()
        // The second Params value is the refresh flag; true fetches from the server.
        val page = runBlocking { useCase.execute(Dispatchers.IO, StorefrontSectionsUseCase.Params(Storefront.FOR_YOU, true)) }
        val sections = (page as FetchResult.Success).value.sections
        assertEquals(listOf("secTop001", "secStaff1", "secSport1"), sections.map { it.id })
        val topCharts = sections[0] as FeaturedWatchfaceSectionItem
        assertEquals(listOf("wf0001", "wf0002", "wf0003", "wf0004"), topCharts.itemHolders.map { it.id })
        // Faces without a store product are free; a product that the store has no price for is unavailable.
        val staffPicks = sections[1] as WatchfaceStoreSectionItem
        assertEquals(listOf(PriceState.Free, PriceState.Free), staffPicks.watchfaces.map { it.priceInfo })
        val activeLife = sections[2] as WatchfaceStoreSectionItem
        assertEquals(listOf("wf0004", "wf0002"), activeLife.watchfaces.map { it.watchfaceMetaData.id })
        assertEquals(listOf(PriceState.Unavailable, PriceState.Unavailable), activeLife.watchfaces.map { it.priceInfo })

        // With the server down, only the page kept from the first load can answer.
        server.stop()
        val cached = runBlocking { useCase.execute(Dispatchers.IO, StorefrontSectionsUseCase.Params(Storefront.FOR_YOU, false)) }
        assertEquals(sections, (cached as FetchResult.Success).value.sections)
        val refreshed = runBlocking { useCase.execute(Dispatchers.IO, StorefrontSectionsUseCase.Params(Storefront.FOR_YOU, true)) }
        // The forced refresh fails with the storefront retrieval error key.
        assertEquals("error_featured_store_retrieval", (refreshed as FetchResult.Failure).error.key)
    }

    @Test
    fun aFlashSaleEndingInFortyDaysShowsFortyDaysLeft() {
        val useCase = GlobalContext.get().get<StorefrontSectionsUseCase>()
        // The sale ends 40 days and 1 hour from now. After the few moments the test takes, about
        // 40 days and just under an hour remain, and the expected 40 shows that remaining counts
        // whole days rounded down.
        val collection = StoreSectionCollection("col1", "Sale", null, null, emptyList(), null, null, SystemTimeDataSource().now() + 40.days + 1.hours)
        val section = WatchfaceStoreSection("sale1", SectionType.LIST, 0f, false, "Sale", "", collection)
        val device = GlobalContext.get().get<ConnectedDeviceProvider>().connectedDeviceRepository.getWatchDevice()
        // The section maps to null, and no prices are passed.
        val page = useCase.mapToSections(listOf(section), mapOf(section to null), device, emptyMap(), Storefront.FOR_YOU)
        assertEquals(40, (page.value.sections.single() as WatchfaceStoreSectionItem).flashSale?.remaining)
    }
}
