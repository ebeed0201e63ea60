/*
 * Checks that M3uParser turns playlist text, read through a buffered reader, into entries with a
 * name, a URL and attributes, and that text lacking the header fails with IOException.
 */
package unnamed

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test

class M3uParserTest {

    private fun parse(text: String) = M3uParser.parse(text.reader().buffered())

    @Test
    fun readsAttributesNameAndUrlOfEachEntry() {
        val entries = parse("\uFEFF#EXTM3U url-tvg=\"http://g\"\n\n" +
            "#EXTINF:-1 tvg-id=\"a.b\" tvg-name=\"A, B\" tvg-logo=\"http://l/a.png\" group-title=\"News, world\",A, the news\n" +
            "#EXTVLCOPT:http-user-agent=x\nhttp://s/a\n" +
            "#EXTINF:0,\n#EXTGRP:Music\nhttp://s/b\n" +
            "http://s/c\n")
        // An empty title after the comma and a bare URL line both take the URL as their name.
        assertEquals(listOf("A, the news", "http://s/b", "http://s/c"), entries.map { it.name })
        assertEquals(listOf("http://s/a", "http://s/b", "http://s/c"), entries.map { it.url })
        // Quoted values keep their commas; the name starts after the first comma outside quotes.
        assertEquals(mapOf("tvg-id" to "a.b", "tvg-name" to "A, B", "tvg-logo" to "http://l/a.png", "group-title" to "News, world"),
            entries[0].attributes)
        // A #EXTGRP line becomes the entry's group-title.
        assertEquals(mapOf("group-title" to "Music"), entries[1].attributes)
    }

    @Test(expected = IOException::class)
    fun aTextWithoutTheHeaderIsNoPlaylist() {
        parse("#EXTINF:-1,A\nhttp://s/a\n")
    }
}
