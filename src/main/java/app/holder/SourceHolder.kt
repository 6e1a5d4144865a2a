/*
 * Holds one SuspendTask so it can be passed along as a single value.
 */
package app.holder

import app.suspend.SuspendTask

class SourceHolder(val source: SuspendTask)
