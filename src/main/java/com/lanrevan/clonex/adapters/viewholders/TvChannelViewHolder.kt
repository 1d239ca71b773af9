/*
 * Binds a channel item to either a mobile or a TV layout, chosen by the concrete binding type
 * passed to the constructor. bind stores the channel in a shared field, then sets up the matching
 * layout; the click, long-click and focus listeners read that field when they fire. A click opens
 * the player through the navigation action of whichever search or home screen is current, passing
 * a resume entry built from the channel. Channels flagged as adult first go through a PIN dialog.
 * Both layouts load the logo with the same Glide settings and show a live badge unless the channel
 * says otherwise.
 */
package com.lanrevan.clonex.adapters.viewholders

import android.app.AlertDialog
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.Toast

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.core.OptionsDialog
import app.core.ShowOptionsDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifOptions

import com.lanrevan.clonex.R
import com.lanrevan.clonex.databinding.ItemTvChannelMobileBinding
import com.lanrevan.clonex.databinding.ItemTvChannelTvBinding
import com.lanrevan.clonex.fragments.home.HomeMobileFragmentDirections
import com.lanrevan.clonex.fragments.home.HomeTvFragment
import com.lanrevan.clonex.fragments.home.HomeTvFragmentDirections
import com.lanrevan.clonex.fragments.search.SearchMobileFragment
import com.lanrevan.clonex.fragments.search.SearchMobileFragmentDirections
import com.lanrevan.clonex.fragments.search.SearchTvFragment
import com.lanrevan.clonex.fragments.search.SearchTvFragmentDirections
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.ClaroProvider
import com.lanrevan.clonex.utils.getCurrentFragment
import com.lanrevan.clonex.utils.toActivity

/**
 * Accepts any ViewBinding, but only the two channel item bindings produce content; any other
 * binding leaves the row unbound.
 */
class TvChannelViewHolder(private val _binding: ViewBinding) :
    RecyclerView.ViewHolder(_binding.root) {

    private val context = itemView.context
    
    /**
     * Must be set by bind before any listener fires, and reading it earlier throws. The listeners
     * read it at event time, so a recycled holder always acts on its latest channel.
     */
    lateinit var channel: Movie

    private fun displayMobileItem(binding: ItemTvChannelMobileBinding) {
        binding.root.apply {
            setOnClickListener {
                // Kept as a lambda so it can run at once or only after a correct PIN. The resume
                // entry gets an empty third field, and an empty poster when the channel has none.
                val navigate = {
                    val lastMovie = Video.Type.Movie(channel.id, channel.title, "", channel.poster ?: "")
                    if (context.toActivity()?.getCurrentFragment() is SearchMobileFragment) {
                        // findNavController resolves the controller from the clicked view itself,
                        // so the item has to sit inside a navigation host.
                        Navigation.findNavController(this).navigate(
                            SearchMobileFragmentDirections.actionSearchToPlayer(channel.id, channel.title, "Canal en vivo", lastMovie)
                        )
                    } else {
                        Navigation.findNavController(this).navigate(
                            HomeMobileFragmentDirections.actionHomeToPlayer(channel.id, channel.title, "Canal en vivo", lastMovie)
                        )
                    }
                }
                // Adult channels ask for the parental PIN before playing
                if (channel.extra["is_adult"] == true || ClaroProvider.isAdultChannel(channel.title)) {
                    // The flag must be the Boolean true; a String "true" in extra does not match,
                    // which leaves only the title check.
                    showAdultPinDialog { navigate() }
                } else {
                    navigate()
                }
            }
            setOnLongClickListener {
                ShowOptionsDialog(context, channel).show()
                true
            }
        }

        // The placeholder shows while loading, error shows on a failed load, and fallback shows
        // when poster is null. GIFs render as a still frame, and the image is scaled to 320 by 320
        // and center-cropped.
        Glide.with(context)
            .load(channel.poster)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .override(320, 320)
            .placeholder(R.drawable.ic_provider_default_logo)
            .error(R.drawable.ic_provider_default_logo)
            .fallback(R.drawable.ic_provider_default_logo)
            .set(GifOptions.DISABLE_ANIMATION, true)
            .centerCrop()
            .into(binding.ivChannelLogo)

        binding.tvChannelTitle.text = channel.title

        // Hidden only when the value's text is exactly "false", so a Boolean false or the string
        // "false" hides it. A missing key gives null and keeps the badge visible.
        binding.llLiveBadge.visibility = if (channel.extra["is_live_channel"]?.toString() == "false") View.GONE else View.VISIBLE
    }

    private fun displayTvItem(binding: ItemTvChannelTvBinding) {
        binding.root.apply {
            setOnClickListener {
                // Same flow as the mobile item, but it checks for the TV search screen and uses
                // the TV navigation actions.
                val navigate = {
                    val lastMovie = Video.Type.Movie(channel.id, channel.title, "", channel.poster ?: "")
                    if (context.toActivity()?.getCurrentFragment() is SearchTvFragment) {
                        Navigation.findNavController(this).navigate(
                            SearchTvFragmentDirections.actionSearchToPlayer(channel.id, channel.title, "Canal en vivo", lastMovie)
                        )
                    } else {
                        Navigation.findNavController(this).navigate(
                            HomeTvFragmentDirections.actionHomeToPlayer(channel.id, channel.title, "Canal en vivo", lastMovie)
                        )
                    }
                }
                // Adult channels ask for the parental PIN before playing
                if (channel.extra["is_adult"] == true || ClaroProvider.isAdultChannel(channel.title)) {
                    showAdultPinDialog { navigate() }
                } else {
                    navigate()
                }
            }
            setOnLongClickListener {
                OptionsDialog(context, channel).show()
                true
            }
            // Zooms the item in when it gains focus and out when it loses it; fillAfter keeps the
            // final scale instead of snapping back.
            setOnFocusChangeListener { _, hasFocus ->
                val animation = if (hasFocus) {
                    AnimationUtils.loadAnimation(context, R.anim.zoom_in)
                } else {
                    AnimationUtils.loadAnimation(context, R.anim.zoom_out)
                }

                binding.root.startAnimation(animation)
                animation.fillAfter = true

                if (hasFocus) {
                    val currentFragment = context.toActivity()?.getCurrentFragment()
                    if (currentFragment is HomeTvFragment) {
                        // Only the TV home screen updates its background, and a channel without a
                        // banner uses its poster.
                        currentFragment.updateBackground(channel.banner ?: channel.poster)
                    }
                }
            }
        }

        Glide.with(context)
            .load(channel.poster)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .override(320, 320)
            .placeholder(R.drawable.ic_provider_default_logo)
            .error(R.drawable.ic_provider_default_logo)
            .fallback(R.drawable.ic_provider_default_logo)
            .set(GifOptions.DISABLE_ANIMATION, true)
            .centerCrop()
            .into(binding.ivChannelLogo)

        binding.llLiveBadge.visibility = if (channel.extra["is_live_channel"]?.toString() == "false") View.GONE else View.VISIBLE

        binding.tvChannelTitle.text = channel.title
    }

    /**
     * Builds a numeric, masked PIN field and calls onSuccess only if ClaroProvider.verifyAdultPin
     * accepts the typed text. On a wrong PIN it shows a toast and the dialog closes without
     * navigating, so the user must click again.
     */
    private fun showAdultPinDialog(onSuccess: () -> Unit) {
        val input = EditText(context).apply {
            hint = "Ingresa el PIN"
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
            setMaxLines(1)
            setPadding(40, 20, 40, 20)
        }
        AlertDialog.Builder(context)
            .setTitle("Contenido para adultos 🔞")
            .setMessage("Este canal requiere PIN parental para ser visto.")
            .setView(input)
            .setPositiveButton("Confirmar") { _, _ ->
                val pin = input.text.toString()
                if (com.lanrevan.clonex.providers.ClaroProvider.verifyAdultPin(pin)) {
                    onSuccess()
                } else {
                    Toast.makeText(context, "PIN incorrecto", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * Stores the channel before dispatching, because the display methods and their listeners read
     * the field.
     */
    fun bind(channel: Movie) {
        this.channel = channel

        when (_binding) {
            is ItemTvChannelMobileBinding -> displayMobileItem(_binding)
            is ItemTvChannelTvBinding -> displayTvItem(_binding)
        }
    }
}
