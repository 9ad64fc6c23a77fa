// Stand-in for the ironSource SDK's default connection factory (private to its package in the served
// SDK): opens the URL and returns its content stream.
package unnamed

import com.ironsource.w8
import java.io.InputStream
import java.net.URL

object DefaultConnectionFactory : w8 {
    override fun a(url: String): InputStream = URL(url).openStream()
}
