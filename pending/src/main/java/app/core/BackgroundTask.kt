/*
 * Packs up to three untyped values and an integer kind into a callable. invoke picks a branch by
 * kind and casts owner, argument and extra to what that branch needs. The branches filter server
 * certificate lists, act on a view group, replay state entries, set up an embedded web player,
 * reset the visible providers setting, or delegate a trust check. Values must be passed in the
 * layout the kind expects, because a mismatch shows up only as a ClassCastException at invoke
 * time.
 */
package app.core

import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.Toast
import androidx.preference.Preference
import com.lanrevan.clonex.R
import io.sentry.android.replay.v
import app.core.DT
import app.core.FT
import app.core.Jl
import app.core.Kx
import app.core.PJ
import app.core.Sv0
import app.core.c2
import app.core.cx
import app.core.fB
import app.core.mc0
import app.core.my0
import app.core.o0
import app.core.wE
import app.core.wc
import java.io.BufferedReader
import java.io.InputStreamReader
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Objects

/**
 * One of several deferred actions, chosen by [kind], that runs when the task is invoked.
 */
class BackgroundTask(
    val owner: Any?,
    val argument: Any?,
    val extra: Any?,
    val kind: Int,
) : () -> Any {

    /**
     * Maps the fragment to owner, the providers to argument and the preference to extra, which is
     * the layout the kind 4 branch casts back.
     */
    constructor(preference: Preference, providers: List<*>, fragment: SettingsFragment) :
        this(fragment, providers, preference, 4)

    constructor(entry: DT, state: FT, manager: Kx, destination: cx) :
        this(state, manager, destination, 2)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val cleaner = (owner as wc).b
                var certificates = argument as List<Certificate>
                // With no cleaner the input list passes through unchanged. Either way each element
                // is then cast, so a non-X509 certificate throws.
                if (cleaner != null) {
                    certificates = cleaner.k(extra as String, certificates)
                }
                return certificates.map { it as X509Certificate }
            }
            1 -> {
                (owner as Jl).f.e(argument as ViewGroup, extra)
                return Unit
            }
            2 -> {
                val state = owner as FT
                for (entry in state.f.l.value) {
                    if (Kx.n()) {
                        Objects.toString(entry)
                        Objects.toString(extra as cx)
                    }
                    state.b(entry)
                }
                return Unit
            }
            3 -> {
                val player = (owner as PJ).`getWebViewYouTubePlayer$core_release`()
                player.n = v(6, extra as o0)
                val options = argument as wE? ?: wE.b
                val settings = player.settings
                // Script must run for the page and the bridge registered below to work, and media
                // may start without a tap.
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                player.addJavascriptInterface(my0(player), "YouTubePlayerBridge")
                val stream = player.resources.openRawResource(R.raw.ayp_youtube_player)
                val htmlPage = stream.use {
                    // Read errors are rethrown as RuntimeException, and use closes the stream
                    // either way.
                    try {
                        BufferedReader(InputStreamReader(it, "utf-8")).readLines().joinToString("\n")
                    } catch (e: Exception) {
                        throw RuntimeException("Can't parse HTML file.")
                    }
                }
                // The options text fills the page's placeholder, and the origin option becomes the
                // base URL the page loads under.
                val page = htmlPage.replace("<<injectedPlayerVars>>", options.toString())
                val origin = options.a.getString("origin")
                player.loadDataWithBaseURL(origin, page, "text/html", "utf-8", null)
                player.webChromeClient = Sv0(player)
                return Unit
            }
            4 -> {
                // commit writes synchronously, so the stored setting is gone before the preference
                // is rebuilt and the toast is shown.
                AppSettings.prefs.edit().remove("VISIBLE_PROVIDERS").commit()
                val providers = argument as List<*>
                val preference = extra as Preference
                val fragment = owner as SettingsFragment
                updateProvidersPreference(preference, providers, fragment)
                Toast.makeText(fragment.Q(), R.string.settings_reset_providers_done, Toast.LENGTH_SHORT).show()
                return Unit
            }
            5 -> {
                val cleaner = (owner as wc).b!!
                val certificates = (argument as fB).a()
                return cleaner.k((extra as c2).i.d, certificates)
            }
            else -> {
                (owner as mc0).a.checkServerTrusted(argument as Array<X509Certificate>, extra as String)
                return Unit
            }
        }
    }
}
