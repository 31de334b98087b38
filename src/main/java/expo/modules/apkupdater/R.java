package expo.modules.apkupdater;

public final class R {
  private R() {}
}
