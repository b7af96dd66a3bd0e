package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name. The app module's own mapper (which
 * gathers those of auth, emailclient and kommons) is added by name, so that it joins once it is in
 * the build; the auth mapper is added directly until then.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cz.obrirel.auth.DataBinderMapperImpl());
    addMapper("cz.obrirel.email");
  }
}
