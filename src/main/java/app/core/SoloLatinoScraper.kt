/*
 * Scrapes the site's home page into categories: an optional featured row first, then one per
 * section that has a title, each capped at 12 items.
 */
package app.core

import java.util.ArrayList

suspend fun SoloLatinoScraper(): ArrayList<Category> {
        val result = ArrayList<Category>()
        // A failed fetch yields an empty list rather than an exception.
        val doc = try { HttpClientHolder.pageFetcher.fetch("https://sololatino.net") } catch (e: Exception) {
            e.message
            return result
        }

        // A parse error keeps the categories already added and returns them.
        try {
            // Featured row
            val featured = HttpClientHolder.parseFeatured(doc)
            if (featured.isNotEmpty()) {
                result.add(Category("Featured", featured.take(12)))
            }

            // Parse section rows
            val sections = doc.select("section")
            for (section in sections) {
                val title = section.selectFirst(".section-title")?.text() ?: continue
                val items = HttpClientHolder.parseSection(section)
                if (items.isNotEmpty()) {
                    result.add(Category(title, items.take(12)))
                }
            }
        } catch (e: Exception) {
            e.message
        }

        return result
    }
