/*
 * Maps a genre to its display text by returning its name.
 */
package com.lanrevan.clonex.adapters.viewholders

import com.lanrevan.clonex.models.Genre

internal object MovieTvGenreName : (Genre) -> CharSequence {
    override fun invoke(genre: Genre) = genre.name
}
