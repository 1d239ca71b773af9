package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanrevan.clonex.R
import com.lanrevan.clonex.databinding.FragmentProvidersTvBinding
import com.lanrevan.clonex.databinding.ItemProviderTvBinding
import com.lanrevan.clonex.fragments.providers.ProvidersTvFragment

// The TV providers screen's detail panel, session and item list, as providersTvCollectTask
// (another version's) calls them.

/** An empty detailUrl means no detail is open. */
data class ProviderSession(
    val detailUrl: String = "",
    val detailTitle: String? = null,
    val detailDesc: String? = null,
    val detailImg: String? = null,
)

data class ProviderItem(val url: String, val title: String, val description: String?, val imgSrc: String?)

/** The fragment's views (bound again over its view). */
val ProvidersTvFragment.binding: FragmentProvidersTvBinding get() = FragmentProvidersTvBinding.bind(requireView())

val FragmentProvidersTvBinding.providersListGroup: View get() = rvProviders

val FragmentProvidersTvBinding.detailViewGroup: View get() = checkNotNull(root.findViewById<View>(R.id.detail_view_group))

val FragmentProvidersTvBinding.tvScreenTitle: TextView get() = tvProvidersLabel

val FragmentProvidersTvBinding.tvDetailTitle: TextView get() = checkNotNull(root.findViewById<TextView>(R.id.tv_detail_title))

val FragmentProvidersTvBinding.tvDetailDescription: TextView get() = checkNotNull(root.findViewById<TextView>(R.id.tv_detail_description))

val FragmentProvidersTvBinding.tvDetailImage: ImageView get() = checkNotNull(root.findViewById<ImageView>(R.id.tv_detail_image))

/** Rows of the session's items: image and title, in the TV provider row layout. */
class ProviderItemsAdapter : ListAdapter<ProviderItem, ProviderItemsAdapter.Holder>(Diff) {
    class Holder(val b: ItemProviderTvBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemProviderTvBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.b.tvProviderName.text = item.title
        Glide.with(holder.b.ivProviderLogo).load(item.imgSrc).into(holder.b.ivProviderLogo)
    }

    private object Diff : DiffUtil.ItemCallback<ProviderItem>() {
        override fun areItemsTheSame(a: ProviderItem, b: ProviderItem) = a.url == b.url
        override fun areContentsTheSame(a: ProviderItem, b: ProviderItem) = a == b
    }
}
