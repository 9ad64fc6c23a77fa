/*
 * Shows a screen where the user picks an app language and saves it. initView builds the choice
 * list from the current locale and marks the matching entry. Each selection change only updates
 * currentLocal, looking the number up in localeMap. The save button then applies that locale's
 * language through LanguageProvider, and back pops this fragment off the navigation stack.
 */
package com.lanlator.mangoai.page.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.lanlator.base.view.CommonTopBar
import com.lanlator.base.view.choicelist.ChoiceModel
import com.lanlator.base.view.choicelist.CommonChoiceListView
import com.lanlator.mangoai.R
import com.lanlator.mangoai.language.LanguageProvider
import unnamed.BaseFragment
import unnamed.DefaultLocaleHolder
import unnamed.FragmentLanguageBinding
import androidx.core.content.ContextCompat
import unnamed.getNavController
import androidx.viewbinding.ViewBindings
import java.util.Locale

class LanguageFragment : BaseFragment<FragmentLanguageBinding>() {

    companion object {
        /**
         * The number used for English, both as its key in localeMap and as its ChoiceModel id.
         */
        private const val DEFAULT_POSITION = 0
    }

    private val viewModel by viewModels<LanguageViewModel>()

    /**
     * 选择项
     */
    private val choiceList = arrayListOf<ChoiceModel>()

    /**
     * 选项编号对应的语言
     */
    private val localeMap by lazy {
        // The keys 0 to 4 are the same numbers passed as the first ChoiceModel argument in
        // initView.
        hashMapOf(
            DEFAULT_POSITION to DefaultLocaleHolder.english,
            1 to DefaultLocaleHolder.japanese,
            2 to DefaultLocaleHolder.korean,
            3 to DefaultLocaleHolder.spanish,
            4 to DefaultLocaleHolder.portuguese
        )
    }
    /**
     * Set in initView before any listener can read it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentLocal: Locale

    override fun inflateBinding(
        inflater: LayoutInflater, group: ViewGroup?
    ): FragmentLanguageBinding {
        val view = inflater.inflate(R.layout.fragment_language, group, false)
        // id always holds the last view looked up, so when a lookup fails the exception names that
        // missing view.
        var id = R.id.rv_choice
        val rvChoice = ViewBindings.findChildViewById<CommonChoiceListView>(view, id)
        if (rvChoice != null) {
            id = R.id.top_bar
            val topBar = ViewBindings.findChildViewById<CommonTopBar>(view, id)
            if (topBar != null) {
                return FragmentLanguageBinding(view as ConstraintLayout, rvChoice, topBar)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        setPageName("LanguageFragment")
        setupTopBar(binding.topBar)
        // The current locale decides which entry starts checked and what save applies if nothing
        // is changed.
        currentLocal = LanguageProvider.provide().locale

        // The display order is English, Spanish, Portuguese, Japanese, Korean, so the ids are not
        // in display order. If currentLocal equals none of the five locales, no entry starts
        // checked.
        choiceList.add(
            ChoiceModel(
                DEFAULT_POSITION,
                getString(R.string.language_english),
                currentLocal == DefaultLocaleHolder.english
            )
        )
        choiceList.add(
            ChoiceModel(
                3,
                getString(R.string.language_spanish),
                currentLocal == DefaultLocaleHolder.spanish
            )
        )
        choiceList.add(
            ChoiceModel(
                4,
                getString(R.string.language_portuguese),
                currentLocal == DefaultLocaleHolder.portuguese
            )
        )
        choiceList.add(
            ChoiceModel(
                1,
                getString(R.string.language_japanese),
                currentLocal == DefaultLocaleHolder.japanese
            )
        )
        choiceList.add(
            ChoiceModel(
                2,
                getString(R.string.language_korean),
                currentLocal == DefaultLocaleHolder.korean
            )
        )
        binding.rvChoice.setChoiceModelList(choiceList)
        // The !! throws if the reported number is not a key in localeMap.
        binding.rvChoice.setOnCheckChangeListener { radioGroup, position ->
            currentLocal = localeMap[position]!!
        }

        binding.topBar.backCallback = {
            getNavController(R.id.languageFragment)?.popBackStack()
        }
        // The top bar's right text is shown here and becomes the save button.
        binding.topBar.rightTextView.apply {
            visibility = View.VISIBLE
            text = getString(com.lanlator.base.R.string.common_save)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            setOnClickListener {
                // Only the language code is passed, so any country or variant in currentLocal is
                // dropped.
                LanguageProvider.provide().setLocale(
                    requireContext(),
                    currentLocal.language
                )
            }
        }
    }

    /**
     * 不需要底部导航栏
     */
    override fun isBottomBarShown(): Boolean = false
}
