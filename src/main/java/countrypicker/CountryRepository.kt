/*
 * Builds the picker's country rows from a fixed table of pipe-separated lines. Each line carries a
 * region code, a calling code, the Chinese name, its pinyin and the English name. getCountries()
 * picks the shown name and the grouping key by language. prepareCountries() sorts the rows and,
 * when given a MutableList, rewrites it in place. getGroupHeaders() reads back each row's initial
 * for the sticky headers. Codes shared by several countries, such as 1 or 7, stay separate rows.
 */
package countrypicker

import android.content.Context
import com.ixvatia.core_third.country_code_picker.data.CCPCountry
import com.ixvatia.core_third.country_code_picker.data.CCPLanguage

/**
 * The countries and calling codes the picker lists, grouped by the initial of their name (pinyin for Chinese).
 */
object CountryRepository {
    // nameCode|phoneCode|Chinese name|pinyin|English name
    private val DATA = listOf(
        "CN|86|中国|zhongguo|China", "HK|852|中国香港|zhongguoxianggang|Hong Kong", "MO|853|中国澳门|zhongguoaomen|Macao",
        "TW|886|中国台湾|zhongguotaiwan|Taiwan", "US|1|美国|meiguo|United States", "CA|1|加拿大|jianada|Canada",
        "GB|44|英国|yingguo|United Kingdom", "FR|33|法国|faguo|France", "DE|49|德国|deguo|Germany",
        "IT|39|意大利|yidali|Italy", "ES|34|西班牙|xibanya|Spain", "PT|351|葡萄牙|putaoya|Portugal",
        "NL|31|荷兰|helan|Netherlands", "BE|32|比利时|bilishi|Belgium", "CH|41|瑞士|ruishi|Switzerland",
        "AT|43|奥地利|aodili|Austria", "SE|46|瑞典|ruidian|Sweden", "NO|47|挪威|nuowei|Norway",
        "DK|45|丹麦|danmai|Denmark", "FI|358|芬兰|fenlan|Finland", "IE|353|爱尔兰|aierlan|Ireland",
        "PL|48|波兰|bolan|Poland", "RU|7|俄罗斯|eluosi|Russia", "UA|380|乌克兰|wukelan|Ukraine",
        "TR|90|土耳其|tuerqi|Turkey", "GR|30|希腊|xila|Greece", "JP|81|日本|riben|Japan",
        "KR|82|韩国|hanguo|South Korea", "SG|65|新加坡|xinjiapo|Singapore", "MY|60|马来西亚|malaixiya|Malaysia",
        "TH|66|泰国|taiguo|Thailand", "VN|84|越南|yuenan|Vietnam", "PH|63|菲律宾|feilvbin|Philippines",
        "ID|62|印度尼西亚|yindunixiya|Indonesia", "IN|91|印度|yindu|India", "PK|92|巴基斯坦|bajisitan|Pakistan",
        "BD|880|孟加拉国|mengjialaguo|Bangladesh", "AE|971|阿联酋|alianqiu|United Arab Emirates",
        "SA|966|沙特阿拉伯|shatealabo|Saudi Arabia", "IL|972|以色列|yiselie|Israel", "EG|20|埃及|aiji|Egypt",
        "ZA|27|南非|nanfei|South Africa", "NG|234|尼日利亚|niriliya|Nigeria", "KE|254|肯尼亚|kenniya|Kenya",
        "AU|61|澳大利亚|aodaliya|Australia", "NZ|64|新西兰|xinxilan|New Zealand", "BR|55|巴西|baxi|Brazil",
        "AR|54|阿根廷|agenting|Argentina", "MX|52|墨西哥|moxige|Mexico", "CL|56|智利|zhili|Chile",
        "CO|57|哥伦比亚|gelunbiya|Colombia", "PE|51|秘鲁|bilu|Peru", "KH|855|柬埔寨|jianpuzhai|Cambodia",
        "MM|95|缅甸|miandian|Myanmar", "LA|856|老挝|laowo|Laos", "MN|976|蒙古|menggu|Mongolia",
        "KZ|7|哈萨克斯坦|hasakesitan|Kazakhstan", "NP|977|尼泊尔|niboer|Nepal", "LK|94|斯里兰卡|sililanka|Sri Lanka"
    )

    /**
     * Each line is split on '|' and destructured into five parts. A line with fewer than five
     * fields would fail in that destructuring.
     */
    fun getCountries(context: Context, language: CCPLanguage): List<CCPCountry> = DATA.map { line ->
        val (code, phone, chinese, pinyin, english) = line.split('|')
        // Only CHINESE_SIMPLIFIED shows Chinese names. Every other language gets the English name
        // and an English key.
        val chineseName = language == CCPLanguage.CHINESE_SIMPLIFIED
        // The key is the pinyin in Chinese and the lowercased English name otherwise, for example
        // "meiguo" or "united states" for the US.
        val key = if (chineseName) pinyin else english.lowercase()
        // tag is the key's first letter in upper case, such as "Z" for "zhongguo", or "#" when
        // that letter is outside A to Z. secondTag keeps the whole key.
        CCPCountry(
            nameCode = code,
            phoneCode = phone,
            name = if (chineseName) chinese else english,
            englishName = english,
            tag = key.first().uppercaseChar().toString().takeIf { it[0] in 'A'..'Z' } ?: "#",
            secondTag = key
        )
    }

    /** Sorts by group initial, then by name within a group. */
    fun prepareCountries(countries: List<CCPCountry>): List<CCPCountry> =
        countries.sorted().also { sorted -> if (countries is MutableList) { countries.clear(); countries.addAll(sorted) } }

    /** The group initial of each row, in list order (what the sticky headers show). */
    fun getGroupHeaders(countries: List<CCPCountry>): List<String> = countries.map { it.tag ?: "#" }
}
