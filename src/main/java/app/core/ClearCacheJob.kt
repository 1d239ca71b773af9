package app.core

import android.text.format.Formatter
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lanrevan.clonex.R

suspend fun clearCacheJob(fragment: Fragment) {
    // Any failure from clearing leads to the error toast; on success its result is shown as a
    // file size.
    val result = runCatching { AppCache.clear(fragment.requireContext()) }
    if (result.isSuccess) {
        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(
                R.string.settings_clear_cache_done,
                Formatter.formatFileSize(fragment.requireContext(), result.getOrThrow())
            ),
            Toast.LENGTH_LONG
        ).show()
    }
    if (result.isFailure) {
        Toast.makeText(
            fragment.requireContext(),
            R.string.settings_clear_cache_error,
            Toast.LENGTH_LONG
        ).show()
    }

}
