/*
 * Maps a genre to its name, for use wherever display text is needed.
 */
package com.lanrevan.clonex.adapters.viewholders

import com.lanrevan.clonex.models.Genre

internal object TvGenreNameSelector : (Genre) -> CharSequence {
    override fun invoke(genre: Genre): CharSequence = genre.name
}
