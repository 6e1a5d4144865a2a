// Stand-in for the Play Core library's task listeners (com.google.android.play.core.tasks); the
// served com.google.android.play:core-common no longer has them and the old core artifact clashes
// with the review library. Only the members the app implements.
package com.google.android.play.core.tasks

/** Called with a task's result when it succeeds. */
fun interface OnSuccessListener<ResultT> {
    fun onSuccess(result: ResultT)
}

/** Called with a task's exception when it fails. */
fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
