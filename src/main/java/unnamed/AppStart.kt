package unnamed

import android.content.Context
import android.os.LocaleList
import android.util.Log
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import java.io.File
import java.util.Locale

object LocaleListUtils {
    fun first(locales: LocaleList): Locale = locales[0]

    fun forLocales(locales: Array<Locale>): LocaleList = LocaleList(*locales)
}

/** This process's name, read once from /proc. */
object ProcessNameCache {
    var processName: String? = null

    fun readProcessName(pid: Int): String? = try {
        File("/proc/$pid/cmdline").readText().trim { it <= ' ' }.ifEmpty { null }
    } catch (error: Exception) {
        null
    }
}

/** MultiDex.install: nothing to do from API 21 on, where the runtime loads every dex file itself. */
object MultiDexHelper {
    fun install(context: Context) {}
}

/** The default pull-to-refresh header (kind 12) and footer (kind 13) of every SmartRefreshLayout. */
class RefreshCreator(private val kind: Int) : DefaultRefreshHeaderCreator, DefaultRefreshFooterCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader = ClassicsHeader(context)

    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter = ClassicsFooter(context)
}

/** Hands AppsFlyer's deep links to the app's listener. */
class DeepLinkCallback(private val listener: DeepLinkListener) : DeepLinkListener {
    override fun onDeepLinking(result: DeepLinkResult) = listener.onDeepLinking(result)
}

typealias AppHolder = AppActivityHolder
