/*
 * Dialog theme colours, each tied to a fixed integer value.
 */
package com.lanlator.mangoai.dialog

/**
 * 弹窗主题颜色
 */
enum class CommonThemeColor(val value: Int) {
    WHITE(0),
    GREEN(1),
    YELLOW(2),
    BLACK(3)
}
