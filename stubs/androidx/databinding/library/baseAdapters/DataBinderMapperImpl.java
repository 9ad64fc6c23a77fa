// Stand-in for androidx.databinding:databinding-adapters' mapper (not on the build): it maps no layout.
package androidx.databinding.library.baseAdapters;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
}
