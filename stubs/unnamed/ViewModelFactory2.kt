/*
 * TEMPORARY placeholder, not a stand-in: the cases of src/main/java/unnamed/ViewModelFactory2.kt whose
 * ViewModels are in the build, until that file enters the compile set (it needs every page's ViewModel).
 * Delete this file then.
 * TEMPORARY placeholder, not a stand-in: the MainViewModel and MineViewModel cases of src/main/java/unnamed/ViewModelFactory2.kt,
 * until that file enters the compile set (it needs every page's ViewModel). Delete this file then.
 */
package unnamed

import com.lanlator.mangoai.page.bill.BillViewModel
import com.lanlator.mangoai.page.bill.repository.BillRepository
import com.lanlator.mangoai.page.login.LoginViewModel
import com.lanlator.mangoai.page.login.repository.LoginRepository
import com.lanlator.mangoai.page.home.HomeViewModel
import com.lanlator.mangoai.page.history.HistoryViewModel
import com.lanlator.mangoai.page.history.repository.HistoryRepository
import com.lanlator.mangoai.page.main.MainViewModel
import com.lanlator.mangoai.page.main.repository.MainRepository
import com.lanlator.mangoai.page.solve.SolveViewModel
import com.lanlator.mangoai.page.solve.repository.SolveRepository
import com.lanlator.mangoai.page.mine.MineViewModel
import com.lanlator.mangoai.page.mine.repository.MineRepository
import com.lanlator.mangoai.page.invite.InviteViewModel
import com.lanlator.mangoai.page.invite.repository.InviteRepository

class ViewModelFactory2(private val component: RetainedComponent, private val viewModelIndex: Int) : InstanceProvider {
    override fun get(): Any = when (viewModelIndex) {
        0 -> BillViewModel(BillRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 0)))
        5 -> LoginViewModel(LoginRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 4)))
        2 -> HomeViewModel(HomeRepository())
        1 -> HistoryViewModel(HistoryRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 1)))
        6 -> MainViewModel(MainRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 5)))
        8 -> SolveViewModel(SolveRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 7)))
        7 -> MineViewModel(MineRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 6)))
        3 -> InviteViewModel(InviteRepository(RemoteDataSource(component.singletonComponent.apiProvider.get() as ApiService, 3)))
        else -> throw AssertionError(viewModelIndex)
    }
}
