/*
 * Builds, per fragment, a factory for four view model types, each made from repositories held by
 * the MindyApplication instance. The application is reached through the fragment's activity, so
 * create needs the fragment attached, as requireActivity throws otherwise. LoginViewModel and
 * EmailRegisterViewModel take the same login and member repositories.
 */
package app.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.login.LoginViewModel
import com.norlaria.kotlin.MindyApplication
import lifecycle.viewmodel.ViewModelFactoryBuilder
import login.email.EmailRegisterViewModel
import search.SearchViewModel
import viewmodel.HomeViewModel

/**
 * The view model factory of every screen, making each view model from the application's
 * repositories.
 */
object FragmentFactories {
    @JvmStatic
    fun create(fragment: Fragment): ViewModelProvider.Factory {
        // The cast expects the app's Application class to be MindyApplication.
        val application = fragment.requireActivity().application as MindyApplication
        return ViewModelFactoryBuilder().apply {
            addInitializer(HomeViewModel::class) { HomeViewModel(application.memberRepository) }
            addInitializer(LoginViewModel::class) {
                LoginViewModel(application.loginRepository, application.memberRepository)
            }
            addInitializer(EmailRegisterViewModel::class) {
                EmailRegisterViewModel(application.loginRepository, application.memberRepository)
            }
            addInitializer(SearchViewModel::class) { SearchViewModel(application.articlesRepository) }
        }.build()
    }
}
