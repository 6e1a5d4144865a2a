/*
 * Wraps a resource provider so emoji fetches can reach its repository.
 */
package app.emoji

import app.messaging.contract.ResourceProvider

class CustomEmojiSource(val repository: ResourceProvider)
