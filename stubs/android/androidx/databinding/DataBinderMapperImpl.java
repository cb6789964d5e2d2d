// Stand-in for the data-binding compiler's generated androidx.databinding.DataBinderMapperImpl,
// which DataBindingUtil instantiates by this name: it merges the app's own mapper
// (com.caltania.projectPCL.DataBinderMapperImpl, which itself adds the base adapters mapper).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.caltania.projectPCL.DataBinderMapperImpl());
  }
}
