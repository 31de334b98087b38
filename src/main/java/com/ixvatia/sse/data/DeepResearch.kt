/*
 * Wraps a list of research details and folds their stages into state through handleDetails: a
 * visualization URL, a share title, confirm text, and error, finish and confirm flags. Only
 * details is parcelled. An instance built by CREATOR therefore has that state null until
 * handleDetails runs again.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DeepResearch(
    val details: List<DeepResearchDetail?>?
) : Parcelable {

    var url: String? = null
    var shareTitle: String? = null
    var researchConfirm: String? = null

    /**
     * Null means no stage has set the flag; handleDetails only ever sets true, so false comes only
     * from setError.
     */
    private var isError: Boolean? = null
    private var isFinish: Boolean? = null

    private var isResearchConfirm: Boolean? = null

    // Applies each detail's stage to this research's state; returns whether there are any details.
    fun handleDetails() : Boolean {
        // Details are applied in list order, so a later visualization or articleTitle entry
        // overwrites an earlier url or shareTitle. Null entries and other stages fall through to
        // the empty branch.
        details?.forEach {
            when (it?.stage) {
                DeepResearchStage.visualization -> {
                    url = (it.content as? DeepResearchDetailContent.StringContent)?.value
                }
                DeepResearchStage.researchError -> {
                    // An error stage also marks the research finished, so isFinish is true after
                    // either an error or an end stage.
                    isError = true
                    isFinish = true
                }

                DeepResearchStage.researchEnd -> {
                    isFinish = true
                }

                DeepResearchStage.articleTitle -> {
                    shareTitle = it.title
                }

                DeepResearchStage.researchConfirm -> {
                    isResearchConfirm = true
                    researchConfirm = it.title + '\n' + (it.content as? DeepResearchDetailContent.StringContent)?.value
                }

                else -> {


                }
            }
        }
        return !(details.isNullOrEmpty())
    }

    fun isNotEmpty() = !(details.isNullOrEmpty())

    fun isError() = isError

    fun setError(isError: Boolean?) {
        this.isError = isError
    }


    fun isFinish() = isFinish

    fun setFinish(finish: Boolean?) {
        isFinish = finish
    }

    fun isResearchConfirm(): Boolean? {
        return isResearchConfirm
    }

    fun setResearchConfirm(research: Boolean?) {
        isResearchConfirm = research
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written as a presence int, then the size, then a presence int per element, so null entries
     * keep their positions. For example, [a, null] writes 1, 2, 1, a's fields, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(details.size)
            for (element in details) {
                if (element == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    element.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DeepResearch> {
        override fun createFromParcel(parcel: Parcel): DeepResearch {
            return DeepResearch(
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    if (parcel.readInt() == 0) null else DeepResearchDetail.CREATOR.createFromParcel(
                        parcel
                    )
                }
            )
        }

        override fun newArray(size: Int): Array<DeepResearch?> {
            return arrayOfNulls(size)
        }
    }
}
