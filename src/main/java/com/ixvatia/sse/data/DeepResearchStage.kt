/*
 * Lists the stages of a deep research, which DeepResearchDetail parcels by constant name.
 */
package com.ixvatia.sse.data

enum class DeepResearchStage {
    /**
     * 研究确认
     */
    researchConfirm,

    /**
     * 文章标题
     */
    articleTitle,

    /**
     * 可视化
     */
    visualization,

    /**
     * 研究结束
     */
    researchEnd,

    /**
     * 研究异常
     */
    researchError
}
