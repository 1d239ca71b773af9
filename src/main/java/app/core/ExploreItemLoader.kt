/*
 * Builds the category for one official section while holding a semaphore permit, and returns null
 * if building throws.
 */
package app.core

import com.lanrevan.clonex.models.Category

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

private suspend fun loadSuspend(semaphore: Semaphore, section: OfficialSection): Category? {
    return semaphore.withPermit {
        runCatching { XuperCatalogProvider.buildSection(section) }.getOrNull()
    }
}
