package app.core

import android.app.AlertDialog
import android.content.Context

/** The app's confirmation dialog. */
object Dialogs {
    /**
     * Asks [message] under [title]; [action] runs [onConfirm], cancel closes. On TV the dialog
     * takes the focusable dark theme, and its confirm button has the focus.
     */
    @JvmStatic
    fun showConfirmation(
        context: Context,
        title: String,
        message: String,
        action: String,
        isTv: Boolean,
        icon: Int,
        onConfirm: () -> Unit,
    ): AlertDialog {
        val theme = if (isTv) android.R.style.Theme_DeviceDefault_Dialog_Alert else 0
        val dialog = AlertDialog.Builder(context, theme)
            .setTitle(title)
            .setMessage(message)
            .setIcon(icon)
            .setPositiveButton(action) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.show()
        if (isTv) dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.requestFocus()
        return dialog
    }

    /** Whether [url] is an http(s) address on [domain] or one of its subdomains. */
    @JvmStatic
    fun matchesHost(url: String, domain: String): Boolean {
        val host = runCatching { java.net.URI(url).host }.getOrNull()?.lowercase() ?: return false
        return host == domain || host.endsWith(".$domain")
    }

    /** Whether [url] parses as an http(s) address with a host. */
    @JvmStatic
    fun isValidUrl(url: String): Boolean {
        val uri = runCatching { java.net.URI(url) }.getOrNull() ?: return false
        return (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) && !uri.host.isNullOrEmpty()
    }

    /**
     * The headers to send to [targetUrl] for a stream found on [pageUrl]: the caller's [headers],
     * with the page as Referer when they name none.
     */
    @JvmStatic
    fun buildHeaders(pageUrl: String, targetUrl: String, headers: Map<String, String>?): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        headers?.forEach { (key, value) -> if (key != null && value != null) result[key] = value }
        if (result.keys.none { it.equals("Referer", true) }) result["Referer"] = pageUrl
        return result
    }

    /** Whether a stream found in a page may be handed on: an http(s) address with a host. */
    @JvmStatic
    fun isAllowedUrl(url: String): Boolean = isValidUrl(url)

    /** buildHeaders under the name the HLS detector calls it by. */
    @JvmStatic
    fun buildRequestHeaders(pageUrl: String, targetUrl: String, headers: Map<String, String>?): Map<String, String> =
        buildHeaders(pageUrl, targetUrl, headers)

    /** The request's own headers, then [headers] over them; blank values are dropped. */
    @JvmStatic
    fun mergeHeaders(requestHeaders: Map<String, String>?, url: String, headers: Map<String, String>?): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        requestHeaders?.forEach { (key, value) -> if (value.isNotBlank()) result[key] = value }
        headers?.forEach { (key, value) -> if (value.isNotBlank()) result[key] = value }
        return result
    }
}
