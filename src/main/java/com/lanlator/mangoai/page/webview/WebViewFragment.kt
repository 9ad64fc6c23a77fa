/*
 * Hosts a custom web view component under a top bar. It loads the URL from the navigation
 * arguments into the component's inner WebView and shows page titles reported by the component in
 * the top bar. Back presses walk the WebView history before popping the navigation back stack, and
 * JavaScript is turned off and on with the fragment's pause and resume.
 */
package com.lanlator.mangoai.page.webview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.lanlator.base.NavigationHelper
import unnamed.BaseFragment
import com.lanlator.mangoai.R
import com.lanlator.mangoai.databinding.FragmentWebviewBinding

/**
 * Shows the web page whose URL is passed in the navigation arguments.
 */
class WebViewFragment : BaseFragment<FragmentWebviewBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebviewBinding {
        return FragmentWebviewBinding.inflate(inflater, container, false)
    }

    private val args: WebViewFragmentArgs by navArgs()

    override fun initViews() {
        navigateToPage("WebViewFragment")
        binding!!.topBar.let { applyStatusBarPadding(it) }
        binding!!.apply {
            // Back steps through page history first, and only when the WebView has none left does
            // the fragment leave through the nav controller for R.id.webViewFragment.
            topBar.backCallback = {
                if (binding!!.webView.binding.webView.canGoBack()) {
                    binding!!.webView.binding.webView.goBack()
                } else {
                    NavigationHelper.findNavController(this@WebViewFragment, R.id.webViewFragment)?.popBackStack()
                }
            }
        }
        binding!!.apply {
            val url = args.url
            webView.let {
                it.url = url
                // The url argument must be non-null here, or the assertion throws before anything
                // loads.
                it.binding.webView.loadUrl(url!!)
            }
        }
        binding!!.apply {
            webView.backTitleCallback = {
                binding!!.topBar.setTitle(it)
            }
        }

    }

    override fun needsTopBar(): Boolean {
        // Unlike the top-bar back callback, leaving from here also hides and destroys the inner
        // WebView before popping; true is returned in both branches.
        with(binding!!.webView) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                binding.webView.apply {
                    visibility = View.GONE
                    destroy()
                }
                NavigationHelper.findNavController(this@WebViewFragment, R.id.webViewFragment)?.popBackStack()
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        binding!!.webView.binding.webView.apply {
            settings.javaScriptEnabled = false
            onPause()
        }

    }

    override fun onResume() {
        super.onResume()
        binding!!.webView.binding.webView.apply {
            settings.javaScriptEnabled = true
            onResume()
        }
    }

}
