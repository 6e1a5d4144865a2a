package activity.result.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.ComponentActivity
import java.io.Serializable
import androidx.core.content.ContextCompat

/**
 * An [ActivityResultContract] that requests the given permissions and reports
 * for each of them whether it was granted.
 */
class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    /**
     * The names go under the same extra key that parseResult reads them back from.
     */
    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(context: ComponentActivity, input: Array<String>): SynchronousResult<Map<String, Boolean>>? {

        // an empty request is answered right away with an empty map
        if (input.isEmpty()) {
            return SynchronousResult<Map<String, Boolean>>(emptyMap<String, Boolean>() as Serializable)
        }
        var allGranted: Boolean? = true

        // loop through every permission and stop at the first one that isn't granted
        for (p in input) {
            if (ContextCompat.checkSelfPermission(context, p) != PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }
        // Only return a non-null result if every permission is granted, marking all of them as granted.
        return if (allGranted!!) {
            // LinkedHashMap keeps the entries in request order.
            val map = LinkedHashMap<String, Boolean>()
            for (i in input.indices) {
                map[input[i]!!] = true
            }
            SynchronousResult<Map<String, Boolean>>(map)
        } else null
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A result code other than RESULT_OK gives an empty map, not a map of false values.
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }
        if (intent == null) {
            return emptyMap()
        }
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults =
            intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // A missing array in either extra also gives an empty map.
        if (grantResults == null || permissions == null) {
            return emptyMap()
        }
        // Each int becomes true only when it equals PERMISSION_GRANTED.
        val result = ArrayList<Boolean>(grantResults.size)
        for (grantResult in grantResults) {
            result.add(grantResult == PERMISSION_GRANTED)
        }
        // zip stops at the shorter array, so names without a grant result are dropped; a repeated
        // name keeps its last value.
        return permissions.toList().zip(result).toMap()
    }
}
