// Stand-in for androidx.databinding:databinding-runtime's DataBinderMapper (the runtime is not on
// the build): the list of the mappers a module depends on.
package androidx.databinding;

import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return java.util.Collections.emptyList();
    }
}
