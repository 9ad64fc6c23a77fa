package com.lanlator.mangoai.page.language

import unnamed.BaseViewModel

/**
 * Holds no state or logic beyond what BaseViewModel provides.
 */
class LanguageViewModel : BaseViewModel()
