/*
 * Groups the sentences of one turn under an id and derives the query sentence and the answer
 * sentences from each sentence's direction code. Both derived values are computed on first access
 * and then cached in private fields. Parceling writes the id, then the sentence count, then each
 * Sentence in order, and the reading constructor reads them back in that same order.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Turn(
    val turnId: String = "",
    val sentenceList: List<Sentence> = emptyList(),
) : Parcelable {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy; a null
     * result is never cached, so a turn without a direction-1 sentence rescans the list on every
     * access.
     */
    private var _querySentence: Sentence? = null

    // Direction 1 marks the query; when several match, the last one is kept.
    val querySentence: Sentence?
        get() {
            if (_querySentence == null) {
                sentenceList.forEach { sentence ->
                    if (sentence.direction == 1) {
                        _querySentence = sentence
                    }
                }
            }
            return _querySentence
        }

    private var answerSentenceList: List<Sentence>? = null

    // Direction 2 marks answer sentences.
    val answerSentence: List<Sentence>
        get() {
            if (answerSentenceList == null) {
                // The filter keeps list order, and an empty result is cached as an empty list
                // rather than null, so later reads skip filtering.
                answerSentenceList = sentenceList.filter { it.direction == 2 }
            }
            return answerSentenceList!!
        }

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        mutableListOf<Sentence>().apply {
            // The count written by writeToParcel tells how many Sentence records follow; each is
            // rebuilt by Sentence's own creator.
            val count = parcel.readInt()
            repeat(count) {
                add(Sentence.CREATOR.createFromParcel(parcel))
            }
        });

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(turnId)
        parcel.writeInt(sentenceList.size)
        sentenceList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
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
