package expo.modules.aliartc;

public final class R {
  private R() {}
}
