package app.settings3

import com.telvero.android.domain.Resource
import o50.l0
import o50.n0_2

/**
 * All four setters take an Int id and a Boolean and return Resource<Unit>.
 */
interface SettingsRepository {

    fun updateOption(id: Int, value: Boolean): Resource<Unit>

    fun toggleOption(id: Int, value: Boolean): Resource<Unit>

    fun setOption(id: Int, value: Boolean): Resource<Unit>

    fun setDeviceEnabled(id: Int, value: Boolean): Resource<Unit>

    fun observeItem(key: Int): l0

    fun observeAll(): l0

    fun observeById(value: Int): l0

    fun observeState(): n0_2

}
