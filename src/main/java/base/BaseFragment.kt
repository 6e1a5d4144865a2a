package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import java.lang.reflect.ParameterizedType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import viewmodel.lazyViewModel

/**
 * Subclasses must extend this class directly with concrete type arguments, because the init block
 * reads the second one by reflection.
 */
abstract class BaseFragment<T : ViewBinding,K : ViewModel>(hasSupplier : Boolean = false): Fragment() {

    private var viewBinding : T? = null

    /**
     * The binding factory. A subclass overrides one of [bindingInflater], [inflateBinding] or the
     * functions [inflateBinding] and [bindingInflater]; each form falls back on the next.
     */
    protected open val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> T get() = inflateBinding
    protected open val inflateBinding: (LayoutInflater, ViewGroup, Boolean) -> T get() = inflateBinding()
    protected open fun inflateBinding(): (LayoutInflater, ViewGroup, Boolean) -> T = bindingInflater()
    protected open fun bindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> T =
        throw IllegalStateException("${javaClass.name} gives no binding inflater")

    /** Parameters the view model is built with; none unless a subclass gives them. */
    protected open fun viewModelParameters(): ParametersHolder? = null

    private val viewModelLazy : Lazy<K>

    init {
        // The view model class is the second type argument of the nearest parameterized superclass
        val cls = (generateSequence<Class<*>>(javaClass) { it.superclass }.map { it.genericSuperclass }
            .first { it is ParameterizedType } as ParameterizedType).actualTypeArguments[1] as Class<K>
        // Only when hasSupplier is true is a supplier passed to lazyViewModel.
        viewModelLazy = if(hasSupplier){
            lazyViewModel(cls.kotlin, supplier = { requireActivity() }) { viewModelParameters() ?: parametersOf() }
        }
        else  {
            lazyViewModel(cls.kotlin) { viewModelParameters() ?: parametersOf() }
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView, while binding is set.
     */
    val binding : T
        @JvmName("requireBinding") get() = viewBinding!!
    fun getBinding() = binding

    /** The view model of type [K], created on first use. */
    val viewModel : K
        @JvmName("requireViewModel") get() = viewModelLazy.value
    fun  getViewModel() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A factory may take a null container (bindings' inflate does); the declared type is the
        // narrowest the subclasses write.
        val binFlater = bindingInflater as (LayoutInflater, ViewGroup?, Boolean) -> T
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewBinding = binFlater.invoke(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view.
        viewBinding = null
    }

    /**
     * Requires the host to be an AppCompatActivity. The navigation icon triggers a back press.
     */
    fun setupToolbar(toolbar : MaterialToolbar){
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    }
}
