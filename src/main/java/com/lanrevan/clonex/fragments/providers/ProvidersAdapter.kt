package com.lanrevan.clonex.fragments.providers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanrevan.clonex.R
import com.lanrevan.clonex.databinding.ItemProviderMobileBinding
import com.lanrevan.clonex.databinding.ItemProviderTvBinding
import com.lanrevan.clonex.providers.Provider

/** The rows of the providers screen (phone or TV rows); a tap or OK picks the provider. */
class ProvidersAdapter(
    private val tv: Boolean,
    private val onPick: (Provider) -> Unit,
) : RecyclerView.Adapter<ProvidersAdapter.Holder>() {

    private var items: List<Provider> = emptyList()

    class Holder(view: View, val logo: ImageView, val name: TextView) : RecyclerView.ViewHolder(view)

    fun submit(providers: List<Provider>) {
        items = providers
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return if (tv) {
            val b = ItemProviderTvBinding.inflate(inflater, parent, false)
            Holder(b.root, b.ivProviderLogo, b.tvProviderName)
        } else {
            val b = ItemProviderMobileBinding.inflate(inflater, parent, false)
            Holder(b.root, b.ivProviderLogo, b.tvProviderName)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val provider = items[position]
        holder.name.text = provider.name
        Glide.with(holder.logo).load(provider.logo.ifEmpty { null })
            .placeholder(R.drawable.ic_provider_default_logo)
            .error(R.drawable.ic_provider_default_logo)
            .into(holder.logo)
        holder.itemView.setOnClickListener { onPick(provider) }
    }

    override fun getItemCount(): Int = items.size
}
