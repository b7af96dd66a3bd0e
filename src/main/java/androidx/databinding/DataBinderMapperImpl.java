package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name: the app module's own mapper, which
 * gathers those of auth, emailclient and kommons.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cz.obrirel.email.DataBinderMapperImpl());
  }
}
