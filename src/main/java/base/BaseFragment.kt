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
import viewmodel.lazyViewModel

/**
 * Subclasses must extend this class directly with concrete type arguments, because the init block
 * reads the second one by reflection.
 */
abstract class BaseFragment<T : ViewBinding,K : ViewModel>(hasSupplier : Boolean = false): Fragment() {

    @JvmField
    var binding : ViewBinding? = null
    abstract fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> T
    @JvmField
    val viewModel : Lazy<K>

    init {
        // The view model class is the subclass's second type argument
        val cls = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<K>
        // Only when hasSupplier is true is a supplier passed to lazyViewModel.
        viewModel = if(hasSupplier){
            lazyViewModel(cls.kotlin, supplier = { requireActivity() })
        }
        else  {
            lazyViewModel(cls.kotlin)
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView, while binding is set.
     */
    fun getBinding() = binding as T
    fun  getViewModel() = viewModel.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binFlater = inflateBinding()
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = binFlater.invoke(inflater,container,false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view.
        binding = null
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
