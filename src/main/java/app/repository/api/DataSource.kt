package app.repository.api

import app.ui.ActionFlow
import o50.l0

interface DataSource {

    fun getAll(): l0

    fun getById(id: Int): l0

    /**
     * Returns nothing; observeChanges is the only change signal this interface exposes.
     */
    fun refresh()

    fun observeChanges(): ActionFlow<Unit>

    fun findByName(name: String): l0

    fun setAlias(id: Int, alias: String): l0
}
