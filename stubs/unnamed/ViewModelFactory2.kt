/*
 * TEMPORARY placeholder, not a stand-in: the LoginViewModel and MainViewModel cases of src/main/java/unnamed/ViewModelFactory2.kt,
 * until that file enters the compile set (it needs every page's ViewModel). Delete this file then.
 */
package unnamed

import com.lanlator.mangoai.page.login.LoginViewModel
import com.lanlator.mangoai.page.login.repository.LoginRepository
import com.lanlator.mangoai.page.home.HomeViewModel
import com.lanlator.mangoai.page.main.MainViewModel
import com.lanlator.mangoai.page.main.repository.MainRepository

class ViewModelFactory2(private val component: RetainedComponent, private val viewModelIndex: Int) : InstanceProvider {
    override fun get(): Any = when (viewModelIndex) {
        5 -> LoginViewModel(LoginRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 4)))
        2 -> HomeViewModel(HomeRepository())
        6 -> MainViewModel(MainRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 5)))
        else -> throw AssertionError(viewModelIndex)
    }
}
