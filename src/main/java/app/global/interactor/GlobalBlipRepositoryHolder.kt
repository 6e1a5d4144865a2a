/*
 * Wraps a single global context source, exposed as repository.
 */
package app.global.interactor

import app.globalcontext2.GlobalContextSource

class GlobalBlipRepositoryHolder(val repository: GlobalContextSource)
