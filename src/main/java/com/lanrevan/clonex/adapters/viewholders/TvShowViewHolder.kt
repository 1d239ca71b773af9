package com.lanrevan.clonex.adapters.viewholders

import android.view.animation.AnimationUtils
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.core.OptionsDialog
import app.core.ShowOptionsDialog
import com.bumptech.glide.Glide
import com.lanrevan.clonex.R
import com.lanrevan.clonex.databinding.ItemTvShowMobileBinding
import com.lanrevan.clonex.databinding.ItemTvShowTvBinding
import com.lanrevan.clonex.fragments.home.HomeMobileFragment
import com.lanrevan.clonex.fragments.home.HomeMobileFragmentDirections
import com.lanrevan.clonex.fragments.home.HomeTvFragment
import com.lanrevan.clonex.fragments.home.HomeTvFragmentDirections
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.utils.getCurrentFragment
import com.lanrevan.clonex.utils.toActivity

/** A TV show in a row: a click on home opens the show, a long press its options dialog. */
class TvShowViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context = itemView.context

    lateinit var tvShow: TvShow

    fun bind(tvShow: TvShow) {
        this.tvShow = tvShow
        when (binding) {
            is ItemTvShowMobileBinding -> {
                binding.root.setOnClickListener { view ->
                    if (context.toActivity()?.getCurrentFragment() is HomeMobileFragment) {
                        Navigation.findNavController(view).navigate(HomeMobileFragmentDirections.actionHomeToTvShow(this.tvShow.id))
                    }
                }
                binding.root.setOnLongClickListener {
                    ShowOptionsDialog(context, this.tvShow).show()
                    true
                }
                Glide.with(context).load(tvShow.poster).centerCrop().into(binding.ivTvShowPoster)
                binding.tvTvShowTitle.text = tvShow.title
                binding.tvTvShowQuality.text = tvShow.quality ?: ""
                binding.tvTvShowLastEpisode.text = ""
            }
            is ItemTvShowTvBinding -> {
                binding.root.setOnClickListener { view ->
                    if (context.toActivity()?.getCurrentFragment() is HomeTvFragment) {
                        Navigation.findNavController(view).navigate(HomeTvFragmentDirections.actionHomeToTvShow(this.tvShow.id))
                    }
                }
                binding.root.setOnLongClickListener {
                    OptionsDialog(context, this.tvShow).show()
                    true
                }
                binding.root.setOnFocusChangeListener { _, hasFocus ->
                    val animation = AnimationUtils.loadAnimation(context, if (hasFocus) R.anim.zoom_in else R.anim.zoom_out)
                    binding.root.startAnimation(animation)
                    animation.fillAfter = true
                    if (hasFocus) {
                        val fragment = context.toActivity()?.getCurrentFragment()
                        if (fragment is HomeTvFragment) fragment.updateBackground(this.tvShow.banner ?: this.tvShow.poster)
                    }
                }
                Glide.with(context).load(tvShow.poster).centerCrop().into(binding.ivTvShowPoster)
                binding.tvTvShowTitle.text = tvShow.title
                binding.tvTvShowQuality.text = tvShow.quality ?: ""
                binding.tvTvShowLastEpisode.text = ""
            }
        }
    }
}
