package com.lanlator.mangoai.language

import unnamed.LanguageManager
import unnamed.languageManager

/** The app's language manager. */
object LanguageProvider {
    fun current(): LanguageManager = languageManager
}
