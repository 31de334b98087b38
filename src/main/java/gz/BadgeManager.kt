package gz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap

/** Red dots of the home tabs: which tab has something unread. */
enum class TabType { HomeMineTab, MineSettingIcon }

object BadgeManager {

    class Store internal constructor() {
        private val visible = ConcurrentHashMap<TabType, Boolean>()
        private val changes = MutableLiveData<Boolean>()

        /** true each time a dot appears or goes. */
        fun changes(): LiveData<Boolean> = changes

        fun isVisible(tab: TabType): Boolean = visible[tab] == true

        fun setVisible(tab: TabType, show: Boolean) {
            if (visible.put(tab, show) != show) changes.postValue(true)
        }

        /** Marks the tab's news as seen, which hides its dot. */
        fun setRead(tab: TabType, read: Boolean) = setVisible(tab, !read)
    }

    private val store = Store()

    @JvmStatic
    fun store(): Store = store
}
