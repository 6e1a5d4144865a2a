/*
 * Wraps the CompanionsRepository that SharePublicationSender posts messages through.
 */
package app.companions3

import companions.CompanionsRepository

class ShareRepositoryHolder(val repository: CompanionsRepository)
