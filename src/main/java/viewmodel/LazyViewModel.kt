package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.viewmodel.resolveViewModel
import kotlin.reflect.KClass

/**
 * The Koin view model of class [clazz], resolved on first use in the store of the owner that
 * [supplier] gives (the fragment itself without one, e.g. the activity to share it), built with
 * the [parameters] given.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Fragment.lazyViewModel(clazz: KClass<T>, supplier: (() -> ViewModelStoreOwner)? = null,
    parameters: ParametersDefinition? = null): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) {
        val owner = supplier?.invoke() ?: this
        val extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        resolveViewModel(clazz, owner.viewModelStore, extras = extras, scope = getKoinScope(), parameters = parameters)
    }
