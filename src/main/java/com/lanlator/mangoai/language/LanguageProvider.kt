package com.lanlator.mangoai.language

import unnamed.LanguageManager
import unnamed.languageManager

/** Hands out the app's one LanguageManager. */
object LanguageProvider {
    fun provide(): LanguageManager = languageManager
    fun current(): LanguageManager = languageManager
}
