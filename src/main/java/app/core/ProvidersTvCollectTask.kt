/*
 * Keeps the TV providers screen in step with the view model's session. Each emitted session
 * switches between the provider list and a detail view, fills the detail title, description and
 * cover, or resubmits the list. Collection only runs while the fragment is at least STARTED, and
 * the call suspends until the flow ends or the coroutine is cancelled.
 */
package app.core

import android.view.View
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.providers.ProvidersTvFragment

@Throws(Exception::class)
suspend fun providersTvCollectTask(fragment: ProvidersTvFragment) {
        fragment.viewModel.sessionFlow
            .flowWithLifecycle(fragment.lifecycle, androidx.lifecycle.Lifecycle.State.STARTED)
            .collect { session ->

                val isDetailState = session.detailUrl.isNotEmpty()
                
                // Screen transitions
                fragment.binding.apply {
                    // Manage List vs Detail visibility
                    providersListGroup.visibility = if (isDetailState) View.GONE else View.VISIBLE
                    detailViewGroup.visibility = if (isDetailState) View.VISIBLE else View.GONE
                    
                    // Set Title
                    tvScreenTitle.text = if (isDetailState) "Detalles" else fragment.getString(com.lanrevan.clonex.R.string.title_movies)
                    
                    // A non-empty detailUrl marks detail state.
                    if (isDetailState) {
                        // Determine Title and Description dynamically if not present
                        tvDetailTitle.text = session.detailTitle?.takeIf { it.isNotEmpty() } 
                            ?: fragment.viewModel.currentItems.value.firstOrNull { it.url == session.detailUrl }?.title ?: "Loading..."
                        tvDetailDescription.text = session.detailDesc?.takeIf { it.isNotEmpty() } 
                            ?: fragment.viewModel.currentItems.value.firstOrNull { it.url == session.detailUrl }?.description ?: ""
                        
                        // Cover Image
                        val detailImgUrl = session.detailImg?.takeIf { it.isNotEmpty() } 
                            ?: fragment.viewModel.currentItems.value.firstOrNull { it.url == session.detailUrl }?.imgSrc
                            
                        // With no image URL, nothing clears the previous cover, so it stays shown.
                        if (!detailImgUrl.isNullOrEmpty()) {
                            com.bumptech.glide.Glide.with(fragment).load(detailImgUrl).into(tvDetailImage)
                        }
                    }
                }

                // Load Diff Items to List if in Main State
                if (!isDetailState) {
                    // The list comes from currentItems as read at this moment, not from the
                    // session.
                    fragment.itemsAdapter.submitList(fragment.viewModel.currentItems.value)
                }
                
            }
}
