package androidx.databinding;

/**
 * DataBindingUtil creates this mapper by name; it holds the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.taltato.searcher.DataBinderMapperImpl());
  }
}
