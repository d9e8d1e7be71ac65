/*
 * Construction adds one child mapper, so layout lookups go through the merged set.
 */
package androidx.databinding;

/**
 * Entry mapper that DataBindingUtil loads by name; it merges the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.lormetro.dralarix.DataBinderMapperImpl());
  }
}
