/*
 * Feedback choices, each holding the integer written as feedback_status in requests.
 */
package com.lanlator.mangoai.page.solve

enum class ProblemFeedbackType(val type: Int) {
    SATISFY(1), UNSATISFY(2)
}
