/*
 * Builds a new view model each time get() is called, choosing it by the index fixed at
 * construction. Indexes 0 to 9 cover ten screens. Most wrap a repository around a RemoteDataSource
 * made from the singleton component's API provider. Cases 4 and 9 take no arguments, and 2 gets a
 * repository that takes none. Any other index throws AssertionError carrying that index.
 */
package unnamed

import com.lanlator.mangoai.page.bill.BillViewModel
import com.lanlator.mangoai.page.bill.repository.BillRepository
import com.lanlator.mangoai.page.history.HistoryViewModel
import com.lanlator.mangoai.page.history.repository.HistoryRepository
import com.lanlator.mangoai.page.home.HomeViewModel
import com.lanlator.mangoai.page.invite.InviteViewModel
import com.lanlator.mangoai.page.invite.repository.InviteRepository
import com.lanlator.mangoai.page.language.LanguageViewModel
import com.lanlator.mangoai.page.login.LoginViewModel
import com.lanlator.mangoai.page.login.repository.LoginRepository
import com.lanlator.mangoai.page.main.MainViewModel
import com.lanlator.mangoai.page.main.repository.MainRepository
import com.lanlator.mangoai.page.mine.MineViewModel
import com.lanlator.mangoai.page.mine.repository.MineRepository
import com.lanlator.mangoai.page.solve.SolveViewModel
import com.lanlator.mangoai.page.solve.repository.SolveRepository
import com.lanlator.mangoai.page.webview.WebViewViewModel

/** Creates the view model selected by [viewModelIndex]. */
public class ViewModelSwitchingProvider(
    private val component: RetainedComponent,
    private val viewModelIndex: Int,
) : InstanceProvider {
    override fun get(): Any {
        // apiProvider.get() is called once per get() call, and only in cases that build a
        // RemoteDataSource, case 2 included.
        return when (viewModelIndex) {
            // The second RemoteDataSource argument matches the index only for cases 0 to 3.
            0 -> {
                BillViewModel(
                    BillRepository(
                        RemoteDataSource(component.singletonComponent.apiProvider.get(), 0),
                    ),
                )
            }
            1 -> {
                HistoryViewModel(
                    HistoryRepository(
                        RemoteDataSource(component.singletonComponent.apiProvider.get(), 1),
                    ),
                )
            }
            2 -> {
                // The data source is built but not handed to the home repository.
                RemoteDataSource(component.singletonComponent.apiProvider.get(), 2)
                // HomeRepository takes no arguments, so the home model never sees the API
                // provider's result.
                HomeViewModel(HomeRepository())
            }
            3 -> {
                InviteViewModel(
                    InviteRepository(
                        RemoteDataSource(component.singletonComponent.apiProvider.get(), 3),
                    ),
                )
            }
            4 -> {
                // Cases 4 and 9 touch neither the component nor the API provider.
                LanguageViewModel()
            }
            // From here the number is one below the index: 5 passes 4, 6 passes 5, 7 passes 6 and
            // 8 passes 7, while case 4 builds no data source.
            5 -> {
                LoginViewModel(
                    LoginRepository(
                        RemoteDataSource(component.singletonComponent.apiProvider.get(), 4),
                    ),
                )
            }
            6 -> {
                MainViewModel(
                    MainRepository(
                        RemoteDataSource(component.singletonComponent.apiProvider.get(), 5),
                    ),
                )
            }
            7 -> {
                MineViewModel(
                    MineRepository(
                        RemoteDataSource(component.singletonComponent.apiProvider.get(), 6),
                    ),
                )
            }
            8 -> {
                SolveViewModel(
                    SolveRepository(
                        RemoteDataSource(component.singletonComponent.apiProvider.get(), 7),
                    ),
                )
            }
            9 -> {
                WebViewViewModel()
            }
            else -> throw AssertionError(viewModelIndex)
        }
    }
}
