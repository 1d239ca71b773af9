package app.core

import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Movie
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The order of the home rows and the watch state they take from the database. */
class HomeFeedFlowsTest {
    @Test
    fun featuredThenPersonalRowsThenTheRestWithDatabaseState() {
        val duna = Movie(id = "duna|101", title = "Duna")
        val rows = listOf(Category("Terror", listOf(duna)), Category("Featured", listOf(Movie(id = "x", title = "X"))))
        val saved = Movie(id = "duna|101", title = "Duna").apply { isFavorite = true }

        val home = HomeFeedFlows.homeRows(rows, emptyList(), listOf(saved), emptyList(), listOf(saved), emptyList()).rows

        assertEquals(
            listOf("Featured", "Continue Watching", "Favorite movies", "Favorite channels", "Favorite TV shows", "Terror"),
            home.map { it.name },
        )
        assertTrue((home.last().items[0] as Movie).isFavorite)
        // The provider's own item is copied, never changed.
        assertFalse(duna.isFavorite)
    }
}
