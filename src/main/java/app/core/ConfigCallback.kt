package app.core

import com.lanrevan.clonex.utils.AppConfig
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import java.net.URI

/**
 * Sentry setup. Kind 23 configures the options (no tracing, no personal data, no screenshots,
 * view hierarchy, ANR thread dumps or NDK); kind 24 is the before-send hook that strips details
 * from every event.
 */
class ConfigCallback(private val kind: Int) :
    Sentry.OptionsConfiguration<SentryAndroidOptions>, SentryOptions.BeforeSendCallback {

    override fun configure(options: SentryAndroidOptions) {
        // The DSN in AppConfig is a placeholder whose host Java cannot parse (it has "_"), and Sentry
        // throws on such a DSN; an empty one leaves Sentry off instead of stopping the app's start.
        options.dsn = AppConfig.SENTRY_DSN.takeIf { runCatching { URI(it).userInfo != null }.getOrDefault(false) } ?: ""
        options.tracesSampleRate = 0.0
        options.isSendDefaultPii = false
        options.isAttachScreenshot = false
        options.isAttachViewHierarchy = false
        options.isAttachAnrThreadDump = false
        options.isEnableNdk = false
        options.beforeSend = ConfigCallback(24)
    }

    override fun execute(event: SentryEvent, hint: Hint): SentryEvent {
        event.request = null
        event.user = null
        event.serverName = null
        event.breadcrumbs?.clear()
        event.extras?.clear()
        event.exceptions?.forEach { it.value = "[detalle omitido]" }
        event.message?.let { message ->
            message.formatted = "[mensaje omitido]"
            message.message = null
            message.params = ArrayList()
        }
        return event
    }
}
