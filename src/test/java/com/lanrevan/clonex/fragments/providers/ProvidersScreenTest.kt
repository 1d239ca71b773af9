package com.lanrevan.clonex.fragments.providers

import android.os.Looper
import app.core.SessionItemsState
import app.core.SessionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProvidersScreenTest {
    @Test
    fun withoutAStoredSessionNoProviderIsListed() {
        val viewModel = SessionViewModel(RuntimeEnvironment.getApplication())
        viewModel.load(null)
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.state.value is SessionItemsState.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val state = viewModel.state.value
        assertTrue(state is SessionItemsState.SessionExpired)
        assertEquals(
            "Tu sesion ya no esta disponible. Inicia sesion nuevamente.",
            SessionInactiveExceptionMessage.INSTANCE.normalize((state as SessionItemsState.SessionExpired).message),
        )
    }
}
