/*
 * A Room table of bots, one row per id, with a default for every column except the id.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored bot, joined to its sessions by id. */
@Entity(tableName = "bot")
data class BotEntity(
    @PrimaryKey val id: String,
    val name: String = "",
    val alias: String = "",
    val description: String = "",
    val avatar: String = "",
    val state: Int = 0,
    val fullDesc: String = "",
    val botIndex: Int = 0,
    val openingRemarks: String = "",
    val sugQuestions: List<String>? = null
) {
    /**
     * This is declared in the class body rather than the constructor, so the data-class equals,
     * hashCode, copy and toString leave it out.
     */
    var extraJson: String = ""
}
