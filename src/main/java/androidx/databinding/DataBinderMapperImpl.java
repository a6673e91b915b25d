package androidx.databinding;

/**
 * What the data binding compiler generates: the mapper DataBindingUtil creates, handing on to the
 * app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Any layout the merged mapper cannot bind itself goes to the app's generated mapper.
        addMapper(new com.talveno.hoipolloilogoi.DataBinderMapperImpl());
    }
}
