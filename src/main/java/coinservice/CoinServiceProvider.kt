package coinservice

import android.content.Context
import com.ixvatia.router.coins.ACoinCountView
import com.ixvatia.wy.coins.widget.CoinsCountView

/** The coin counter the coins module offers other pages' title bars. */
object CoinServiceProvider {
    fun interface CoinService {
        fun createCoinCountView(context: Context): ACoinCountView
    }

    fun get(): CoinService? = CoinService { CoinsCountView(it) }
}
