/*
 * TEMPORARY placeholder, not a stand-in: the MainViewModel and MineViewModel cases of src/main/java/unnamed/ViewModelFactory2.kt,
 * until that file enters the compile set (it needs every page's ViewModel). Delete this file then.
 */
package unnamed

import com.lanlator.mangoai.page.main.MainViewModel
import com.lanlator.mangoai.page.main.repository.MainRepository
import com.lanlator.mangoai.page.mine.MineViewModel
import com.lanlator.mangoai.page.mine.repository.MineRepository

class ViewModelFactory2(private val component: RetainedComponent, private val viewModelIndex: Int) : InstanceProvider {
    override fun get(): Any = when (viewModelIndex) {
        6 -> MainViewModel(MainRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 5)))
        7 -> MineViewModel(MineRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 6)))
        else -> throw AssertionError(viewModelIndex)
    }
}
