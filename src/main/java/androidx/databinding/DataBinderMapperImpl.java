package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name (the data-binding compiler would generate it): the app's
 * mapper, which brings in each module's mapper as a dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenlelix.rocket.DataBinderMapperImpl());
    }
}
