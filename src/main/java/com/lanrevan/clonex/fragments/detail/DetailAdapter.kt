package com.lanrevan.clonex.fragments.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanrevan.clonex.R
import com.lanrevan.clonex.databinding.ContentMovieCastMobileBinding
import com.lanrevan.clonex.databinding.ContentMovieCastTvBinding
import com.lanrevan.clonex.models.People

/**
 * The rows of the movie, TV show and season screens: the item's header (poster, title, year and
 * quality, overview, play and trailer), the cast row, and plain lines (a season, an episode).
 */
class DetailAdapter(private val rows: List<Row>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    sealed class Row {
        class Header(
            val title: String,
            val info: String,
            val overview: String?,
            val poster: String?,
            val onPlay: (() -> Unit)?,
            val onTrailer: (() -> Unit)?,
        ) : Row()

        class Cast(val cast: List<People>, val tv: Boolean, val onClick: (People) -> Unit) : Row()

        class Line(val text: String, val onClick: (() -> Unit)?) : Row()
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = when (val row = rows[position]) {
        is Row.Header -> R.layout.item_detail_header
        is Row.Cast -> if (row.tv) R.layout.content_movie_cast_tv else R.layout.content_movie_cast_mobile
        is Row.Line -> R.layout.item_detail_line
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val row = rows[position]) {
            is Row.Header -> {
                view.findViewById<TextView>(R.id.tv_detail_title)!!.text = row.title
                view.findViewById<TextView>(R.id.tv_detail_info)!!.text = row.info
                view.findViewById<TextView>(R.id.tv_detail_overview)!!.text = row.overview
                Glide.with(view).load(row.poster).into(view.findViewById<ImageView>(R.id.iv_detail_poster)!!)
                bindButton(view.findViewById<View>(R.id.btn_detail_play)!!, row.onPlay)
                bindButton(view.findViewById<View>(R.id.btn_detail_trailer)!!, row.onTrailer)
            }
            is Row.Cast -> {
                val lines = row.cast.map { people -> Row.Line(people.name) { row.onClick(people) } }
                val list: RecyclerView = if (row.tv) {
                    ContentMovieCastTvBinding.bind(view).hgvMovieCast
                } else {
                    ContentMovieCastMobileBinding.bind(view).rvMovieCast.also {
                        it.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
                    }
                }
                list.adapter = DetailAdapter(lines)
            }
            is Row.Line -> {
                (view as TextView).text = row.text
                view.setOnClickListener(row.onClick?.let { click -> View.OnClickListener { click() } })
            }
        }
    }

    private fun bindButton(button: View, action: (() -> Unit)?) {
        button.visibility = if (action == null) View.GONE else View.VISIBLE
        button.setOnClickListener { action?.invoke() }
    }
}
