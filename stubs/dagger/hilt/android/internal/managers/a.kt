// Stand-in: Hilt's fragment context wrapper (ViewComponentManager.FragmentContextWrapper) under its R8 name, as
// unnamed/BaseHiltFragment.java names it; wraps the one the served hilt-android creates for the fragment.
package dagger.hilt.android.internal.managers

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

class a : ContextWrapper {
    constructor(base: Context?, fragment: Fragment) : super(FragmentComponentManager.createContextWrapper(base, fragment))

    constructor(inflater: LayoutInflater, fragment: Fragment) :
        super(FragmentComponentManager.createContextWrapper(inflater, fragment))
}
