package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** Marks the app's component as the one App is injected from (no field of App is injected). */
interface AppInjector

typealias InstanceProvider = Provider<Any>

/**
 * The app's component, which Hilt's processor would generate: it provides the one ApiService
 * the repositories share.
 */
class RetainedComponent : AppInjector {
    val apiProvider: Provider<ApiService> = Provider { apiService }
    val singletonComponent get() = this

    private val apiService by lazy { ApiService.create() }
}

/** The ViewModel factory of MainActivity and its pages: each ViewModel built by ViewModelSwitchingProvider. */
class ViewModelFactory(private val component: RetainedComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ViewModelSwitchingProvider(component, VIEW_MODELS.indexOf(modelClass.simpleName)).get() as T

    companion object {
        private val VIEW_MODELS = listOf(
            "BillViewModel", "HistoryViewModel", "HomeViewModel", "InviteViewModel", "LanguageViewModel",
            "LoginViewModel", "MainViewModel", "MineViewModel", "SolveViewModel", "WebViewViewModel",
        )
    }
}
