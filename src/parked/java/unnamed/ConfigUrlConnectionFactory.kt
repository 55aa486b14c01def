/*
 * Opens connections to the config store's API base URL plus a relative path, wrapping each in
 * Firebase Performance monitoring; a non-HTTP scheme fails at the final cast.
 */
package unnamed

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class ConfigUrlConnectionFactory(
    private val _configModelStore: ConfigStore
) : HttpConnectionFactory {
    @Throws(IOException::class)
    override fun newHttpURLConnection(url: String): HttpURLConnection {
        val connection = FirebasePerfUrlConnection.instrument(
            URL(_configModelStore.model.apiUrl + url).openConnection()
        ) as URLConnection
        return connection as HttpURLConnection
    }
}
