package androidx.databinding;

/**
 * Made by the data binding compiler in a Gradle build: DataBindingUtil creates it to find the
 * app's bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norlaria.MindiWorldNews.DataBinderMapperImpl());
    }
}
