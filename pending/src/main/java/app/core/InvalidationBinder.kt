/*
 * Serves the cross-process invalidation protocol of Room's MultiInstanceInvalidationService over a
 * Binder. onTransact decodes each incoming parcel by its transaction code and hands it to
 * registerCallback, unregisterCallback or broadcastInvalidation. Those three methods share the
 * service's callbackList and clientNames, and they change them only while holding the callbackList
 * lock, so ids, names and registrations change together. A client must register first to get a
 * nonzero id, and broadcasts from an id with no stored name are dropped.
 */
package app.core

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import androidx.room.IMultiInstanceInvalidationCallback
import androidx.room.IMultiInstanceInvalidationService
import androidx.room.MultiInstanceInvalidationService
import app.core.xE

class InvalidationBinder(val service: MultiInstanceInvalidationService) :
    Binder(),
    IMultiInstanceInvalidationService {

    init {
        // Registering this object under the service descriptor lets queryLocalInterface hand it
        // straight to callers in the same process.
        attachInterface(this, IMultiInstanceInvalidationService.DESCRIPTOR)
    }

    override fun asBinder(): IBinder = this

    /**
     * Returns a new client id, or 0 when name is null or the list rejects the callback. The id is
     * reserved by incrementing maxClientId and given back on failure: with maxClientId at 4 the
     * client gets 5, and a rejected register returns it to 4, so the next client again gets 5.
     */
    override fun registerCallback(callback: IMultiInstanceInvalidationCallback, name: String?): Int {
        if (name == null) return 0
        val d = service
        synchronized(d.callbackList) {
            val id = ++d.maxClientId
            // The id is stored as the callback's cookie, which broadcastInvalidation reads back to
            // find the client's name.
            if (d.callbackList.register(callback, id)) {
                d.clientNames[id] = name
                return id
            }
            d.maxClientId--
            return 0
        }
    }

    override fun unregisterCallback(callback: IMultiInstanceInvalidationCallback, id: Int) {
        val d = service
        synchronized(d.callbackList) {
            d.callbackList.unregister(callback)
            d.clientNames.remove(id)
        }
    }

    /**
     * Notifies every other client registered under the same name as the sender. With clients 1 and
     * 2 on "a.db" and client 3 on "b.db", a broadcast from 1 reaches only 2.
     */
    override fun broadcastInvalidation(id: Int, tables: Array<String>) {
        val d = service
        synchronized(d.callbackList) {
            // An unknown sender id leaves the lock before beginBroadcast, so no finishBroadcast is
            // owed.
            val name1 = d.clientNames[id] ?: return@synchronized
            val size = d.callbackList.beginBroadcast()
            try {
                for (i in 0..<size) {
                    val cookie = d.callbackList.getBroadcastCookie(i) as Int
                    val name2 = d.clientNames[cookie]
                    if (id != cookie && name1 == name2) {
                        try {
                            val callback =
                                d.callbackList.getBroadcastItem(i)
                            // A RemoteException from one client is swallowed so the remaining
                            // clients still get the tables.
                            callback.onInvalidation(tables)
                        } catch (e: RemoteException) {
                        }
                    }
                }
            } finally {
                // Every beginBroadcast must be paired with finishBroadcast, and the finally keeps
                // that true even if a callback throws something other than RemoteException.
                d.callbackList.finishBroadcast()
            }
        }
    }

    public override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int
    ): Boolean {
        val descriptor = IMultiInstanceInvalidationService.DESCRIPTOR
        // Las llamadas dentro del rango AIDL verifican el descriptor.
        if (code in 1..16_777_215) {
            data.enforceInterface(descriptor)
        }
        when (code) {
            // This code lies outside the checked range, so it skips enforceInterface and answers
            // with the descriptor.
            1_598_968_902 -> {
                reply!!.writeString(descriptor)
                return true
            }

            // Register reads a callback binder and a name, then replies with no exception and the
            // returned id. A callback from the same process is used as is; otherwise the binder is
            // set as d on a new xE.
            1 -> {
                val iBinder = data.readStrongBinder()
                val callback =
                    if (iBinder == null) null else
                    iBinder.queryLocalInterface(IMultiInstanceInvalidationCallback.DESCRIPTOR)
                        .let { iInterface ->
                            if (iInterface != null && iInterface is IMultiInstanceInvalidationCallback) {
                                iInterface
                            } else {
                                xE().apply { this.d = iBinder }
                            }
                        }
                val name = data.readString()
                val result = registerCallback(callback!!, name)
                reply!!.writeNoException()
                reply.writeInt(result)
                return true
            }

            2 -> {
                val iBinder2 = data.readStrongBinder()
                val callback2 =
                    if (iBinder2 == null) null else
                    iBinder2.queryLocalInterface(IMultiInstanceInvalidationCallback.DESCRIPTOR)
                        .let { iInterface2 ->
                            if (iInterface2 != null && iInterface2 is IMultiInstanceInvalidationCallback) {
                                iInterface2
                            } else {
                                xE().apply { this.d = iBinder2 }
                            }
                        }
                // Unregister reads the same callback form as code 1, then the client id, and its
                // reply carries only the no-exception marker.
                val id = data.readInt()
                unregisterCallback(callback2!!, id)
                reply!!.writeNoException()
                return true
            }

            3 -> {
                // Broadcast reads the sender id and then the table names; nothing is written to
                // reply.
                broadcastInvalidation(data.readInt(), data.createStringArray())
                return true
            }

            else -> {
                // Codes not handled above go to Binder's default handling.
                return super.onTransact(code, data, reply, flags)
            }
        }
    }
}
