package com.ralvevan.facerrel.sync

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LockManager
import unnamed.ParseCollection
import unnamed.WatchfaceObject

@RunWith(RobolectricTestRunner::class)
class RemoteSyncServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        RemoteSyncService.storeSyncTask = null
        RemoteSyncService.transactionsSyncTask = null
        RemoteSyncService.keysSyncTask = null
        // The lock keys' cache is a singleton: one made by an earlier test would write to that test's app.
        LockManager.instance = null
    }

    @After
    fun stop() {
        ParseUser.logOut()
        server.stop()
    }

    private fun start(vararg extras: Pair<String, Any>): RemoteSyncService {
        val intent = Intent(context, RemoteSyncService::class.java)
        for ((key, value) in extras) {
            when (value) {
                is String -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Array<*> -> intent.putExtra(key, value.map { it as String }.toTypedArray())
            }
        }
        return Robolectric.buildService(RemoteSyncService::class.java, intent).create().startCommand(0, 1).get()
    }

    /** Runs the main looper until [done] holds (the tasks work on background threads). */
    private fun waitFor(done: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun syncCompleteBroadcasts(): List<Intent> =
        shadowOf(context as android.app.Application).broadcastIntents.filter { it.action == "com.littlelabs.facer.ParseSyncComplete" }

    @Test
    fun watchMetaDataSyncPinsTheFacesAndReportsThem() {
        val service = start("ExtraCMD" to "CmdSyncParseWatchMetaData", "UpdateTagExtra" to "Splash", "WatchfaceIDs" to arrayOf("wf0002"))
        waitFor { syncCompleteBroadcasts().isNotEmpty() }

        val done = syncCompleteBroadcasts().single()
        assertEquals(true, done.getBooleanExtra("WasUpdateSuccessful", false))
        assertEquals(listOf("Splash"), done.getStringArrayListExtra("UpdatedTagsExtra"))
        assertEquals(listOf("wf0002"), done.getStringArrayExtra("WatchfaceIDs")!!.toList())
        // The detail screens read the face from the local datastore.
        val pinned = ParseQuery.getQuery(WatchfaceObject::class.java).fromLocalDatastore().whereEqualTo("objectId", "wf0002").find()
        assertEquals("wf0002", pinned.single().getId())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun storeSyncPinsTheLiveSectionsAndCollectionsAndTellsTheLists() {
        start("ExtraCMD" to "CmdSyncParseStore", "ShouldForceUpdate" to true, "UpdateTagExtra" to "Pull")
        waitFor { syncCompleteBroadcasts().any { "AllStoreSections" in it.getStringArrayListExtra("UpdatedTagsExtra")!! } }

        val done = syncCompleteBroadcasts().single { "AllStoreSections" in it.getStringArrayListExtra("UpdatedTagsExtra")!! }
        assertEquals(listOf("AllStoreSections", "AllCollections", "CollectionWatchfaces", "Pull"), done.getStringArrayListExtra("UpdatedTagsExtra"))
        assertEquals(true, done.getBooleanExtra("WasUpdateSuccessful", false))
        // The next store command may sync again.
        assertEquals(null, RemoteSyncService.storeSyncTask)
        val sections = ParseQuery.getQuery<ParseObject>("StoreSection").fromLocalDatastore().find()
        assertEquals(setOf("secTop001", "secStaff1", "secSport1"), sections.map { it.objectId }.toSet())
        val collections = ParseQuery.getQuery(ParseCollection::class.java).fromLocalDatastore().find()
        assertEquals(setOf("colStaff1", "colSport1"), collections.map { it.objectId }.toSet())
        // The store command syncs the transactions as well: that task ends here, not in the next test.
        waitFor { RemoteSyncService.transactionsSyncTask == null }
    }

    @Test
    fun myWatchfacesSyncReplacesThePinnedListWithTheSignedInUsersFaces() {
        // The list of the account that signed in before.
        ParseObject.pinAll("MyWatchfaces", listOf(ParseObject.createWithoutData(WatchfaceObject::class.java, "wfOld001")))
        ParseUser.logIn("bob", "bob-pass")
        start("ExtraCMD" to "CmdSyncParseMyWatchfaces", "UpdateTagExtra" to "Pull")
        // (A sync of another command may still be queued before it on the tasks' serial executor.)
        waitFor { syncCompleteBroadcasts().any { "MyWatchfaces" in it.getStringArrayListExtra("UpdatedTagsExtra")!! } }

        val done = syncCompleteBroadcasts().single { "MyWatchfaces" in it.getStringArrayListExtra("UpdatedTagsExtra")!! }
        assertEquals(true, done.getBooleanExtra("WasUpdateSuccessful", false))
        assertEquals(listOf("MyWatchfaces", "Pull"), done.getStringArrayListExtra("UpdatedTagsExtra"))
        assertEquals(null, RemoteSyncService.myWatchfacesSyncTask)
        val pinned = ParseQuery.getQuery(WatchfaceObject::class.java).fromLocalDatastore()
            .whereContainedIn("objectId", listOf("wfOld001", "wf0003", "wf0004")).find()
        assertEquals(setOf("wf0003", "wf0004"), pinned.map { it.objectId }.toSet())
    }

    /** The lock keys that the last keys sync stored, by id. */
    private fun cachedKeyIds(): Set<String> {
        val json = PreferenceManager.getDefaultSharedPreferences(context).getString("preferenceCachedKeys", null) ?: return emptySet()
        return Regex("\"id\":\"([^\"]+)\"").findAll(json).map { it.groupValues[1] }.toSet()
    }

    @Test
    fun aLaterKeysSyncFetchesTheKeysAddedSince() {
        val first = server.store.create("Key", buildJsonObject { put("keyType", JsonPrimitive("premium")) })["objectId"]!!.toString().trim('"')
        start("ExtraCMD" to "CmdSyncParseKeys")
        waitFor { cachedKeyIds() == setOf(first) }
        assertEquals(setOf(first), cachedKeyIds())

        val second = server.store.create("Key", buildJsonObject { put("keyType", JsonPrimitive("brand")) })["objectId"]!!.toString().trim('"')
        start("ExtraCMD" to "CmdSyncParseKeys")
        waitFor { cachedKeyIds().size == 2 }
        assertEquals(setOf(first, second), cachedKeyIds())
    }
}
