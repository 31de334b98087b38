/*
 * Holds one turn as an id plus its sentences and carries it across Android Parcels. Query and
 * answer sentences are found by matching each sentence's direction against SentenceType values,
 * then cached on first read. These caches sit outside the constructor, so they are left out of
 * equals, copy and the parcel, and are rebuilt lazily after unparcelling. The parcel layout is the
 * id, a sentence count, then each sentence in list order, and the Parcel constructor reads them
 * back in that order.
 */
package com.ixvatia.sse.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Turn(
    val turnId: String = "",
    val sentenceList: List<Sentence> = emptyList(),
) : Parcelable {

    // Cached on first access; the last sentence in query direction wins.
    var querySentence: Sentence? = null
        get() {
            // A turn with no query sentence leaves the field null, so every read scans the list
            // again.
            if (field == null) {
                sentenceList.forEach {
                    if (it.direction == SentenceType.query.value) {
                        field = it
                    }
                }
            }
            return field
        }
        private set

    private var answerSentenceList: List<Sentence>? = null

    val answerSentence: List<Sentence> get() {
        if (answerSentenceList == null) {
            ArrayList<Sentence>().also { sentenceList ->
                this.sentenceList.forEach {
                    if (it.direction == SentenceType.answer.value) {
                        sentenceList.add(it)
                    }
                }
                // An empty result is still cached here, unlike querySentence, so later reads skip
                // the scan and return the same list instance.
                this@Turn.answerSentenceList = sentenceList
            }
        }
        return answerSentenceList!!
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<Sentence>().apply {
            // The count written by writeToParcel tells how many sentences follow, so it must be
            // read before any sentence.
            val n = parcel.readInt()
            for (i in 0 until n) {
                val sentence = parcelableCreator<Sentence>().createFromParcel(parcel)
                this.add(sentence)
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(turnId)
        parcel.writeInt(sentenceList.size)
        sentenceList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<Turn> {
        override fun createFromParcel(parcel: Parcel): Turn {
            return Turn(parcel)
        }

        override fun newArray(size: Int): Array<Turn?> {
            return arrayOfNulls(size)
        }
    }
}
