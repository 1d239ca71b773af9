/*
 * One class whose integer `companion` picks what each interface method does. `a` forwards to one
 * of Bm0's methods. `f` writes a preference change into ProxyManager. `g` rebuilds one of several
 * object types from a Bundle. `authenticate` answers okhttp proxy challenges from ProxyManager's
 * current proxy. Apart from that integer, an instance keeps no state of its own. The shared
 * instances in the companion object all carry kinds 11 to 15, so for them `g` always takes its
 * last branch and `f` always takes the proxy-enabled branch.
 */
package app.core

import android.os.Bundle
import androidx.preference.Preference
import java.io.Serializable
import java.util.Collections
import app.core.Bm0
import app.core.Cm0
import app.core.Dj0
import app.core.Ej
import app.core.Ej0
import app.core.M60
import app.core.Nw
import app.core.Oi0
import app.core.S9
import app.core.T9
import app.core.U1
import app.core.U9
import app.core.Zl0
import app.core.am0
import app.core.eP
import app.core.fm0
import app.core.iG
import app.core.jj0
import app.core.kP
import app.core.km0
import app.core.lg0
import app.core.o7
import app.core.q50
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * The `companion` value is not validated, so any value not matched in a method's `when` falls to
 * that method's last branch. The field is unrelated to the companion object below.
 */
class MultiKindHandler(
    @JvmField val companion: Int
) : Authenticator, S9<T9>, Oi0, o7 {

    /**
     * The mapping is 11 to e, 12 to d, 13 to a, 14 to b, and any other value to c. For example,
     * KIND_15 ends up calling c().
     */
    override fun a(receiver: Bm0, argument: Cm0, dispatch: Boolean) {
        when (companion) {
            11 -> receiver.e(argument)
            12 -> receiver.d(argument)
            13 -> receiver.a(argument)
            14 -> receiver.b()
            else -> receiver.c()
        }
    }

    // Answers proxy authentication challenges with the active proxy's credentials.
    override fun authenticate(route: Route?, response: Response): Request? {
        // The proxy is read once, so the host, port and credential checks below all see the same
        // object even if ProxyManager changes meanwhile.
        val activeProxy = ProxyManager.activeProxy
        if (activeProxy != null) {
            // A configured proxy is used only while isProxyActive() is true. Otherwise the
            // challenge goes unanswered.
            val p = if (ProxyManager.isProxyActive()) activeProxy else null
            if (p != null) {
                var shouldProceed = true
                // With no route the address check is skipped and credentials are offered. With a
                // route, the host must match ignoring case and the port must be equal: a route to
                // host "PROXY" on port 8080 matches a proxy stored as "proxy" on 8080.
                if (route != null) {
                    val socketAddress = route.socketAddress
                    if (socketAddress.hostString.equals(p.host, ignoreCase = true) && socketAddress.port == p.port) {
                        shouldProceed = true
                    } else {
                        shouldProceed = false
                    }
                }
                
                if (shouldProceed) {
                    // If the request that got the challenge already carried Proxy-Authorization,
                    // those credentials were refused. Returning null makes okhttp stop retrying
                    // and hand back the 407, and a proxy refresh is started instead.
                    if (response.request.headers.get("Proxy-Authorization") != null) {
                        ProxyManager.startProxyRefresh(true)
                        return null
                    }
                    // On the first challenge, the same request is repeated with Basic credentials
                    // built from the proxy's username and password.
                    return response.request.newBuilder()
                        .header(
                            "Proxy-Authorization",
                            Credentials.basic(p.username, p.password)
                        )
                        .build()
                }
            }
        }
        // Reached when there is no proxy, the proxy is inactive or the route points elsewhere, so
        // okhttp returns the challenge response as it is.
        return null
    }

    /**
     * Kind 0 treats the new value as a country String; any other kind treats it as an enabled
     * Boolean. A null or wrongly typed value makes the cast throw, and returning true accepts the
     * change.
     */
    override fun f(preference: Preference, newValue: Serializable?): Boolean {
        if (companion != 0) {
            ProxyManager.setProxyEnabled(newValue as Boolean)
            return true
        } else {
            ProxyManager.setCountry(newValue as String)
            return true
        }
    }

    /**
     * Kinds 2 and 4 to 9 have their own branches. Every other kind, including 11 to 15, reads the
     * km0 keys in the last branch.
     */
    override fun g(bundle: Bundle): T9 {
        when (companion) {
            2 -> {
                // Passes whether the q50.l entry equals 2, where a missing entry reads as -1.
                Ej.c(bundle.getInt(q50.l, -1) == 2)
                val intValue = bundle.getInt(lg0.p, 5)
                val floatValue = bundle.getFloat(lg0.q, -1.0f)
                // A missing float reads as -1.0f, so it selects the one-argument constructor; a
                // stored -1.0f does the same.
                if (floatValue == -1.0f) {
                    return lg0(intValue)
                }
                return lg0(intValue, floatValue)
            }
            4 -> {
                Ej.c(bundle.getInt(q50.l, -1) == 3)
                val boolean = bundle.getBoolean(jj0.p, false)
                // The second flag is read only when the first is true.
                if (boolean) {
                    return jj0(bundle.getBoolean(jj0.q, false))
                }
                return jj0()
            }
            5 -> {
                val intValue = bundle.getInt(Dj0.s, 0)
                val longValue = bundle.getLong(Dj0.t, -9223372036854775807L)
                val longValue2 = bundle.getLong(Dj0.u, 0L)
                val boolean = bundle.getBoolean(Dj0.v, false)
                val bundleValue = bundle.getBundle(Dj0.w)
                // A missing nested bundle falls back to U1.r instead of being decoded.
                val trackSelectionParameters = if (bundleValue != null) U1.x.g(bundleValue) as U1 else U1.r
                val dj0 = Dj0()
                dj0.j(null, null, intValue, longValue, longValue2, trackSelectionParameters, boolean)
                return dj0
            }
            6 -> {
                val bundle2 = bundle.getBundle(Ej0.F)
                val streamKey = if (bundle2 != null) kP.y.g(bundle2) as kP else kP.r
                val longValue = bundle.getLong(Ej0.G, -9223372036854775807L)
                val longValue2 = bundle.getLong(Ej0.H, -9223372036854775807L)
                val longValue3 = bundle.getLong(Ej0.I, -9223372036854775807L)
                val boolean = bundle.getBoolean(Ej0.J, false)
                val boolean2 = bundle.getBoolean(Ej0.K, false)
                val bundle3 = bundle.getBundle(Ej0.L)
                // Unlike streamKey, which falls back to kP.r, a missing bundle here leaves
                // creationDetails null.
                val creationDetails = if (bundle3 != null) eP.w.g(bundle3) as eP else null
                val boolean3 = bundle.getBoolean(Ej0.M, false)
                val longValue4 = bundle.getLong(Ej0.N, 0L)
                val longValue5 = bundle.getLong(Ej0.O, -9223372036854775807L)
                val intValue = bundle.getInt(Ej0.P, 0)
                val intValue2 = bundle.getInt(Ej0.Q, 0)
                val longValue6 = bundle.getLong(Ej0.R, 0L)
                val ej0 = Ej0()
                ej0.b(
                    Ej0.D, streamKey, null, longValue, longValue2,
                    longValue3, boolean, boolean2, creationDetails, longValue4, longValue5,
                    intValue, intValue2, longValue6
                )
                // boolean3 is not one of b's arguments, so it is set on the field after b runs.
                ej0.w = boolean3
                return ej0
            }
            7 -> {
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Zl0.q)
                // A missing list yields M60.p. Otherwise each Bundle is converted through U9.p
                // with Nw.A0, and a missing id becomes "".
                val immutableList = if (parcelableArrayList == null) M60.p else U9.p(Nw.A0, parcelableArrayList)
                val id = bundle.getString(Zl0.r, "")
                return Zl0(id, *immutableList.toTypedArray())
            }
            8 -> {
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(am0.p)
                if (parcelableArrayList == null) {
                    return am0()
                }
                return am0(*U9.p(Zl0.s, parcelableArrayList).toTypedArray())
            }
            9 -> {
                // Both keys are required here, and `!!` throws NullPointerException if either is
                // absent. An empty int array becomes an empty list rather than an iG.
                val trackGroup = Zl0.s.g(bundle.getBundle(fm0.n)!!)
                val intArray = bundle.getIntArray(fm0.o)!!
                return fm0(trackGroup as Zl0, if (intArray.isEmpty()) Collections.emptyList() else iG(0, intArray.size, intArray))
            }
            else -> {
                val trackGroup = Zl0.s.g(bundle.getBundle(km0.q)!!) as Zl0
                // Missing arrays default to arrays of length trackGroup.l, filled with zeros and
                // falses.
                val intArray = bundle.getIntArray(km0.r) ?: IntArray(trackGroup.l)
                val booleanArray = bundle.getBooleanArray(km0.s) ?: BooleanArray(trackGroup.l)
                val boolean = bundle.getBoolean(km0.t, false)
                return km0(trackGroup, boolean, intArray, booleanArray)
            }
        }
    }

    companion object {
        @JvmField
        val KIND_11: MultiKindHandler = MultiKindHandler(11)
        @JvmField
        val KIND_12: MultiKindHandler = MultiKindHandler(12)
        @JvmField
        val KIND_13: MultiKindHandler = MultiKindHandler(13)
        @JvmField
        val KIND_14: MultiKindHandler = MultiKindHandler(14)
        @JvmField
        val KIND_15: MultiKindHandler = MultiKindHandler(15)
    }
}
