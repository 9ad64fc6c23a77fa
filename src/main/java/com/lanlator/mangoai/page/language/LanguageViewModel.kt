package com.lanlator.mangoai.page.language

import androidx.lifecycle.ViewModel

/**
 * Holds no state or logic beyond what ViewModel provides.
 */
class LanguageViewModel : ViewModel()
