package androidx.databinding;

/**
 * The app's data-binding glue (what the build tools generate per app): the runtime's DataBindingUtil finds it by
 * name and asks the app's own mapper, walk.stepsync.android.DataBinderMapperImpl, and its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new walk.stepsync.android.DataBinderMapperImpl());
    }
}
