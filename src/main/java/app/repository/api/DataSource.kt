/*
 * Declares a data source contract offering lookups and alias updates as flows, a refresh call and
 * a change stream.
 */
package app.repository.api

import app.ui.ActionFlow
import kotlinx.coroutines.flow.Flow

interface DataSource {

    fun getAll(): Flow<*>

    fun getById(id: Int): Flow<*>

    fun refresh()

    fun observeChanges(): ActionFlow<Unit>

    fun findByName(name: String): Flow<*>

    fun setAlias(id: Int, alias: String): Flow<*>
}
