package com.ixvatia.sse.data

// Agent工具
enum class AgentToolType {
    /**
     * Renaming any constant changes its name() and what valueOf() accepts.
     */
    search_web, // web搜索工具
    search_scholar, // 学术搜索工具
    search_images, // 图像搜索工具
    read_webpage, // 网页内容解析
    read_more_from_webpage, // 翻页继续读网页
    execute_python, // Python执行
    text_to_image, // 文生图
}
