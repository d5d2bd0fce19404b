package androidx.databinding;

/**
 * The app's data-binding glue (what the data-binding compiler generates per app): hands every
 * layout on to the app module's mapper, walk.stepsync.android.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new walk.stepsync.android.DataBinderMapperImpl());
    }
}
