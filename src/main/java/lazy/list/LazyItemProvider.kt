/*
 * Forwards every ItemsProvider call to the provider currently held in the State. It reads
 * itemsProvider.value on each call, so a swapped provider takes effect without replacing this
 * wrapper.
 */
package lazy.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class LazyItemProvider(val itemsProvider: State<ItemsProvider>) : ItemsProvider {
    
    override fun getItemCount(): Int = itemsProvider.value.getItemCount()
    
    override fun getItemKey(index: Int): Any = itemsProvider.value.getItemKey(index)
    
    override fun getContentType(index: Int): Any? = itemsProvider.value.getContentType(index)
    
    @Composable
    override fun ItemContent(index: Int) = itemsProvider.value.ItemContent(index)
    
    override fun getIndexMap(): Map<Any, Int> = itemsProvider.value.getIndexMap()
    
}
