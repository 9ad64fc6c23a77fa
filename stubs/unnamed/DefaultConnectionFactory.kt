// Stand-in for the ironSource SDK's internal default connection factory (not in the served SDK):
// opens the URL and returns its content stream.
package unnamed

import com.ironsource.sdk.utils.image.a
import java.io.InputStream
import java.net.URL

object DefaultConnectionFactory : a {
    override fun a(url: String): InputStream = URL(url).openStream()
}
