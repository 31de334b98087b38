/*
 * Checks how SseEventItem.parse turns a server-sent event name and its JSON data into a typed
 * item. The event name chooses the subtype; an unknown name or JSON that fails to parse gives null
 * instead of an exception. The other cases cover the detail lists inside online-search and
 * deep-research events. In those lists, one bad or unknown entry is dropped or set to null while
 * the rest still parse.
 */
package com.ixvatia.sse

import com.ixvatia.sse.data.DeepResearch
import com.ixvatia.sse.data.DeepResearchStage
import com.ixvatia.sse.data.OnlineSearchContent
import com.ixvatia.sse.data.SseEventGson
import com.ixvatia.sse.data.SseEventItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SseEventParseTest {

    /**
     * This is the same Gson instance the parse calls below receive, so the test reads events with
     * the app's own type adapters.
     */
    private val gson = SseEventGson.gson

    @Test
    fun eventNamesPickTheirTypeAndBadOrUnknownEventsAreDropped() {
        val opened = SseEventItem.parse("opened", """{"conversationId":"c1","turnId":"t1"}""", gson)
        assertEquals("c1", (opened as SseEventItem.Opened).conversationId)
        val message = SseEventItem.parse("message", """{"content":"Hi","isAppend":false}""", gson)
        assertEquals(SseEventItem.Message(content = "Hi", isAppend = false), message)

        assertNull(SseEventItem.parse("whatever", "{}", gson))
        assertNull(SseEventItem.parse("message", "{not json", gson))
    }

    @Test
    fun onlineSearchDetailsFollowTheirStageAndUnknownStagesBecomeNull() {
        // The type of the content field follows the stage: search holds a string and
        // webSearchKeywords a list of strings. The stage "other" has no mapping.
        val data = """{"content":{"details":[
            {"stage":"search","title":"t","content":"query"},
            {"stage":"webSearchKeywords","title":"k","content":["a","b"]},
            {"stage":"other","title":"x","content":"y"}]}}"""
        val event = SseEventItem.parse("onlineSearch", data, gson) as SseEventItem.OnlineSearch
        // getRealOnlineSearchDetail leaves out the entry with the unknown stage, so three entries
        // give two.
        val details = event.getRealOnlineSearchDetail()!!
        assertEquals(2, details.size)
        assertEquals("query", (details[0].content as OnlineSearchContent.StringContent).value)
        assertTrue(details[1].content is OnlineSearchContent.StringListContent)
    }

    @Test
    fun anOnlineSearchDetailWithoutTitleIsDroppedAndTheEventStillParses() {
        // The first entry lacks a title and is dropped, while the second still parses; one bad
        // entry does not fail the whole event.
        val data = """{"content":{"details":[
            {"stage":"search","content":"lost"},
            {"stage":"search","title":"t","content":"query"}]}}"""
        val event = SseEventItem.parse("onlineSearch", data, gson) as SseEventItem.OnlineSearch
        assertEquals("query", (event.getRealOnlineSearchDetail()!!.single().content as OnlineSearchContent.StringContent).value)
    }

    @Test
    fun aDeepResearchDetailWithNullTitleBecomesNullAndTheOthersStillParse() {
        // Parsed directly with gson.fromJson, a null title turns its element into null. The list
        // keeps two entries, with null at index 0.
        val data = """{"details":[
            {"stage":"articleTitle","title":null,"content":"A"},
            {"stage":"researchEnd","title":"t","content":"done"}]}"""
        val details = gson.fromJson(data, DeepResearch::class.java).details!!
        assertNull(details[0])
        assertEquals(DeepResearchStage.researchEnd, details[1]!!.stage)
    }
}
